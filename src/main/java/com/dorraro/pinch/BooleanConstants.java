/*
 * Holds two boxed Boolean constants, one true and one false.
 */
package com.dorraro.pinch;

public final class BooleanConstants {

    public static final Boolean TRUE_FLAG = true;
    public static final Boolean FALSE_FLAG = false;


}
