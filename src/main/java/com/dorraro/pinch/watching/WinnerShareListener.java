/*
 * Handles the winner dialog's share action. It fills a share info from the user session and the
 * winner record, then loads the user's icon asynchronously. Once the icon arrives, it renders a
 * share bitmap, saves it to a file and launches sharing from the view model's context. The award
 * passed in at construction is shown as the bonus.
 */
package com.dorraro.pinch.watching;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dorraro.pinch.login_reg.otherloginmode.QuestionShareInfo;
import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.window.dialog.ShareLauncher;
import com.dorraro.pinch.window.dialog.WinnerDialog;

import impb.Impb;

class WinnerShareListener implements WinnerDialog.WinnerDialogListener {
    final ChatRoomDetailViewModel viewModel;
    final int award;

    WinnerShareListener(ChatRoomDetailViewModel viewModel, int award) {
        this.viewModel = viewModel;
        this.award = award;
    }

    @Override
    public void onWinnerShare(Impb.MsgHQWinner winnerInfo) {
        QuestionShareInfo shareInfo = new QuestionShareInfo();
        shareInfo.setUsername(UserSession.getInstance().getNickname());
        shareInfo.setInviteCode(UserSession.getInstance().getInviteCode());
        Impb.MsgHQWinner.MyInfo forUser = winnerInfo.getMyRecord();
        // Pinch dollars are divided by ten, so a value of 25 becomes 2.5 and is shown as "2.5元".
        float money = ((float) forUser.getPinchDollar()) / 10.0f;
        shareInfo.setObtainMoney(String.format("%s元", new Object[]{String.valueOf(money)}));
        String totalBomb = String.valueOf(winnerInfo.getWinnerNum());
        if (winnerInfo.getWinnerNum() > 10000) {
            totalBomb = StringUtils.getDecimal(winnerInfo.getWinnerNum()) + "万";
        }
        shareInfo.setBeatPercent(String.format("全国%s", new Object[]{forUser.getRankPercent()}));
        shareInfo.setCorrectlyNum(forUser.getCorrectNum());
        shareInfo.setBonus(String.valueOf(this.award));
        // All steps after the icon loads run in the success callback; if the load fails, only a
        // toast is shown and nothing is shared.
        BitmapUtils.loadUserIcon(this.viewModel.mContext, UserSession.getInstance().getIconUrl()).subscribe(bitmap -> {
            shareInfo.setIconImage(bitmap);
            Bitmap shareBitmap = BitmapUtils.generateShareBitmap(this.viewModel.mContext.getApplicationContext(), shareInfo, 256);
            ShareInfo share = new ShareInfo();
            share.setBitmap(shareBitmap);
            // The bitmap is attached directly and also written to question.jpg, whose returned
            // path becomes the bitmap URL.
            share.setBitmapUrl(FileUtils.writeBitmap(this.viewModel.mContext, shareBitmap, "question.jpg"));
            // The view model's context must be an Activity, or this cast throws.
            ShareLauncher.shareContent((Activity) this.viewModel.mContext, share, 258);
        }, throwable -> ToastUtils.showShort(this.viewModel.mContext, "加载图片失败"));
    }

    @Override
    public void onConfirm() {
    }
}
