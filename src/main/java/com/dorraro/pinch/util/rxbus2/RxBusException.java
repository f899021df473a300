/*
 * Unchecked exception that carries only a detail message.
 */
package com.dorraro.pinch.util.rxbus2;

/**
 * Description: rxbus2 抛出的异常<br>
 */
@SuppressWarnings("unused")
public class RxBusException extends RuntimeException {
    public RxBusException(String detailMessage) {
        super(detailMessage);
    }
}
