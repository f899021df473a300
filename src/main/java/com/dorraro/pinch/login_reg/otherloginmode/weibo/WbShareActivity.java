/*
 * Builds one Weibo message from the extras that startAction packs and gives it to a
 * WbShareHandler. That handler is also stored in LoginWeibo's field, and the result intent goes on
 * to LoginWeibo as the callback. The handler is registered before shareMessage and stays in
 * LoginWeibo only while this activity lives.
 */
package com.dorraro.pinch.login_reg.otherloginmode.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dorraro.pinch.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

/**
 * Shares to Weibo: a text with a link, and a picture when a local image is given; a card (258) goes
 * as the text and its picture. Weibo comes back to this activity with a new intent carrying the
 * result, which goes to LoginWeibo's share callback; then the activity closes.
 */
public class WbShareActivity extends Activity {
    private static final String EXTRA_CONTENT = "extra_content";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_IMAGE_PATH = "extra_image_path";
    private static final String EXTRA_SHARE_TYPE = "extra_share_type";

    private WbShareHandler shareHandler;

    /**
     * Leaves the image path extra null, so onCreate adds no ImageObject and the share is text and
     * link only.
     */
    public static void startAction(Activity activity, String content, String url, int shareType) {
        startAction(activity, content, url, null, shareType);
    }

    public static void startAction(Activity activity, String description, String url, String imagePath, int shareType) {
        Intent intent = new Intent(activity, WbShareActivity.class);
        intent.putExtra(EXTRA_CONTENT, description);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginWeibo.install comes before the handler is built, and registerApp before any
        // shareMessage, as the SDK needs both first.
        LoginWeibo.install(this);
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        // Makes LoginWeibo.getShareHandler return the handler of the share now under way;
        // onDestroy takes it back.
        LoginWeibo.getInstance().shareHandler = shareHandler;

        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = content;
        message.textObject = text;
        // A missing share type reads as 0, which takes the link branch below.
        if (getIntent().getIntExtra(EXTRA_SHARE_TYPE, 0) == 258) {
            // a card: the url is its local file, shared as the picture
            ImageObject card = new ImageObject();
            card.imagePath = getIntent().getStringExtra(EXTRA_URL);
            message.imageObject = card;
            shareHandler.shareMessage(message, false);
            // The return keeps the webpage object, thumbnail and title off a card share.
            return;
        }
        WebpageObject page = new WebpageObject();
        page.identify = Utility.generateGUID();
        page.title = getString(R.string.app_name);
        page.description = content;
        page.actionUrl = getIntent().getStringExtra(EXTRA_URL);
        page.defaultText = content;
        page.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        message.mediaObject = page;
        // A null path, as the four-argument startAction passes, leaves just the text and the link.
        if (imagePath != null) {
            ImageObject image = new ImageObject();
            image.imagePath = imagePath;
            message.imageObject = image;
        }
        shareHandler.shareMessage(message, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // LoginWeibo is the callback, so success, cancel or failure each ends as one of its
        // toasts; finish then runs whatever the result.
        shareHandler.doResultIntent(intent, LoginWeibo.getInstance());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still holds this activity's handler, so a newer share's
        // handler set in the meantime is kept.
        if (LoginWeibo.getInstance().shareHandler == shareHandler) {
            LoginWeibo.getInstance().shareHandler = null;
        }
        super.onDestroy();
    }
}
