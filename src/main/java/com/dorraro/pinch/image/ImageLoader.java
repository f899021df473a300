/*
 * Wraps Glide for loading images from a URL string into ImageViews. The two build methods return a
 * configured request that the caller still has to point at a target. The load methods turn
 * optional resource IDs, where -1 means none, into Drawables and hand them to
 * loadImageWithDrawables, which creates and starts the request. bindImage plugs the same path into
 * Data Binding for the loadImage attribute, with the default head image as the placeholder.
 */
package com.dorraro.pinch.image;

import android.app.Activity;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorraro.pinch.R;

import java.lang.ref.WeakReference;

/**
 * 封装图片加载器
 *
 * 使用Glide进行图片加载
 * 使用Databinding绑定网络图片
 */
public class ImageLoader {

    /**
     * 构建请求
     */
    public static DrawableRequestBuilder<String> buildRequest(Context context, String resourceUrl, int placeholderResourceId) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
        // disk; the request is returned unstarted, so the caller must add a target such as
        // into(view).
        DrawableRequestBuilder<String> request = Glide.with(context)
                .load(resourceUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Only -1 means no placeholder; any other int, including 0, is passed to Glide as a
        // resource ID.
        if (placeholderResourceId != -1) {
            request.placeholder(placeholderResourceId);
        }
        return request;
    }

    /**
     * fragment构建请求
     */
    public static DrawableRequestBuilder<String> buildFragmentRequest(Fragment fragment, String resourceUrl, int placeholderResourceId) {

        // Glide.with(fragment) ties the request to the fragment's lifecycle, so it follows the
        // fragment rather than the whole activity.
        DrawableRequestBuilder<String> request = Glide.with(fragment)
                .load(resourceUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholderResourceId != -1) {
            request.placeholder(placeholderResourceId);
        }
        return request;
    }

    /**
     * 加载activity图片
     */
    public static void loadActivityImage(Activity activity, String resourceUrl, int placeHolder, int errorHolder, ImageView iv) {
        // -1 stays the no-image marker here; any other ID is resolved to a Drawable from the
        // activity's resources below, and -1 becomes null.
        int placeholder = -1;
        int error = -1;
        if (placeHolder != -1) {
            placeholder = placeHolder;
        }
        if (errorHolder != -1){
            error = errorHolder;
        }

        ImageLoader.loadImageWithDrawables(activity, resourceUrl,
                placeholder == -1 ? null : activity.getResources().getDrawable(placeholder),
                error == -1 ? null : activity.getResources().getDrawable(error),
                iv);
    }



    /**
     * 加载图片并添加占位图
     */
    public static void loadImageWithPlaceholders(Context context, String resourceUrl, int placeHolder, int errorHolder, ImageView iv) {
        int placeholder = -1;
        int error = -1;
        if (placeHolder != -1) {
            placeholder = placeHolder;
        }
        if (errorHolder != -1){
            error = errorHolder;
        }

        ImageLoader.loadImageWithDrawables(context, resourceUrl,
                placeholder == -1 ? null : context.getResources().getDrawable(placeholder),
                error == -1 ? null : context.getResources().getDrawable(error),
                iv);
    }

    /**
     * 加载图片并添加占位图
     */
    public static void loadImageWithDrawables(final Context context, final String resourceUrl, final Drawable placeHolder, final Drawable errorHolder, ImageView iv) {

        final WeakReference<ImageView> target = new WeakReference<ImageView>(iv);
        // An Activity context is cast so Glide binds the request to that activity's lifecycle,
        // while other contexts go through Glide.with(Context); RESULT caches only the transformed
        // image on disk, unlike the ALL strategy of the build methods.
        DrawableRequestBuilder<String> request = (context instanceof  Activity?
                Glide.with((Activity)context) : Glide.with(context)).load(resourceUrl).diskCacheStrategy(DiskCacheStrategy.RESULT);
        if (placeHolder != null) {
            request.placeholder(placeHolder);
        }
        // The ImageView is read back through the weak reference; when null was passed in, the
        // request is configured but never started.
        if (target.get() != null) {
            request.into(target.get());
        }
    }

    /**
     * 为ImageView通过DataBinding加载网络图片
     */
    @BindingAdapter({"loadImage"})
    public static void bindImage(ImageView imageView, String resourceUrl) {
        ImageLoader.loadImageWithDrawables(imageView.getContext(), resourceUrl,
                imageView.getContext().getResources().getDrawable(R.mipmap.head_bg_def),
                imageView.getContext().getResources().getDrawable(R.mipmap.head_bg_def),
                imageView);
    }

    /**
     * 加载图片并添加占位图
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String resourceUrl, int placeHolder) {
        // The same resource ID is passed as both the placeholder and the error image.
        ImageLoader.loadImageWithPlaceholders(imageView.getContext(), resourceUrl,
                placeHolder,
                placeHolder,
                imageView);
    }
}
