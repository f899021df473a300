/*
 * Gives RecyclerView item holders shorthand for finding child views by id and setting their
 * visibility or text.
 */
package com.dorraro.pinch.watching;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ChatRoomBaseViewHolder extends RecyclerView.ViewHolder {

    public ChatRoomBaseViewHolder(View view) {
        super(view);
    }


    /**
     * The return type is inferred at the call site, so a mismatched target type fails there with
     * ClassCastException.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * Despite the name, true shows the view and false hides it as GONE, so it takes no layout
     * space.
     */
    public void setGone(@IdRes int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The resource is resolved through the item view's context.
     */
    public void setText(@IdRes int viewId, @StringRes int stringId) {
        TextView tv = (TextView) itemView.findViewById(viewId);
        tv.setText(itemView.getContext().getString(stringId));
    }

    public void setText(@IdRes int viewId, String content) {
        TextView tv = (TextView) itemView.findViewById(viewId);
        tv.setText(content);
    }
}
