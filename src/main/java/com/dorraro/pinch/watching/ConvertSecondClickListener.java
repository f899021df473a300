/*
 * Same shape as ConvertFirstClickListener, but each click and its view go to the static
 * _lambda$convert$1 handler on ChatRoomDetailFragment$26 instead.
 */
package com.dorraro.pinch.watching;

import android.view.View;

final class ConvertSecondClickListener implements View.OnClickListener {
    private final ChatRoomDetailFragment$26 holder;

    private ConvertSecondClickListener(ChatRoomDetailFragment$26 holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(ChatRoomDetailFragment$26 holder) {
        return new ConvertSecondClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        ChatRoomDetailFragment$26._lambda$convert$1(holder, v);
    }
}
