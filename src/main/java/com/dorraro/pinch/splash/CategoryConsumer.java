/*
 * Handles the chat-room category response. It reads the category list and home-page tag from the
 * result map, stores the tag on the application instance and the list through CategoryUtil, and,
 * if postEvent was set at creation, posts the list on the RxBus as "CHATROOM_CATEGORY".
 */
package com.dorraro.pinch.splash;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.CategoryUtil;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

final class CategoryConsumer implements Consumer {
    private final SplashViewModel viewModel;
    private final boolean postEvent;

    private CategoryConsumer(SplashViewModel viewModel, boolean postEvent) {
        this.viewModel = viewModel;
        this.postEvent = postEvent;
    }

    public static Consumer create(SplashViewModel viewModel, boolean postEvent) {
        return new CategoryConsumer(viewModel, postEvent);
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseJsonBean bean = (BaseJsonBean) o;
        Map result = (Map) bean.getResult();
        // The map value has no element type, so the list is written back to JSON and read again
        // below with a TypeToken to get typed ChatRoomTitle objects.
        String list = this.viewModel.gson.toJson(result.get("category_list"));
        // A missing "homepage_tag" key makes toString throw; RxJava then passes the exception to
        // the view model's error consumer, and the list is never saved.
        PinchApplication.instance.defaultCat = result.get("homepage_tag").toString();
        List<ChatRoomTitleBean.ChatRoomTitle> catList = this.viewModel.gson.fromJson(list, new com.google.gson.reflect.TypeToken<List<ChatRoomTitleBean.ChatRoomTitle>>() {
        }.getType());
        CategoryUtil.getInstance().saveOrUpdateCatList(catList);
        if (this.postEvent) {
            RxBus.getDefault().post(new BaseEvent<List<ChatRoomTitleBean.ChatRoomTitle>>("CHATROOM_CATEGORY", catList));
        }
    }
}
