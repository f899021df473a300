package com.dorraro.pinch.base;

/**
 * The envelope of every API reply: {"status": 0 on success, "msg", "sign", "result": T}.
 */
public class BaseJsonBean<T> {
    private int status;
    private String msg;
    private String sign;
    private T result;

    public int getStatus() {
        // Any value other than 0 means failure; check it before reading result.
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Version tag of the result (the gift catalogue's cache key).
     */
    public String getSign() {
        return sign;
    }

    public T getResult() {
        return result;
    }
}
