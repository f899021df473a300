package com.torvinor.im;

import android.content.Context;

/**
 * The application context, set once by the application at start, for code that has none at hand.
 */
public class GlobalContext {
    /**
     * Null until the application sets it, so code must not read it earlier.
     */
    public static Context context;
}
