/*
 * Continues a share once the user icon arrives. The emitted Bitmap becomes the icon of the
 * question share info, and a share image is generated from that info with type 256. That image is
 * written to question.jpg, stored on the ShareInfo with the write result as its URL, and shared
 * with type 258.
 */
package com.dorraro.pinch;

import android.graphics.Bitmap;

import com.dorraro.pinch.login_reg.otherloginmode.QuestionShareInfo;
import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.window.dialog.ShareLauncher;

import io.reactivex.functions.Consumer;

final class ShareBitmapConsumer implements Consumer {

    private final TestActivity activity;
    private final QuestionShareInfo info;
    private final ShareInfo shareInfo;

    public static Consumer create(TestActivity activity, QuestionShareInfo info, ShareInfo shareInfo) {
        return new ShareBitmapConsumer(activity, info, shareInfo);
    }

    private ShareBitmapConsumer(TestActivity activity, QuestionShareInfo info, ShareInfo shareInfo) {
        this.activity = activity;
        this.info = info;
        this.shareInfo = shareInfo;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The raw Consumer receives Object, so any value other than a Bitmap fails this cast with
        // ClassCastException.
        Bitmap b = (Bitmap) o;
        info.setIconImage(b);
        b = BitmapUtils.generateShareBitmap(activity.getApplicationContext(), info, 256);
        shareInfo.setBitmapUrl(FileUtils.writeBitmap(activity, b, "question.jpg"));
        shareInfo.setBitmap(b);
        ShareLauncher.shareContent(activity, shareInfo, 258);
    }
}
