/*
 * Callback for a double click, passing the view and an untyped object.
 */
package com.dorraro.pinch.video.view;

import android.view.View;

public interface VideoViewEventListener {
    void onItemDoubleClick(View view, Object obj);
}
