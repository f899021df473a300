package com.dorraro.pinch.login_reg.otherloginmode;

import android.graphics.Bitmap;

/**
 * What ShareLauncher shares: an image (in memory and saved as a file), an invite code or a post.
 */
public class ShareInfo {
    /**
     * The bitmap and its saved file are set separately, and either can be null.
     */
    private Bitmap bitmap;
    /** Path of the saved image file. */
    private String bitmapUrl;
    private String shareCode;
    /**
     * 0 when the share is not a post.
     */
    private int tid;
    private String shareUrl;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    /** The shared post's id. */
    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    /** The link shared as is (share type 259); none is set anywhere, so it is null. */
    public String getShareUrl() {
        return shareUrl;
    }
}
