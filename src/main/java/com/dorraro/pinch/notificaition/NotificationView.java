/*
 * Callbacks through which NotificationViewModel hands the screen a loaded list or an error
 * message.
 */
package com.dorraro.pinch.notificaition;

import com.dorraro.pinch.notificaition.dao.NotyItem;

import java.util.List;

public interface NotificationView {
  void showError(String message);

  void showNotifications(List<NotyItem> items);
}
