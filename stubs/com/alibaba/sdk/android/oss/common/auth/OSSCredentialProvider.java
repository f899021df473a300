package com.alibaba.sdk.android.oss.common.auth;
// Stand-in for the Aliyun OSS SDK's OSSCredentialProvider: where the client's credentials come from.
public interface OSSCredentialProvider {
}
