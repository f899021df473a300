/*
 * Fetches the chat room categories on an IO thread and posts the result on the main thread through
 * RxBus as a BaseEvent named by the caller. The untyped result map is written back to JSON and
 * parsed with a TypeToken to get a typed list of ChatRoomTitle. On failure it posts errorEvent
 * with the success event name as its data, which is how ChatRoomNormalFragment tells that the
 * failed request was the title request.
 */
package com.dorraro.pinch.watching.chatroom;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ChatRoomTitleViewModel extends BaseViewModel {
    final Gson gson = new Gson();

    public ChatRoomTitleViewModel(Context context) {
        super(context);
    }


    public void getTitle(String msg, String errorEvent) {
        int uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getAccessToken();
        ApiRetrofit.getWatchingService()
                .getChatRoomCategory(uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(btBean -> {
                    // The result arrives as a plain Map, so the "category_list" value has to be
                    // converted again to get typed objects.
                    Map map = (Map) btBean.getResult();
                    Object categoryList = map.get("category_list");
                    // If the key is missing, Gson writes the JSON literal null, fromJson returns
                    // null, and a null list is posted.
                    String str = gson.toJson(categoryList);
                    List<ChatRoomTitleBean.ChatRoomTitle> titleList = gson.fromJson(str,
                            new TypeToken<List<ChatRoomTitleBean.ChatRoomTitle>>() {
                            }.getType());
                    RxBus.getDefault().post(new BaseEvent(msg, titleList));
                }, e -> {
                    // The data is the success event name, not the error itself.
                    RxBus.getDefault().post(new BaseEvent(errorEvent, msg));
                });
    }
}
