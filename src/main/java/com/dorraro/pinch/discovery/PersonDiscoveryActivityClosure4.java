package com.dorraro.pinch.discovery;

import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.DeleteCommentDialog;
import com.dorraro.pinch.window.dialog.ShareLauncher;

/**
 * Action handler for the options dialog on one item of the personal discovery list; position is
 * the adapter index of that item.
 */
class PersonDiscoveryActivityClosure4 extends BaseDialog.DialogClickListener {
    final PersonDiscoveryActivity activity;
    final DeleteCommentDialog dialog;
    final int position;

    PersonDiscoveryActivityClosure4(PersonDiscoveryActivity personDiscoveryActivity,
                              DeleteCommentDialog deleteCommentDialog, int i) {
        super();
        this.activity = personDiscoveryActivity;
        this.dialog = deleteCommentDialog;
        this.position = i;
    }

    @Override
    public void leftClick() {
        // The dialog is closed first on every button, so it goes away even if the action below
        // throws.
        dialog.dismiss();
        try {
            // The item at position is read again inside the callback, after the image has loaded;
            // if the list changed in the meantime, the share may describe a different item.
            BitmapUtils.loadShareImage(activity.mContext,
                    ((PersonDiscoveryBean) activity.adapter.getData().get(position)).imageUrl)
                    .subscribe(bitmap -> {
                                ShareInfo info = new ShareInfo();
                                info.setBitmap(bitmap);
                                // The local file name is the image URL with "thumb_share.jpg"
                                // appended.
                                info.setBitmapUrl(FileUtils.writeBitmap(activity.mContext, bitmap,
                                        ((PersonDiscoveryBean) activity.adapter.getData().get(position)).imageUrl
                                                + "thumb_share.jpg"));
                                // Empty share code; the item is identified by its tid only.
                                info.setShareCode("");
                                info.setTid(((PersonDiscoveryBean) activity.adapter.getData().get(position)).tid);
                                ShareLauncher.shareContent(activity, info, 260);
                            },
                            throwable -> ToastUtils.showShort(activity.mContext, "加载图片失败"));
        } catch (Exception e) { }
    }

    @Override
    public void midClick() {
        super.midClick();
        dialog.dismiss();
        try {
            // The delete request is keyed by the tid of the item at position; failures are only
            // printed.
            activity.presenter.deleteDiscovery(((PersonDiscoveryBean) activity.adapter.getData().get(position)).tid);
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void rightClick(String str) {
        dialog.dismiss();
    }
}
