/*
 * Launches picker and cropper screens for images: Album for camera capture or multi-selection from
 * the gallery, and Durban for square cropping. Each method only configures and starts a screen;
 * results reach the caller through the Album Action callback or, for cropping, under the given
 * request code. The two crop methods differ only in where they get their context and in the
 * maximum output size, 300 versus 400 pixels a side.
 */
package com.dorraro.pinch.image;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.util.ArrayList;

/**
 * 封装图片选择器
 */
public class ImagePicker {

    /**
     * 图片选择
     */
    public static void chooseImage(Activity activity, int requestCode, Action<String> callback) {
        // Album.camera opens capture directly rather than the gallery, and the result is delivered
        // to callback as a single String.
        Album.camera(activity)
                .image()
                .requestCode(requestCode)
                .onResult(callback)
                .start();
    }

    /**
     * 多图选择
     * @param isTakePhoto 是否可以拍摄照片
     */
    public static void chooseImages(Activity activity, int requestCode, boolean isTakePhoto, Action<ArrayList<AlbumFile>> callback) {
        // Multiple-choice gallery selection: isTakePhoto controls whether a camera entry is
        // offered, and selectCount caps the selection at 4 files, which arrive together as an
        // ArrayList<AlbumFile>.
        Album.image(activity)
                .multipleChoice()
                .requestCode(requestCode)
                .camera(isTakePhoto)
                .selectCount(4) // 最大可选图片数量
                .onResult(callback)
                .start();
    }

    /**
     * 图片裁剪
     */
    public static void cropActivityImage(Activity activity, String path, int requestCode) {
        // Crops are written under the app's external cache in a "crop" subfolder; when external
        // storage is unavailable (getExternalCacheDir is null) the internal cache is used.
        String outSourceDirectory = (activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir()).getAbsolutePath() + "/" + "crop";
        // The input is a one-element array, so one image is cropped per call; aspectRatio 1:1 with
        // maxWidthHeight 300 keeps the output square and at most 300×300, saved at quality 95 into
        // the directory above, and the controller switches off every rotate and scale control.
        Durban.with(activity)
            .title("头像裁剪").inputImagePaths(new String[]{path})        // 图片路径 如果要多选，在后面增加
                .outputDirectory(outSourceDirectory)                  // 图片输出目录
                .maxWidthHeight(300, 300)                // 图片输出大小
                .aspectRatio(1.0F, 1.0F)               // 长宽比
                .compressFormat(0)
                .compressQuality(95)                                  // 图片压缩比
                .gesture(3)                // 功能选项
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(false)
                                .rotationTitle(false)
                                .scale(false)
                                .scaleTitle(false)
                                .build()
                )
                .requestCode(requestCode)                                   // 结果回调Code
                .start();                                  // 开启动作
    }

    /**
     * 图片裁剪
     */
    public static void cropFragmentImage(Fragment fragment, String path, int requestCode){
        // Same cache-directory choice as the activity variant, but resolved through
        // fragment.getContext(), which is null when the fragment is not attached, so call this
        // only while attached.
        String outSourceDirectory = (fragment.getContext().getExternalCacheDir() != null ? fragment.getContext().getExternalCacheDir() : fragment.getContext().getCacheDir()).getAbsolutePath()+"/"+"crop";
        // Durban.with(fragment) starts the cropper from the fragment, and output is capped at
        // 400×400 instead of 300×300; the other options match the activity variant.
        Durban.with(fragment)
            .title("头像裁剪").inputImagePaths(new String[]{path})        // 图片路径 如果要多选，在后面增加
                .outputDirectory(outSourceDirectory)                  // 图片输出目录
                .maxWidthHeight(400, 400)                // 图片输出大小
                .aspectRatio(1.0F, 1.0F)               // 长宽比
                .compressFormat(0)
                .compressQuality(95)                                  // 图片压缩比
                .gesture(3)                // 功能选项
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(false)
                                .rotationTitle(false)
                                .scale(false)
                                .scaleTitle(false)
                                .build()
                )
                .requestCode(requestCode)                                   // 结果回调Code
                .start();                                  // 开启动作
    }
}
