package com.tencent.mm.opensdk.modelmsg;
// Stand-in for the WeChat open SDK's WXImageObject: a shared picture.
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
