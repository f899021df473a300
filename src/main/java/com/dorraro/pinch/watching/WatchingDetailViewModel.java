/*
 * Loads the rooms a user is currently watching, one page at a time, and publishes them on the
 * RxBus. getCurrWatchList calls the watching service on an io thread. On the main thread it
 * converts a status-0 reply into a list of room-info and media-info pairs and posts it as
 * "watching_roominfos", or posts "watching_error" on failure. getUids collects member uids from
 * room infos.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.util.Log;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Json2Proto;
import com.dorraro.pinch.util.rxbus2.RxBus;

import impb.Impb;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WatchingDetailViewModel extends BaseViewModel {
  private static final String DEBUG_TAG = "debug_WatchingDetail";

  public WatchingDetailViewModel(final Context context) {
    super(context);
  }

  /**
   * The request carries the session's uid and token, the offset, a fixed page size of 20 and the
   * uid argument.
   */
  public void getCurrWatchList(final int offset, final int uid) {
      int sessionUid = UserSession.getInstance().getUserId();
      String sessionToken = UserSession.getInstance().getAccessToken();
      ApiRetrofit.getWatchingService().getMediaCurrWatching(sessionUid, sessionToken, offset, 20, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseJsonBean>() {
      @Override
      public void onSubscribe(@NonNull final Disposable d) {}

      @Override
      public void onNext(@NonNull final BaseJsonBean s) {
          Log.e("debug_WatchingDetail", (("58,onNext: status = " + s.getStatus())));
      if ((s.getStatus() == 0)) {
      // Converts the reply using the "room_info" and "room_media_info" keys and default
      // MsgRoomInfo and MsgRoomMediaInfo instances. A non-zero status posts nothing.
      List res = Json2Proto.webRes2List(s, Impb.MsgRoomInfo.newBuilder().build(), "room_info", Impb.MsgRoomMediaInfo.newBuilder().build(), "room_media_info");
      RxBus.getDefault().post(new BaseEvent("watching_roominfos", res));
      }

      }

      @Override
      public void onError(@NonNull final Throwable e) {
          Log.e("debug_WatchingDetail", (("72,onError:  = " + ApiRetrofit.paresingThrowable(e))));
          // The payload names the event whose request failed, "watching_roominfos".
          RxBus.getDefault().post(new BaseEvent("watching_error", "watching_roominfos"));
      }

      @Override
      public void onComplete() {}
      });
  }

  /**
   * Does the same gathering as UserInfoViewModel.getUids, but over bare MsgRoomInfo items.
   * Duplicates are kept, and null or empty input gives an empty list.
   */
  public List<Long> getUids(final List<Impb.MsgRoomInfo> result) {
      java.util.List ret = new ArrayList();
      if (((result != null) && (result.size() != 0))) {
          int len = result.size();

          {
              int i = 0;
              while (true) {
                  if ((i >= len)) break;
                  {
                      Impb.MsgRoomInfo info = result.get(i);
                      List uids = info.getMembersList();
                      if ((uids != null)) {
                          ret.addAll(uids);

                      }

                  }
                  i++;
              }
          }
          if ((ret.size() > 0)) {
              String uidStr = ret.toString();
          if (((uidStr != null) && (uidStr.length() > 0))) {
          // Strips the brackets from e.g. "[5, 9]" so the log shows "5, 9".
          uidStr = uidStr.substring(1, (uidStr.length() - 1));
          }

          Log.e("debug_WatchingDetail", (("124,getUids:  = " + uidStr)));
          }
      }

      return ret;
  }
}
