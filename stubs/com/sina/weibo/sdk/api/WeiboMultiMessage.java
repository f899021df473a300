package com.sina.weibo.sdk.api;
// Stand-in for the Weibo SDK's WeiboMultiMessage: the text, picture and link of a post.
public final class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
