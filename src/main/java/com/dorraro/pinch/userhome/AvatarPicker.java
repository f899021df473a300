/*
 * Lets the user pick an avatar from the camera or album entry of the photo picker dialog, and
 * reports the chosen file path to the rest of the app. Each entry first asks for camera and
 * external storage permission through RxPermissions. When permission is granted it opens
 * ImagePicker and posts a "reg_photo_url" BaseEvent on RxBus with the path; UserHomeActivity
 * handles that event by starting a crop. When permission is refused it shows the permission dialog
 * with a button to the settings screen. The last chosen path is kept in imagePath.
 */
package com.dorraro.pinch.userhome;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.image.ImagePicker;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.window.dialog.PermissionHelper;
import com.dorraro.pinch.window.dialog.PhotoPickerDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AvatarPicker implements PhotoPickerDialog.PhotoPickerListener {
    /**
     * Both permissions are asked for in one request, so the subscriber gets a single Boolean that
     * is true only when every one of them is granted.
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Callbacks look the activity up through this reference first; the camera path falls back to
     * the strong field below when it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Starts empty and is overwritten by each successful pick, so it always holds the latest path,
     * not a list.
     */
    private String imagePath = "";
    private Activity activity;
    private int pickMode;


    public AvatarPicker(Activity activity, int pickMode) {
        this.activityRef = new WeakReference<>(activity);
        this.activity = activity;
        this.pickMode = pickMode;
    }

    @Override
    public void onCameraClick() {
        // Falling back to the field means target is not null here as long as the constructor
        // received a non-null activity.
        Activity activity = activityRef.get();
        if (activity == null) {
            activity = this.activity;
        }
        final Activity target = activity;

        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The public DCIM folder is created on demand so that the file path
                            // built below has a parent directory.
                            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            // The name is the current time in milliseconds plus ".jpg", e.g. 1234
                            // gives "1234.jpg", so picks made in different milliseconds get
                            // different names.
                            String fileName = String.format("%s%s", System.currentTimeMillis(), ".jpg");
                            File mCameraImageFile = new File(path, fileName);
                            imagePath = mCameraImageFile.getAbsolutePath();
                            // Request code 1002 marks the single-image pick; an empty result is
                            // ignored, so neither imagePath nor the event changes in that case.
                            ImagePicker.chooseImage(target, 1002, new Action<String>() {
                                @Override
                                public void onAction(int requestCode, @NonNull String result) {
                                    if (!TextUtils.isEmpty(result)) {
                                        imagePath = result;
                                        RxBus.getDefault().post(new BaseEvent("reg_photo_url", result));
                                    }
                                }
                            });

                        } else {
                            // On refusal, the dialog uses the camera permission text with cancel
                            // and go-to-settings labels, and nothing is picked.
                            Resources resources = target.getResources();
                            String permissisonDesc = resources.getString(R.string.camera_permisson_desc);
                            String leftBtnDesc = resources.getString(R.string.cancel);
                            String rightBtnDesc = resources.getString(R.string.go_setting);
                            PermissionHelper.showPermissionDialog(target, permissisonDesc, leftBtnDesc, rightBtnDesc);
                        }
                    }
                });


    }


    @Override
    public void onPhotoClick() {
        // Unlike the camera entry there is no fallback, so nothing happens at all once the
        // activity has been released.
        final Activity activity = activityRef.get();
        if (activity != null) {
            final RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                // Request code 1001 opens the multi-file album picker, but only
                                // the first AlbumFile is used; a null or empty list posts nothing.
                                ImagePicker.chooseImages(activityRef.get(), 1001, true, new Action<ArrayList<AlbumFile>>() {
                                    @Override
                                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                        if (result != null && result.size() != 0) {
                                            imagePath = result.get(0).getPath();
                                            RxBus.getDefault().post(new BaseEvent("reg_photo_url", imagePath));
                                        }
                                    }
                                });
                            } else {
                                Resources resources = activity.getResources();
                                String permissisonDesc = resources.getString(R.string.camera_permisson_desc);
                                String leftBtnDesc = resources.getString(R.string.cancel);
                                String rightBtnDesc = resources.getString(R.string.go_setting);
                                PermissionHelper.showPermissionDialog(activity, permissisonDesc, leftBtnDesc, rightBtnDesc);
                            }
                        }
                    });

        }
    }

}
