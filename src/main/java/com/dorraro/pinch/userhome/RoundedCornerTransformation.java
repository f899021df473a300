/*
 * Glide bitmap transformation that rounds the corners of an image by a radius given in dp. The
 * constructor turns dp into pixels once; transform draws the source through a clamped BitmapShader
 * onto a bitmap of the same size, with rounded corners, and getId builds Glide's cache key from
 * the class name and that pixel radius.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {
    /**
     * Radius belongs to each instance, and getId reflects that instance's value.
     */
    private float radius = 0f;

    public RoundedCornerTransformation(Context context, int dp) {
        super(context);
        // The radius uses the system display density, e.g. density 2.75 and dp 4 give 11.0 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap != null) {
            // A pooled bitmap of the same width and height is reused when the pool has one;
            // otherwise a new one is made, and ARGB_8888 keeps an alpha channel, so the cut-off
            // corners stay transparent.
            Bitmap bm = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (bm == null) {
                bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bm);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            // The rectangle covers the whole bitmap, so the output keeps the input's size;
            // outWidth and outHeight are not used.
            canvas.drawRoundRect(rect, radius, radius, paint);
            return bm;
        }
        return null;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // The pixel radius is rounded into the key, e.g. 11.0 px gives the class name followed by
        // "11".
        return this.getClass().getName() + Math.round(radius);
    }
}
