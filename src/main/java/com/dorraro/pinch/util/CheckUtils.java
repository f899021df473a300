/*
 * Null-check helper: chechNull returns true exactly when its argument is null.
 */
package com.dorraro.pinch.util;

public class CheckUtils {

    public static boolean chechNull(Object object) {

        return object == null;
    }
}
