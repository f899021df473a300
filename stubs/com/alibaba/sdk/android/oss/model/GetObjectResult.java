package com.alibaba.sdk.android.oss.model;
// Stand-in for the Aliyun OSS SDK's GetObjectResult: a downloaded object's content.
import java.io.InputStream;

public class GetObjectResult {
    private final InputStream objectContent;

    public GetObjectResult(InputStream objectContent) {
        this.objectContent = objectContent;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }
}
