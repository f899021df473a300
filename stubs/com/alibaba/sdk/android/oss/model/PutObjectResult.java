package com.alibaba.sdk.android.oss.model;
// Stand-in for the Aliyun OSS SDK's PutObjectResult: the server's answer to an upload.
public class PutObjectResult {
    private final int statusCode;

    public PutObjectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
