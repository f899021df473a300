package com.dorraro.pinch.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Share types taken by ShareLauncher.shareContent: 257 invite link, 258 image, 259 link, 260 tweet.
 */
@IntDef({257, 258, 259, 260})
@Retention(RetentionPolicy.SOURCE)
public @interface InjectShareType {
}
