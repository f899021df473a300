/*
 * Holds ResponseThrowable, a checked Exception subclass that adds no members.
 */
package com.dorraro.pinch;

public class ExceptionHandle {
    public static class ResponseThrowable extends Exception {

    }
}
