/*
 * Keeps a ChatRoomDetailFragment$26 instance and forwards each click, with the clicked view, to
 * that class's static _lambda$convert$0 handler.
 */
package com.dorraro.pinch.watching;

import android.view.View;

final class ConvertFirstClickListener implements View.OnClickListener {
    private final ChatRoomDetailFragment$26 holder;

    private ConvertFirstClickListener(ChatRoomDetailFragment$26 holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(ChatRoomDetailFragment$26 holder) {
        return new ConvertFirstClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        ChatRoomDetailFragment$26._lambda$convert$0(holder, v);
    }
}
