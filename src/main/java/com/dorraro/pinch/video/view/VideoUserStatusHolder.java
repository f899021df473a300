/*
 * Holds a row view for a RecyclerView without caching any child views.
 */
package com.dorraro.pinch.video.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoUserStatusHolder extends RecyclerView.ViewHolder {

    public VideoUserStatusHolder(View itemView) {
        super(itemView);
    }
}
