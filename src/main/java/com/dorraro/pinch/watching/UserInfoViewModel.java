/*
 * Fetches user profiles for a list of uids and publishes them on the RxBus as a map keyed by uid.
 * getUids gathers member uids from room containers. getUserInfos sends those uids comma-joined to
 * the login/register service on an io thread and handles the reply on the main thread, where
 * parseListToMap builds the map. Success and failure are each posted as a BaseEvent under event
 * names the caller chooses.
 */
package com.dorraro.pinch.watching;

import android.content.Context;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.login_reg.UserInfoBean;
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
import java.util.HashMap;
import java.util.List;

public class UserInfoViewModel extends BaseViewModel {
  private static final String DEBUG_TAG = "debug_UserInfoViewModel";

  public UserInfoViewModel(final Context context) {
    super(context);
  }

  /**
   * Keys each profile by its uid widened to long, so a later profile with the same uid replaces an
   * earlier one. Returns null, not an empty map, for a null or empty list.
   */
  private HashMap<Long, UserInfoBean> parseListToMap(final List<UserInfoBean> list) {
      java.util.HashMap map_0;
      if (((list != null) && (list.size() != 0))) {
      int listSize = list.size();
      java.util.HashMap listMap = new HashMap();
      {
          int i = 0;
          while(true) {
              if ((i >= listSize)) break;
              {
              UserInfoBean model = (UserInfoBean)list.get(i);
              listMap.put((long)model.getUid(), model);
              }
              i++;
          }
      }
      map_0 = listMap;
    } else {
      map_0 = null;
    }

    return map_0;
  }

  /**
   * Concatenates the members list of every container's item1 in list order and keeps duplicates.
   * Null or empty input gives an empty list.
   */
  public List<Long> getUids(final List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> result) {
      java.util.List ret = new ArrayList();
      if (((result != null) && (result.size() != 0))) {
      int len = result.size();
      {
          int i = 0;
          while(true) {
              if ((i >= len)) break;
              {
                  List<Long> uids = ((Impb.MsgRoomInfo)result.get(i).item1).getMembersList();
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
              uidStr = uidStr.substring(1, (uidStr.length() - 1));
          }
      }
    }

    return ret;
  }

  /**
   * Does nothing when uids is null or empty. The list's toString, e.g. "[3, 7, 12]", loses its
   * brackets and then its spaces, giving "3,7,12" for the request.
   */
  public void getUserInfos(final List<Long> uids, final String event, final String err_event) {
      if (((uids != null) && (0 != uids.size()))) {
      String token = UserSession.getInstance().getAccessToken();
      int myUid = UserSession.getInstance().getUserId();
      String uidsStr = uids.toString();
      uidsStr = uidsStr.substring(1, (uidsStr.length() - 1));
      if (uidsStr.contains(" ")) {
          uidsStr = uidsStr.replaceAll(" ", "");
      }
      ApiRetrofit.getLoginRegService().getUserInfo(myUid, uidsStr, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserInfoBean.UserInfoListModel>() {
      @Override
      public void onSubscribe(@NonNull final Disposable d) {}

      @Override
      public void onNext(@NonNull final UserInfoBean.UserInfoListModel list) {
          // The map is posted only for status 0. Any other status posts neither the event nor the
          // error event.
          if ((list.getStatus() == 0)) {
          List infoList = (List) list.getResult();
          HashMap uinfoMap = parseListToMap(infoList);
          RxBus.getDefault().post(new BaseEvent(event, uinfoMap));
        }

      }

      @Override
      public void onError(@NonNull final Throwable e) {
        // The error event's payload is the name of the success event, not the throwable.
        RxBus.getDefault().post(new BaseEvent(err_event, event));
      }

      @Override
      public void onComplete() {}
    });
    }

  }
}
