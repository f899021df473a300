package com.dorraro.pinch.base;

import android.view.View;

/**
 * Click handler of a list item's data binding.
 */
public interface BaseRvHandle {
    /**
     * object is the row's bound item; cast it to the list's item type.
     */
    void itemClick(View view, Object object);
}
