package com.dorraro.pinch.video.page;

import com.dorraro.pinch.view.SelectEffectView;

/**
 * Holds no state, so a single shared instance serves every caller and get never allocates.
 */
final class SelectEffectDismissListener implements SelectEffectView.OnDismissListener {
    private static final SelectEffectDismissListener INSTANCE = new SelectEffectDismissListener();

    private SelectEffectDismissListener() {
    }

    public static SelectEffectView.OnDismissListener get() {
        return INSTANCE;
    }

    /**
     * Dismissal does nothing; a listener that needs state must be its own class, since this
     * instance is shared.
     */
    @Override
    public void onDismiss() {
    }
}
