package com.dorraro.pinch.watching;

import android.view.View;
import android.widget.TextView;

/**
 * Holds only the label TextView, not the fragment, and passes it to a static handler that shows or
 * hides it.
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
        ChatRoomDetailFragment.toggleRemoveButton(textView);
    }
}
