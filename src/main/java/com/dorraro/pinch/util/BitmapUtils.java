package com.dorraro.pinch.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.image.ShareViewFactory;
import com.dorraro.pinch.login_reg.otherloginmode.QuestionShareInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Bitmaps for uploads and shares: compressing a picked image, loading remote images, QR codes and
 * the share cards drawn from ShareViewFactory's views.
 */
public class BitmapUtils {
    /** Longest side of a compressed upload, in pixels. */
    private static final int UPLOAD_MAX_SIDE = 1280;
    /** Longest side of a share thumbnail (share SDKs take small thumbnails only). */
    private static final int SHARE_THUMB_MAX_SIDE = 150;

    /**
     * Scales the image at path down to at most 1280 px a side and saves it as JPEG in the temporary
     * folder, off the main thread; the new file's path is then handed to onCompressed on the main
     * thread. A failure is only logged.
     */
    public static void compressImage(final String path, Consumer<String> onCompressed) {
        Observable.fromCallable(() -> {
            // Decoding at a power-of-two sample first keeps memory low, and scaleDown then fits
            // exactly. For example, 4000x3000 decodes at 1/2 as 2000x1500 and is then scaled by
            // 0.64 to 1280x960.
            Bitmap bitmap = decodeBitmapFromDisk(path, UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
            // Thrown so the failure reaches the logging error handler; onCompressed is then not
            // called.
            if (bitmap == null) throw new IOException("cannot decode " + path);
            bitmap = scaleDown(bitmap, UPLOAD_MAX_SIDE);
            // The millisecond name keeps successive compressions from overwriting each other.
            File file = new File(StorageUtils.getTempCompress(PinchApplication.instance), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onCompressed, e -> LogUtils.e("BitmapUtils", "compressImage: " + e));
    }

    /**
     * Decodes the file scaled down by a power of two while it stays at least reqWidth x reqHeight;
     * null when the file is no image.
     */
    public static Bitmap decodeBitmapFromDisk(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        // Halves while both sides stay at least the requested size, so the result never drops
        // below it. When the bounds could not be read, outWidth is -1 and the sample stays 1.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxSide) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSide) return bitmap;
        float scale = (float) maxSide / longest;
        // Math.max keeps a very thin image from getting a zero side, which createScaledBitmap
        // rejects: 3000x1 scaled to 1280 would round its height to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Loads the user's icon from its URL off the main thread; delivered on the main thread.
     */
    public static Observable<Bitmap> loadUserIcon(Context context, String url) {
        // Integer.MAX_VALUE keeps the sample at 1, so the icon decodes at full size.
        return load(url, Integer.MAX_VALUE);
    }

    /**
     * Loads an image as a share thumbnail (at most about 150 px a side) off the main thread;
     * delivered on the main thread.
     */
    public static Observable<Bitmap> loadShareImage(Context context, String url) {
        return load(url, SHARE_THUMB_MAX_SIDE);
    }

    private static Observable<Bitmap> load(final String url, final int maxSide) {
        return Observable.fromCallable(() -> {
            byte[] bytes;
            // Read fully into memory because the bytes are decoded twice, once for the size and
            // once for the pixels, and the stream cannot be rewound.
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                bytes = out.toByteArray();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // This samples only and does no exact scaling, so both sides stay at least maxSide.
            // For example, 1000x800 with 150 decodes at 1/4 as 250x200.
            options.inSampleSize = sampleSize(options, maxSide, maxSide);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) throw new IOException("no image at " + url);
            return bitmap;
        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A black-on-white QR code of the text, width x height pixels; null when it cannot be encoded.
     */
    public static Bitmap generateQrCodeBitmap(String text, int width, int height) {
        try {
            // A one-module quiet zone around the code. Empty text or negative sizes throw
            // IllegalArgumentException, which is not caught here.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                            Collections.singletonMap(EncodeHintType.MARGIN, 1));
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: row y starts at y * width, and the matrix is read as (column,
                    // row).
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            LogUtils.e("BitmapUtils", "generateQrCodeBitmap: " + e);
            return null;
        }
    }

    /**
     * Draws the share card of the given type (256 result, 257 invite, 258 extra life; see
     * ShareViewFactory) as wide as the screen and as tall as its content.
     */
    public static Bitmap generateShareBitmap(Context context, QuestionShareInfo info, int type) {
        View view = ShareViewFactory.createShareView(context, info, type);
        int width = (int) DisplayUtil.getScreenWH(context)[0];
        // The view is never attached to a window, so it must be measured and laid out by hand
        // before it can draw; the unspecified height lets the content decide.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A content height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
