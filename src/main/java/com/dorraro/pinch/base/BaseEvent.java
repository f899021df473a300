package com.dorraro.pinch.base;

/**
 * An event posted on RxBus: receivers switch on msg and cast data (and obj, when given) to what
 * that msg carries.
 */
public class BaseEvent<T> {
    public String msg;
    public T data;
    public Object[] obj;

    public BaseEvent(String msg) {
        this.msg = msg;
    }

    /** An Object[] given as data is also the event's obj. */
    public BaseEvent(String msg, T data) {
        this.msg = msg;
        this.data = data;
        // Lets a receiver read obj for an array passed as data, e.g. new BaseEvent(msg, new
        // Object[]{a, b}) gives obj[1] == b.
        if (data instanceof Object[]) {
            this.obj = (Object[]) data;
        }
    }

    public BaseEvent(String msg, T data, Object... obj) {
        this.msg = msg;
        this.data = data;
        this.obj = obj;
    }
}
