package com.dorraro.pinch.video.page;

import com.dorraro.pinch.view.SelectEffectView;

/**
 * Holds no state, so a single shared instance serves every caller and create never allocates.
 */
final class P2pRoomFuActivityLambda1 implements SelectEffectView.OnDismissListener {
    private static final P2pRoomFuActivityLambda1 INSTANCE = new P2pRoomFuActivityLambda1();

    private P2pRoomFuActivityLambda1() {
    }

    public static SelectEffectView.OnDismissListener create() {
        return INSTANCE;
    }

    @Override
    public void onDismiss() {
    }
}
