/*
 * Builds shareable card views from a QuestionShareInfo: createShareView dispatches on
 * shareViewType to one of three builders. Each builder inflates its own layout without a parent,
 * fills an avatar bitmap, a QR code bitmap and text, and returns the root view. Highlighted parts
 * of text are found with indexOf in the already formatted string and wrapped in color or size
 * spans by StringUtils. The invite code comes from the UserSession singleton, not from the share
 * info.
 */
package com.dorraro.pinch.image;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.annotation.InjectShareViewType;
import com.dorraro.pinch.login_reg.otherloginmode.QuestionShareInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.view.AutoTextView;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.RoundImageView;

/**
 * 生成分享view的工厂类
 */

@SuppressWarnings("WrongConstant")
public class ShareViewFactory {
    /**
     * 生成不同样式的分享View
     *
     * @param context       activity
     * @param mInfo         分享信息对象
     * @param shareViewType 样式
     * @return View 生成View的实例
     */
    public static View createShareView(Context context, QuestionShareInfo mInfo,
                                       @InjectShareViewType int shareViewType) {
        // Only 256, 257 and 258 produce a view; any other type falls through to default and null
        // is returned, so callers must handle null.
        View view = null;
        switch (shareViewType) {
            case 256:
                view = createResultView(context, mInfo);
                break;
            case 257:
                view = createInviteView(context, mInfo);
                break;
            case 258:
                view = createLifeView(context, mInfo);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 生成邀请新用户界面
     *
     * @param context context
     * @return View
     */
    private static View createInviteView(Context context, QuestionShareInfo mInfo) {
        // Inflated with no parent, so the view is attached to no window until the caller places or
        // renders it.
        View view = View.inflate(context, R.layout.layout_share_invite, null);
        TextView shareTvInviteCode = (TextView) view.findViewById(R.id.share_tv_invite_code);
        TextView shareTvUserInvite = (TextView) view.findViewById(R.id.share_tv_user_invite);
        CircleImageView shareCivIcon = (CircleImageView) view.findViewById(R.id.share_civ_icon);
        TextView shareTvInviteReward = (TextView) view.findViewById(R.id.share_tv_hint_reward);
        ImageView shareIvInviteEwm = (ImageView) view.findViewById(R.id.share_iv_qrcode);
        // 头像
        shareCivIcon.setImageBitmap(mInfo.getIconImage());
        // 邀请码
        shareTvInviteCode.setText(UserSession.getInstance().getInviteCode());
        // 用户，邀请您参与
        shareTvUserInvite.setText(String.format(context.getString(R.string.share_user_invite), mInfo.getUsername()));
        // 二维码
        int ewmWH = DisplayUtil.dp2px(context, 80);
        // ewmWH is used for both width and height, so the QR code bitmap is square; it encodes
        // mInfo.getQrUrl().
        shareIvInviteEwm.setImageBitmap(BitmapUtils.generateQrCodeBitmap(mInfo.getQrUrl(), ewmWH, ewmWH));
        // 提示文字点亮
        String strHint = context.getString(R.string.share_hint_reward);
        // The highlight starts at the first "现" in the reward hint and runs to the end of the
        // string, painted in #FF4F00.
        shareTvInviteReward.setText(StringUtils.converTextColor(strHint, strHint.indexOf("现"), strHint.length(), Color.parseColor("#FF4F00")));
        return view;
    }

    /**
     * 生成成绩分享界面
     *
     * @param context context
     * @return View
     */
    private static View createResultView(Context context, QuestionShareInfo mInfo) {
        View view = View.inflate(context, R.layout.layout_share_result, null);
        TextView shareTvUserResult = (TextView) view.findViewById(R.id.share_tv_user_result);
        TextView shareTvCurrentDollar = (TextView) view.findViewById(R.id.share_tv_current_dollar);
        TextView shareTvInviteCode = (TextView) view.findViewById(R.id.share_tv_invite_code);
        TextView shareTvUserInvite = (TextView) view.findViewById(R.id.share_tv_user_invite);
        CircleImageView shareCivIcon = (CircleImageView) view.findViewById(R.id.share_civ_icon);
        TextView shareTvInviteReward = (TextView) view.findViewById(R.id.share_tv_hint_reward);
        ImageView shareIvInviteEwm = (ImageView) view.findViewById(R.id.share_iv_qrcode);
        // 头像
        shareCivIcon.setImageBitmap(mInfo.getIconImage());
        // 邀请码
        shareTvInviteCode.setText(UserSession.getInstance().getInviteCode());
        // 用户，邀请您参与
        shareTvUserInvite.setText(String.format(context.getString(R.string.share_user_invite), mInfo.getUsername()));
        // 二维码
        int ewmWH = DisplayUtil.dp2px(context, 80);
        // Unlike the invite and life views, this QR code encodes the fixed H5UrlManager.PENGPENG
        // value instead of mInfo.getQrUrl().
        shareIvInviteEwm.setImageBitmap(BitmapUtils.generateQrCodeBitmap(H5UrlManager.PENGPENG, ewmWH, ewmWH));
        // 当前账户
        String currentDollar = mInfo.getBonus();
        String strCurrentHint = String.format(context.getString(R.string.share_current_dollar), currentDollar);
        // indexOf finds the first place the bonus text appears after formatting; e.g. if the
        // string formats to "Balance 5.00", the index is 8 and the span from 8 to 12 gets text
        // size 22.
        int currentStartIndex = strCurrentHint.indexOf(currentDollar);
        shareTvCurrentDollar.setText(StringUtils.converTextSize(strCurrentHint, currentStartIndex, currentStartIndex+currentDollar.length(),22));
        // 提示文字点亮
        String strHint = context.getString(R.string.share_hint_reward);
        shareTvInviteReward.setText(StringUtils.converTextColor(strHint, strHint.indexOf("现"), strHint.length(), Color.parseColor("#FF4F00")));

        // 正确题目数, 战胜用户百分比，领取金额
        String correctlyNum = String.valueOf(mInfo.getCorrectlyNum());
        // beatPercent and obtainMoney are searched for in the formatted text below with indexOf,
        // so each span lands on their first occurrence.
        String beatPercent = mInfo.getBeatPercent();
        String obtainMoney = mInfo.getObtainMoney();
        // The same color is used for all three result highlights.
        int changeColor = Color.parseColor("#F9EC4B");
        // 拼接提示文字
        String strResultHint;
        // A count of exactly 12 selects the success template, which takes the obtained money as a
        // third argument; any other count uses the template with only the count and the
        // percentage.
        if (mInfo.getCorrectlyNum() == 12) {
            strResultHint = String.format(context.getString(R.string.share_result_success), correctlyNum, beatPercent, obtainMoney);
        } else {
            strResultHint = String.format(context.getString(R.string.share_result_without), correctlyNum, beatPercent);
        }
        // 题目数初始下标
        int correctlyNumStartIndex = strResultHint.indexOf(correctlyNum);
        // converTextColor creates the SpannableString from the plain text; the converMsgTextColor
        // calls after it add further color spans onto that same result, so all highlights build up
        // in one object.
        SpannableString result = StringUtils.converTextColor(strResultHint, correctlyNumStartIndex, correctlyNumStartIndex+correctlyNum.length(), changeColor);
        // 战胜用户百分比
        int beatPercentStartIndex = strResultHint.indexOf(beatPercent);
        result = StringUtils.converMsgTextColor(result, beatPercentStartIndex, beatPercentStartIndex+beatPercent.length(), changeColor);
        // 领取金额
        if (mInfo.getCorrectlyNum() == 12) {
            // The money is highlighted only in the 12 case, matching the only template that
            // formats it in.
            int moneyStartIndex = strResultHint.indexOf(obtainMoney);
            result = StringUtils.converMsgTextColor(result, moneyStartIndex, moneyStartIndex+obtainMoney.length(), changeColor);
        }
        shareTvUserResult.setText(result);
        return view;
    }

    /**
     * Builds the life reward card: avatar, QR code from getQrUrl(), the download hint, the bonus
     * in an AutoTextView, and a hint with the bonus formatted in.
     */
    private static View createLifeView(Context context, QuestionShareInfo mInfo) {
        View view = View.inflate(context, R.layout.layout_share_getlife, null);
        AutoTextView shareTvBonus = (AutoTextView) view.findViewById(R.id.share_tv_bonus);
        CircleImageView shareCivIcon = (CircleImageView) view.findViewById(R.id.share_civ_icon);
        TextView shareTvHqHint = (TextView) view.findViewById(R.id.share_tv_hq_hint);
        RoundImageView shareIvInviteEwm = (RoundImageView) view.findViewById(R.id.share_iv_qrcode);
        TextView shareTvHintDownload = (TextView) view.findViewById(R.id.share_tv_hint_download);
        // 头像
        shareCivIcon.setImageBitmap(mInfo.getIconImage());
        // 二维码
        int ewmWH = DisplayUtil.dp2px(context, 80);
        shareIvInviteEwm.setImageBitmap(BitmapUtils.generateQrCodeBitmap(mInfo.getQrUrl(), ewmWH, ewmWH));
        // 下载提示文字
        shareTvHintDownload.setText(mInfo.getDownloadHint());
        // bonus
        shareTvBonus.setText(mInfo.getBonus());
        // 邀请提示文字
        String strHqHint = String.format(context.getString(R.string.share_hq_hint_getlift), mInfo.getBonus());
        // Two characters starting at the first "3" in the formatted hint are colored #F9EC4B; e.g.
        // for a hint "x 30" the index is 2 and the span covers "30".
        int hqHintIndex = strHqHint.indexOf("3");
        shareTvHqHint.setText(StringUtils.converTextColor(strHqHint, hqHintIndex, hqHintIndex+2, Color.parseColor("#F9EC4B")));
        return view;
    }
}
