package com.alibaba.sdk.android.oss;
// Stand-in for the Aliyun OSS SDK's ClientException: a failure on the client side (such as the connection).
public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause);
    }
}
