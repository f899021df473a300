/*
 * Success handler for the remote notification fetch. A status of 0 has its result re-serialized
 * through Gson and parsed as a NotificationResponse. An empty item list passes null to
 * mergeAndShow, otherwise the parsed items are passed. Any other status does nothing, so neither
 * the view nor the stored list is touched.
 */
package com.dorraro.pinch.notificaition;

import com.google.common.reflect.TypeToken;
import com.dorraro.pinch.base.BaseJsonBean;
import com.dorraro.pinch.util.LogUtils;

import io.reactivex.functions.Consumer;

final class SuccessConsumer implements Consumer {
  private final NotificationViewModel presenter;
  private SuccessConsumer(NotificationViewModel presenter) {
    super();
    this.presenter = presenter;
  }
  public static io.reactivex.functions.Consumer create(NotificationViewModel presenter) {
    return new SuccessConsumer(presenter);
  }
  @Override
  public void accept(Object obj) throws Exception {
    BaseJsonBean model = (BaseJsonBean) obj;
    if (model.getStatus()==0) {

      // result comes from the first parse as a generic object; converting it to JSON and back
      // produces the typed response.
      NotificationResponse response = presenter.gson.fromJson(presenter.gson.toJson(model.getResult()),
        new TypeToken<NotificationResponse>() {}.getType());
      LogUtils.e(response.toString());
      if (response.items==null || response.items.size() <= 0) {
        presenter.mergeAndShow(null);
        return;
      }
      presenter.mergeAndShow(presenter.parseItems(response));
    }

  }
}
