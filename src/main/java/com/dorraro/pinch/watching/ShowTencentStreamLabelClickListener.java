package com.dorraro.pinch.watching;

import android.view.View;
import android.widget.TextView;

/**
 * Holds only the label TextView, not the fragment, and passes it with the clicked view to a static
 * handler.
 */
final class ShowTencentStreamLabelClickListener  implements View.OnClickListener {
    private final TextView textView;

    private ShowTencentStreamLabelClickListener(TextView textView) {
        this.textView = textView;
    }

    public static View.OnClickListener create(TextView textView) {
        return new ShowTencentStreamLabelClickListener(textView);
    }

    @Override
    public void onClick(View v) {
        ChatRoomDetailFragment._lambda$showTencentStream$12(textView, v);
    }
}
