package com.dorraro.pinch.watching;

import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.watching.bean.GameBean;

import java.util.List;

/**
 * Same TypeToken capture as the other closure, giving Gson the full List<GameInfo> type at
 * runtime.
 */
class PlayGameViewModelClosure2 extends TypeToken<List<GameBean.GameInfo>> {
  final PlayGameViewModel owner;

  PlayGameViewModelClosure2(final PlayGameViewModel owner) {
    super();
    this.owner = owner;
  }
}
