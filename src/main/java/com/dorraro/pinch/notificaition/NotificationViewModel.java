/*
 * Fetches notifications from the server and combines them with those stored in the local database
 * before handing them to the view. loadNotifications fetches on an IO thread; SuccessConsumer
 * parses the reply and ErrorConsumer substitutes no remote items, and both then call mergeAndShow.
 * That method reads stored items in the background and passes the remote list on. The static
 * helpers decide, from the remote list and the local result, what to show and which items to save.
 */
package com.dorraro.pinch.notificaition;

import android.content.Context;

import com.google.gson.Gson;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.notificaition.dao.NotyItemDaoManager;
import com.dorraro.pinch.notificaition.dao.NotyItem;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NotificationViewModel extends BaseViewModel {
  NotificationView view;
  /**
   * Also used by SuccessConsumer to turn the generic result into a NotificationResponse.
   */
  Gson gson = new Gson();
  public NotificationViewModel(Context context, NotificationView view) {
    super(context);
    this.view = view;
  }
  /**
   * Converts each server item into a NotyItem. An item whose user, comment or comment author is
   * null throws inside the try and is dropped, so the result may be shorter than the input. A null
   * or empty items list gives an empty list, never null.
   */
  List<NotyItem> parseItems(NotificationResponse response) {
    ArrayList<NotyItem> items = new ArrayList<>();
    if (response.items == null || response.items.size() <= 0) {
      return items;
    }
    for ( NotificationResponse.NotificationItem responseItem : response.items) {
      try {
        NotyItem item = new NotyItem();
        // The int id is widened to long for the stored id.
        item.setNotyId((long) responseItem.id);
        item.setNotyType(responseItem.type);
        item.setNotyTime(responseItem.time);
        item.setUid(responseItem.user.uid);
        item.setUserIcon(responseItem.user.icon);
        item.setNick(responseItem.user.nick);
        item.setSex(responseItem.user.sex);
        item.setCid(responseItem.comment.author.id);
        item.setComment(responseItem.comment.author.name);
        item.setTid(responseItem.comment.id);
        item.setTweetImage(responseItem.comment.content);
        items.add(item);
      } catch (Exception e) {

      }
    }
    return items;
  }

  // Shows the remote list when the stored notifications could not be loaded
  static void onLocalLoadFailed(NotificationViewModel viewModel, List<NotyItem> remote, Throwable e) throws Exception {
    // Remote items, if any, are shown and saved; with none, the error's message goes to the view.
    if (remote != null && remote.size() > 0) {
      if (viewModel.view != null) {
        viewModel.view.showNotifications(remote);
      }
      NotyItemDaoManager.getInstance().insertOrUpdateAll(remote);
    } else if (viewModel.view != null) {
      viewModel.view.showError(e.getMessage());
    }
  }

  // Merges the remote list into the stored notifications and stores the remote ones
  static void onLocalLoaded(NotificationViewModel viewModel, List<NotyItem> remote, List<NotyItem> local) throws Exception {
    // Four cases. With both lists, the remote items are appended to the local list, which is
    // shown, and only the remote ones are saved (3 stored and 2 remote show 5). With only local,
    // it is shown. With only remote, it is shown and saved. With neither, an error message is sent
    // to the view.
    if (local != null && local.size() > 0) {
      if (remote != null && remote.size() > 0) {
        local.addAll(remote);
        if (viewModel.view != null) {
          viewModel.view.showNotifications(local);
        }
        NotyItemDaoManager.getInstance().insertOrUpdateAll(remote);
      } else if (viewModel.view != null) {
        viewModel.view.showNotifications(local);
      }
    } else if (remote != null && remote.size() > 0) {
      if (viewModel.view != null) {
        viewModel.view.showNotifications(remote);
      }
      NotyItemDaoManager.getInstance().insertOrUpdateAll(remote);
    } else if (viewModel.view != null) {
      viewModel.view.showError("没有新通知");
    }
  }

  // Emits the stored notifications, or an error when there are none
  static void loadLocalNotifications(ObservableEmitter emitter) throws Exception {
    // Queries every stored NotyItem. An empty table and a failed query both end the stream with an
    // error instead of an empty list.
    try {
      List<NotyItem> list = NotyItemDaoManager.getInstance().getNotyItemDao().queryBuilder()
              .build().list();
      if (list != null && list.size() > 0) {
        emitter.onNext(list);
      } else {
        emitter.onError(null);
      }
    } catch (Exception e) {
      emitter.onError(null);
      LogUtils.e(e.getMessage());
    }
  }

  /**
   * The stored-item read runs on the IO scheduler and results arrive on the main thread, where the
   * view may be touched. items may be null, meaning no remote items.
   */
  void mergeAndShow(List<NotyItem> items) {
    Observable.create(NotyLoadSubscriber.getInstance()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NotyListConsumer.create(this, items),
                    NotyErrorConsumer.create(this, items));
  }
  public void loadNotifications() {
    // The session's user id and access token are read at call time, and the shared Retrofit
    // instance is fetched on each call.
    ApiRetrofit.getInstance().create(NotificationService.class).fetchNotifications(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(SuccessConsumer.create(this), ErrorConsumer.create(this));
  }
}
