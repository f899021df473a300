/*
 * Error handler for the remote notification fetch. Whatever the error, it shows stored
 * notifications alone by calling mergeAndShow with no remote items.
 */
package com.dorraro.pinch.notificaition;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
  private final NotificationViewModel presenter;
  private ErrorConsumer(NotificationViewModel presenter) {
    super();
    this.presenter = presenter;
  }
  public static io.reactivex.functions.Consumer create(NotificationViewModel presenter) {
    return new ErrorConsumer(presenter);
  }
  @Override
  public void accept(Object obj) throws Exception {
    presenter.mergeAndShow(null);
  }
}
