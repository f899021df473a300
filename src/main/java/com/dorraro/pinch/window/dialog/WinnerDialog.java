/*
 * Builds a round's result dialog from a WinnerDialogBuilder, which setResult can fill from an
 * Impb.MsgHQWinner message. It lists up to three winners in a RecyclerView and shows the total
 * winner count. It also shows the current user's own result as styled text, whose colours, spacing
 * and coin icon depend on whether that user won. The confirm and show-off buttons use
 * ConfirmClickListener2 and WinnerShareClickListener, which read the package-visible listener3 at
 * tap time. A WinnerDialogListener set through setCallback is therefore what the taps reach.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.view.AnswerItemDecoration;
import com.dorraro.pinch.view.CircleImageView;

import impb.Impb;

import java.util.List;

/**
 * 获胜界面
 */
public class WinnerDialog extends BaseDialog {

    //--------数据成员----------
    WinnerDialogListener listener3;

    //--------构造方法----------
    protected WinnerDialog(WinnerDialogBuilder builder) {
        // super only creates a default dialog and runs the empty initContent; the DialogStyle_top
        // dialog built below replaces it.
        super(builder);
        Context context = builder.getContext();
        View rootView = View.inflate(context, R.layout.dialog_layout_answer, null);
        dialog = new Dialog(context, R.style.DialogStyle_top);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        // The back key closes it, but outside taps do not.
        dialog.setCanceledOnTouchOutside(false);

        //初始化组件
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_recyclerview);
        TextView sizeText = (TextView) rootView.findViewById(R.id.dialog_tv_last);
        TextView confirmText = (TextView) rootView.findViewById(R.id.dialog_tv_confirm);
        TextView resultText = (TextView) rootView.findViewById(R.id.dialog_tv_result);
        final CircleImageView userIcon = (CircleImageView) rootView.findViewById(R.id.dialog_civ_current_user);
        TextView showOffText = (TextView) rootView.findViewById(R.id.dialog_tv_show_off);
        TextView noDataText = (TextView) rootView.findViewById(R.id.dialog_tv_no_data);

        // The builder's raw list must hold Impb.MsgHQWinner.UserInfo entries, because the adapter
        // binds each element as one.
        final List<Impb.MsgHQWinner.UserInfo> msgAnswerResultList = builder.getList();
        // A null or empty list shows the no-data text instead and leaves the RecyclerView without
        // an adapter.
        boolean b = msgAnswerResultList != null && msgAnswerResultList.size() > 0;
        recyclerView.setVisibility(b ? View.VISIBLE : View.GONE);
        noDataText.setVisibility(b ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        AnswerItemDecoration decoration = new AnswerItemDecoration(DisplayUtil.dp2px(context, 10), true);
        recyclerView.addItemDecoration(decoration);
        if (b) {
            recyclerView.setAdapter(new BaseQuickAdapter<Impb.MsgHQWinner.UserInfo, BaseViewHolder>(R.layout.dialog_answer_item, msgAnswerResultList) {
                protected void convertUserInfo(BaseViewHolder helper, Impb.MsgHQWinner.UserInfo item) {
                    CircleImageView headImageView = helper.getView(R.id.dialog_item_civ_icon);
                    ImageLoader.loadImageWithPlaceholders(context, item.getIcon(), R.drawable.head_bg_def, -1, headImageView);
                    helper.setText(R.id.dialog_item_tv_name, item.getNick());
                    TextView pinchStatus = helper.getView(R.id.dialog_item_tv_status);
                    // Each row shows the winner's coin amount as text, with the coin icon on its
                    // left 6dp away.
                    pinchStatus.setText(String.valueOf(item.getPinchDollar()));
                    pinchStatus.setCompoundDrawablePadding(DisplayUtil.dp2px(context, 6));
                    pinchStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pengbi, 0, 0, 0);
                }

                @Override
                protected void convert(BaseViewHolder helper, Impb.MsgHQWinner.UserInfo item) {
                    convertUserInfo(helper, item);
                }

                @Override
                public int getItemCount() {
                    int itemCount = super.getItemCount();
                    // Caps the rows at three: 5 winners show 3 rows, 2 winners show 2; the full
                    // total appears only in the count text.
                    return itemCount <= 3 ? itemCount : 3;
                }
            });
        }
        // Example: a winner count of 12 gives 等12位朋友. The count comes from the builder, not the
        // list size, so it can exceed the rows shown.
        sizeText.setText(String.format("%s%d%s", "等", builder.getWinnerNum(), "位朋友"));
        Impb.MsgHQWinner.MyInfo myInfo = builder.getMyInfo();
        // Without myInfo, the result text, the show-off text and the user icon keep their layout
        // defaults.
        if (null != myInfo) {
            boolean win = myInfo.getIsWinner();
            // A win shows show_off; otherwise share_get_resurrection.
            showOffText.setText(win ? R.string.show_off : R.string.share_get_resurrection);
            // The avatar is the signed-in user's icon from UserSession, not one taken from myInfo.
            ImageLoader.loadImageWithPlaceholders(context, UserSession.getInstance().getIconUrl(), R.drawable.head_bg_def, -1, userIcon);
            userIcon.setBorderWidth(DisplayUtil.dp2px(context, 2));
            String right = String.valueOf(myInfo.getCorrectNum());
            String perCent = myInfo.getRankPercent();
            if (win) {// 胜利
                String pinchDollarNum = String.valueOf(myInfo.getPinchDollar());
                userIcon.setBorderColor(Color.parseColor("#FFFF8429"));
                int orange = context.getResources().getColor(R.color.dialog_dollar_color);
                String content = String.format(context.getString(R.string.answer_result_success), right, perCent, pinchDollarNum);
                // Each highlight is placed with indexOf, so it covers the first place in the
                // formatted text where that value's text appears. For example, a right value of
                // "12" found at index 5 gives the span 5 to 7.
                int rightIndex = content.indexOf(right);
                int perIndex = content.indexOf(perCent);
                int dollarIndex = content.indexOf(pinchDollarNum);
                SpannableString spannableString = StringUtils.converTextColor(content, rightIndex, rightIndex + right.length(), orange);
                spannableString = StringUtils.converMsgTextColor(spannableString, perIndex, perIndex + perCent.length(), orange);
                spannableString = StringUtils.converMsgTextColor(spannableString, dollarIndex, dollarIndex + pinchDollarNum.length(), orange);
                // The coin amount gets both the highlight colour and a text size of 24 through the
                // StringUtils helpers.
                spannableString = StringUtils.converTextSize(spannableString, dollarIndex, dollarIndex + pinchDollarNum.length(), 24);
                Drawable pengbiDrawable = context.getResources().getDrawable(R.drawable.icon_pengbi);
                int convert = DisplayUtil.dp2px(context, 34);
                pengbiDrawable.setBounds(0, 0, convert, convert);
                // The coin drawable, 34dp square, replaces the first letter a in the formatted
                // text, so the success string must contain one.
                int positionFlag = content.indexOf("a");
                spannableString = StringUtils.converDrawable(spannableString, positionFlag, positionFlag + 1, pengbiDrawable);
                // The line spacing multiplier is 1.0 for the win text and 1.5 for the loss text.
                resultText.setLineSpacing(0, 1.0F);
                resultText.setText(spannableString);
            } else {// 失败
                userIcon.setBorderColor(Color.parseColor("#FF5BBEFF"));
                int white = context.getResources().getColor(R.color.color_answer_result_without);
                String content = String.format(context.getString(R.string.answer_result_out), right, perCent);
                int rightIndex = content.indexOf(right);
                int perIndex = content.indexOf(perCent);
                SpannableString spannableString = StringUtils.converTextColor(content, rightIndex, rightIndex + right.length(), white);
                spannableString = StringUtils.converMsgTextColor(spannableString, perIndex, perIndex + perCent.length(), white);
                resultText.setLineSpacing(0, 1.5F);
                resultText.setText(spannableString);
            }
        }
        //添加监听器
        confirmText.setTag(0);
        showOffText.setTag(1);
        // Confirm notifies onConfirm and then dismisses; show-off only notifies onWinnerShare and
        // leaves the dialog open.
        confirmText.setOnClickListener(ConfirmClickListener2.create(this));
        showOffText.setOnClickListener(WinnerShareClickListener.create(this, builder));
        //布局
        layoutDialog(dialog, Gravity.CENTER_VERTICAL, 0.9, 0);
    }

    /**
     * Overloads BaseDialog.setCallback with a different parameter type. It fills listener3, which
     * both click listeners read at tap time.
     */
    public void setCallback(WinnerDialogListener listener) {
        this.listener3 = listener;
    }

    //--------InnerClass----------
    public static class WinnerDialogBuilder extends BaseDialogBuilder {
        private Impb.MsgHQWinner.MyInfo myInfo;
        private int winnerNum;
        //简单抽取下
        private Impb.MsgHQWinner result;

        public WinnerDialogBuilder setMyInfo(Impb.MsgHQWinner.MyInfo myInfo) {
            this.myInfo = myInfo;
            return this;
        }

        /**
         * Copies myInfo, the winner list and the count out of the message, so result must not be
         * null. Calling setMyInfo, setList or setWinnerNum afterwards overrides the copied values.
         */
        public WinnerDialogBuilder setResult(Impb.MsgHQWinner result) {
            this.result = result;
            //简单处理下
            setMyInfo(result.getMyRecord());
            setList(result.getWinnersList());
            setWinnerNum(result.getWinnerNum());
            return this;
        }

        public WinnerDialogBuilder setWinnerNum(int winnerNum) {
            this.winnerNum = winnerNum;
            return this;
        }

        @Override
        public BaseDialog build() {
            return new WinnerDialog(this);
        }

        public Impb.MsgHQWinner.MyInfo getMyInfo() {
            return myInfo;
        }

        public int getWinnerNum() {
            return winnerNum;
        }

        /**
         * Null unless setResult was called; this is the value onWinnerShare receives.
         */
        public Impb.MsgHQWinner getResult() {
            return result;
        }
    }

    public interface WinnerDialogListener {
        void onConfirm();
        void onWinnerShare(Impb.MsgHQWinner result);
    }

}
