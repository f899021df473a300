package com.alibaba.sdk.android.oss;
// Stand-in for the Aliyun OSS SDK's ServiceException: the storage server answered with an error.
public class ServiceException extends Exception {
    public ServiceException(int statusCode, String message, String errorCode, String requestId, String hostId,
            String rawMessage) {
        // Only the message survives; the SDK's exception also keeps the error code and request ID.
        super("[StatusCode]: " + statusCode + ", [Message]: " + message);
    }
}
