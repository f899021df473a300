package com.dorraro.pinch;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * PreviewClickListener
 * 图片预览页点击监听器: a tap on a preview page closes the preview, running the shared element
 * transition of start in reverse where there was one.
 */
final class PreviewClickListener implements View.OnClickListener {

    private PreviewClickListener() {
    }

    public static View.OnClickListener create(PicturePreViewActivity.PreViewAdapter adapter) {
        // A new listener per call; it keeps no state, because the activity to close is taken from
        // the clicked view.
        return new PreviewClickListener();
    }

    @Override
    public void onClick(View v) {
        // Pages are inflated with the pager's context, which is the preview activity.
        ActivityCompat.finishAfterTransition((Activity) v.getContext());
    }
}
