package com.dorraro.pinch.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar view of the app's layouts: the library's CircleImageView (border width and
 * colour included) under the app's own name.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * Constructors only forward to the library, so drawing and XML attributes are all the
     * library's.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
