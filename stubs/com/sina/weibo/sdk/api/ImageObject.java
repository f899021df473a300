package com.sina.weibo.sdk.api;
// Stand-in for the Weibo SDK's ImageObject: the picture of a post.
public class ImageObject extends BaseMediaObject {
    public String imagePath;
}
