package com.dorraro.pinch.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Share view styles taken by ShareViewFactory.createShareView: 256 result, 257 invite, 258 life.
 */
@IntDef({256, 257, 258})
@Retention(RetentionPolicy.SOURCE)
public @interface InjectShareViewType {
}
