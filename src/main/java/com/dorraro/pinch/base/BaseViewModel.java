/*
 * Keeps the Context given at construction in a public field for subclasses and callers.
 */
package com.dorraro.pinch.base;

import android.content.Context;

public class BaseViewModel {
    public Context mContext;

    public BaseViewModel(Context context) {
        mContext = context;
    }
}
