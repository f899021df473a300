/*
 * Starts sharing of the invite link or of user content through QQ, WeChat and Weibo.
 * shareInviteCode goes straight to one platform, while shareContent first builds link texts, then
 * opens a ShareDialog whose four callbacks pick the platform and swap in content-specific URLs or
 * images. QQ and Weibo get a local image file path, which saveIconToTemp makes from the launcher
 * icon unless the content supplies its own file. WeChat gets Bitmaps instead. The integer codes in
 * the Javadoc select the target and the kind of content.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;

import com.dorraro.pinch.R;
import com.dorraro.pinch.annotation.InjectShareType;
import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.login_reg.otherloginmode.qq.LoginQq;
import com.dorraro.pinch.login_reg.otherloginmode.wechat.LoginWechat;
import com.dorraro.pinch.login_reg.otherloginmode.weibo.WbShareActivity;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareLauncher {

    /**
     * 分享邀请码
     *
     * @param actionId 16：QQ，17：微信（场景 0），18：微博，19：微信（场景 1）
     */
    public static void shareInviteCode(int actionId, Activity activity, String shareCode) {
        String shareContent = null;
        String shareUrl = null;
        StringBuilder shareBuilder = new StringBuilder(H5UrlManager.SHARE_URL);
        // Query parameters are appended straight onto SHARE_URL without URL-encoding: code ABC and
        // nickname Tom give SHARE_URL + "code=ABC&nick=Tom".
        shareBuilder.append("code=").append(shareCode)
                .append("&nick=").append(UserSession.getInstance().getNickname());
        shareUrl = shareBuilder.toString();
        shareContent = UserSession.getInstance().getNickname() + activity.getResources().getString(R.string.share_description);
        // An actionId other than 16 to 19 matches no case and shares nothing.
        switch (actionId) {
            case 16:
                // QQ takes the image as a file path, so the launcher icon is written to a temp
                // file first; the path is null if that write fails.
                String iconPath = saveIconToTemp(activity.getApplicationContext(), R.mipmap.ic_launcher);
                LoginQq.getInstance().shareAuthRequest(
                        activity,
                        shareUrl,
                        iconPath,
                        activity.getResources().getString(R.string.app_name),
                        shareContent,
                        257);
                break;
            case 17:
                // WeChat takes a decoded Bitmap rather than a file; the last argument is the scene
                // from the Javadoc, 0 here and 1 in case 19.
                LoginWechat.getInstance().shareAuthRequest(
                        activity,
                        shareUrl,
                        activity.getResources().getString(R.string.app_name),
                        shareContent,
                        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher),
                        0);
                break;
            case 18:
                WbShareActivity.startAction(activity, shareContent, shareUrl, 257);
                break;
            case 19:
                LoginWechat.getInstance().shareAuthRequest(
                        activity,
                        shareUrl,
                        activity.getResources().getString(R.string.app_name),
                        shareContent,
                        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher),
                        1);
                break;
        }
    }

    /**
     * 分享选择弹窗
     *
     * @param shareType 257：邀请链接，258：图片，259：分享链接，260：动态
     */
    public static void shareContent(final Activity activity,
                                    final ShareInfo shareInfo,
                                    @InjectShareType final int shareType) {
        // The dialog is built before the listener because every callback dismisses it before
        // handing off to a platform.
        final ShareDialog dialog = (ShareDialog) new ShareDialog.ShareDialogBuilder()
                .setContext(activity)
                .build();
        String weiBoShareUrl;
        String weChatShareTitle;
        String weChatShareDigest;
        // Type 260 links to the post page with tid, the user's icon URL and nickname, plus fixed
        // WeChat texts. Every other type starts from the invite URL and texts, which some
        // callbacks then replace.
        if (shareType == 260) {
            StringBuilder urlBuilder = new StringBuilder(H5UrlManager.SHARE_TWEET_URL);
            urlBuilder.append("tid=").append(shareInfo.getTid())
                    .append("&icon=").append(UserSession.getInstance().getIconUrl())
                    .append("&nick=").append(UserSession.getInstance().getNickname());
            weiBoShareUrl = urlBuilder.toString();
            weChatShareDigest = "上说吧，说出我的故事";
            weChatShareTitle = "嘘！一起来听@" + UserSession.getInstance().getNickname() + " 的故事吧";
        } else {
            StringBuilder shareBuilder = new StringBuilder(H5UrlManager.SHARE_URL);
            shareBuilder.append("code=").append(shareInfo.getShareCode())
                    .append("&nick=").append(UserSession.getInstance().getNickname());
            weiBoShareUrl = shareBuilder.toString();
            weChatShareDigest = UserSession.getInstance().getNickname() + activity.getResources().getString(R.string.share_description);
            weChatShareTitle = activity.getResources().getString(R.string.app_name);
        }
        // The captured texts are copied into listener fields because the callbacks reassign url,
        // and captured locals, being effectively final, cannot be reassigned.
        dialog.setListener(new ShareDialog.ShareActionListener() {
            private String url = weiBoShareUrl;
            private String title = weChatShareTitle;
            private String description = weChatShareDigest;

            @Override
            public void onWeixinShare() {
                dialog.dismiss();
                // Type 258 shares the content Bitmap alone and 257 a link with the launcher icon;
                // 259 has no branch here and sends nothing.
                if (shareType == 258) {
                    LoginWechat.getInstance().shareImageAuthRequest(activity,
                            shareInfo.getBitmap(),
                            0);
                } else if (shareType == 257) {
                    LoginWechat.getInstance().shareAuthRequest(
                            activity,
                            url,
                            title,
                            description,
                            BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher),
                            0);
                } else if (shareType == 260) {
                    // The content Bitmap is scaled to 73 by 120 pixels with filtering and passed
                    // as the link's image.
                    Bitmap bitmap = Bitmap.createScaledBitmap(shareInfo.getBitmap(), 73, 120, true);
                    LoginWechat.getInstance().shareAuthRequest(
                            activity,
                            url,
                            title,
                            description,
                            bitmap,
                            0);
                }
            }

            @Override
            public void onWeixinFriendShare() {
                dialog.dismiss();
                // Same dispatch as onWeixinShare, with scene 1 in place of 0.
                if (shareType == 258) {
                    LoginWechat.getInstance().shareImageAuthRequest(activity,
                            shareInfo.getBitmap(),
                            1);
                } else if (shareType == 257) {
                    LoginWechat.getInstance().shareAuthRequest(activity,
                            url,
                            title,
                            description,
                            BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher),
                            1);
                } else if (shareType == 259) {
                    url = shareInfo.getShareUrl();
                } else if (shareType == 260) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(shareInfo.getBitmap(), 73, 120, true);
                    LoginWechat.getInstance().shareAuthRequest(
                            activity,
                            url,
                            title,
                            description,
                            bitmap,
                            1);
                }

            }

            @Override
            public void onQqShare() {
                dialog.dismiss();
                // The launcher icon file is the default image; it is written even when a branch
                // below replaces the path.
                String imgPath = saveIconToTemp(activity.getApplicationContext(), R.mipmap.ic_launcher);
                // For 258 and 260 the content's own file path replaces the icon; for 259 the
                // content URL replaces the invite URL, and shareType is passed through unchanged.
                if (shareType == 258) {
                    imgPath = shareInfo.getBitmapUrl();
                } else if (shareType == 259) {
                    url = shareInfo.getShareUrl();
                } else if (shareType == 260) {
                    imgPath = shareInfo.getBitmapUrl();
                }
                LoginQq.getInstance().shareAuthRequest(
                        activity,
                        url,
                        imgPath,
                        title,
                        description,
                        shareType);
            }

            @Override
            public void onWeiboShare() {
                dialog.dismiss();
                // For 258 the card's file goes in url; WbShareActivity shares it as the picture.
                String imagePath = saveIconToTemp(activity.getApplicationContext(), R.mipmap.ic_launcher);
                if (shareType == 258) {
                    url = shareInfo.getBitmapUrl();
                } else if (shareType == 259) {
                    url = shareInfo.getShareUrl();
                } else if (shareType == 260) {
                    imagePath = shareInfo.getBitmapUrl();
                }
                WbShareActivity.startAction(activity, description, url, imagePath, shareType);
            }
        });
        dialog.show();
    }

    /**
     * 保存图标，用于分享
     *
     * @return 图标文件路径，保存失败时为 null
     */
    private static String saveIconToTemp(Context context, @DrawableRes int icon) {
        // The icon is cached under a fixed name in the temp-compress directory. An existing file
        // is returned without re-encoding, so the icon argument only counts on the call that
        // creates the file.
        String iconPath = StorageUtils.getTempCompress(context) + "/share_icon.png";
        File file = new File(iconPath);
        if (file.exists()) {
            return iconPath;
        }
        FileOutputStream fileOutputStream = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
            if (!file.exists()) {
                // If creating the directories fails, the FileOutputStream constructor throws and
                // the method returns null.
                file.getParentFile().mkdirs();
            }
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a failed decode that leaves bitmap null, yields null, which
            // the callers pass on as the image path.
            return null;
        } finally {
            // Closing in finally frees the stream on both the success and the failure path; an
            // error on close is only logged.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return iconPath;
    }
}
