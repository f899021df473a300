/*
 * Subclassing TypeToken keeps the generic type List<GameBean.GameInfo> at runtime, so Gson can
 * deserialize a JSON array into game entries.
 */
package com.dorraro.pinch.watching;

import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.watching.bean.GameBean;

import java.util.List;

class PlayGameViewModelClosure extends TypeToken<List<GameBean.GameInfo>> {
  final PlayGameViewModel owner;

  PlayGameViewModelClosure(final PlayGameViewModel owner) {
    super();
    this.owner = owner;
  }
}
