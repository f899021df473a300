package com.sina.weibo.sdk.api;
// Stand-in for the Weibo SDK's WebpageObject: a shared link.
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
