package com.dorraro.pinch.discovery;

import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.DeleteCommentDialog;
import com.dorraro.pinch.window.dialog.ShareLauncher;

/**
 * Options dialog on the detail screen; it assumes the first adapter entry is a comment bean that
 * holds the post.
 */
class PersonDiscoveryDetailActivityClosure9 extends BaseDialog.DialogClickListener {
    final PersonDiscoveryDetailActivity activity;
    final DeleteCommentDialog dialog;

    PersonDiscoveryDetailActivityClosure9(PersonDiscoveryDetailActivity personDiscoveryDetailActivity,
                                    DeleteCommentDialog deleteCommentDialog) {
        super();
        this.activity = personDiscoveryDetailActivity;
        this.dialog = deleteCommentDialog;
    }

    @Override
    public void leftClick() {
        dialog.dismiss();
        try {
            BitmapUtils.loadShareImage(activity.mContext,
                    ((PersonDiscoveryCommentBean) activity.adapter.getData().get(0)).discovery.imageUrl)
                    .subscribe(bitmap -> {
                                ShareInfo info = new ShareInfo();
                                info.setBitmap(bitmap);
                                info.setBitmapUrl(FileUtils.writeBitmap(activity.mContext, bitmap,
                                        ((PersonDiscoveryCommentBean) activity.adapter.getData().get(0)).discovery.imageUrl
                                                + "thumb_share.jpg"));
                                info.setShareCode("");
                                // Uses the activity's tid, not the bean's, so the shared post is
                                // the one the screen was opened with.
                                info.setTid(activity.tid);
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
            activity.presenter.deleteDiscovery(activity.tid);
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
