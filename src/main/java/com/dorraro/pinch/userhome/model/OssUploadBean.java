package com.dorraro.pinch.userhome.model;

/**
 * The outcome of an upload to object storage: the storage's status code and the object's URL.
 */
public class OssUploadBean {
    /**
     * The HTTP status code of the put, as reported by the storage client.
     */
    private final int code;
    private final String iconUrl;

    public OssUploadBean(int code, String iconUrl) {
        this.code = code;
        this.iconUrl = iconUrl;
    }

    public int getCode() {
        return code;
    }

    /**
     * The uploaded object's URL (an icon, image or audio clip).
     */
    public String getIconUrl() {
        return iconUrl;
    }
}
