/*
 * Bottom sheet offering camera, photo library and cancel rows, reporting the choice through its
 * own PhotoPickerListener. initContent tags each row with an int and routes all three to onClick,
 * which dismisses the dialog first and then calls the matching listener method; cancel only
 * dismisses. Back press and outside touches also close it.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class PhotoPickerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Constant int fields, so they can be case labels in onClick.
     */
    private final int cameraTag=0;
    private final int photoTag=1;
    private final int cancelTag=2;

    private View contentView;

    /**
     * Has the same name as the base dialog's listener and hides it, so inside this class listener
     * always means this PhotoPickerListener.
     */
    private PhotoPickerListener listener;
    /**
     * No-op fallback used when no listener was set, so the switch can call through without null
     * checks.
     */
    private final PhotoPickerListener emptyListener = new PhotoPickerListener() {
        @Override
        public void onCameraClick() {

        }

        @Override
        public void onPhotoClick() {

        }
    };

    public interface PhotoPickerListener {
        void onCameraClick();
        void onPhotoClick();
    }

    public static class Builder extends BaseDialogBuilder {

        @Override
        public BaseDialog build() {
            return new PhotoPickerDialog(this);
        }
    }

    protected PhotoPickerDialog(BaseDialogBuilder builder) {
        super(builder);
    }

    @Override
    protected void initContent(BaseDialogBuilder builders) {

        dialog = new Dialog(builders.getContext(), R.style.DialogStyle_bottom);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        contentView = View.inflate(builders.getContext(), R.layout.dialog_layout_photo, null);
        dialog.setContentView(contentView);
        TextView cameraTv = (TextView) contentView.findViewById(R.id.dialog_tv_camera);
        TextView photoTv = (TextView) contentView.findViewById(R.id.dialog_tv_photo);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);

        cameraTv.setTag(cameraTag);
        photoTv.setTag(photoTag);
        cancelTv.setTag(cancelTag);

        cameraTv.setOnClickListener(this);
        photoTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        layoutDialog(dialog, Gravity.BOTTOM, 1.0d, 0);
    }

    public void setListener(PhotoPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // Once substituted, the no-op stays in place until setListener replaces it.
        if ( listener == null) {
            listener = emptyListener;
        }

        switch ((int) v.getTag()) {
            // Each choice dismisses before calling back, so the callback runs with the sheet
            // already closing.
            case cameraTag:
                dismiss();
                listener.onCameraClick();
                break;
            case photoTag:
                dismiss();
                listener.onPhotoClick();
                break;
            case cancelTag:
                dismiss();
                break;
        }


    }
}
