/*
 * Shows two matched players side by side through a data-bound layout attached to this frame, each
 * with avatar, name, age badge and gender icon. The right side also carries an add-friend button
 * whose current label decides what a click does. The add label sends a request and turns into the
 * sent label. The agree label, set through updateRightText, sends agreement and shows the
 * already-friends hint. Clicks reach the owner through the listener as one of two action codes,
 * and the remaining methods switch the hint lines on either side.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.databinding.LayoutGameviewMatchBinding;
import com.dorraro.pinch.util.DateUtil;

import java.text.ParseException;

/**
 * Description: 匹配游戏的view
 */

public class GameMatchView extends FrameLayout {

    /**
     * Action codes handed to OnAddFriendClickListener.onClick: the first for sending a request,
     * the second for accepting one.
     */
    public static final int CLICK_SEND_ADD_FRIEND = 17;
    public static final int CLICK_SEND_AGREE = 18;

    private LayoutGameviewMatchBinding mBinding;
    private OnAddFriendClickListener mOnAddFriendClickListener;
    private Context mContext;

    public GameMatchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GameMatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameMatchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Attaching to this frame makes the layout's root a child here, and the binding gives
        // typed access to its views.
        mBinding = DataBindingUtil.inflate
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                        R.layout.layout_gameview_match, this, true);
    }

    public void setOnAddFriendClickListener(OnAddFriendClickListener onAddFriendClickListener) {
        this.mOnAddFriendClickListener = onAddFriendClickListener;
    }

    public void setLeftUserInfo(String iconUrl, String nickName, String birthday, int gender) {
        ImageLoader.loadImageWithPlaceholders(mContext, iconUrl, R.drawable.head_bg_def, -1, mBinding.civLeftUserIcon);
        mBinding.tvLeftUserName.setText(nickName);
        // A birthday that DateUtil cannot parse leaves the age at 0, so the badge then reads 0岁
        // instead of failing.
        int age = 0;
        try {
            age = DateUtil.getAge(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mBinding.tvLeftAge.setText(age + "岁");
        // Gender code 2 picks the male tag; any other value picks the female tag.
        mBinding.tvLeftAge.setCompoundDrawablesWithIntrinsicBounds(gender == 2 ?
                        R.drawable.peng_icon_tag_male :
                        R.drawable.peng_icon_tag_female,
                0, 0, 0);
    }

    public void setRightUserInfo(String iconUrl, String nickName, String birthday, int gender) {
        // Each call starts the button hidden. Its label and style are reset below, but only
        // showRightAddFriend makes it visible again.
        mBinding.tvRightAddFriend.setVisibility(GONE);
        ImageLoader.loadImageWithPlaceholders(mContext, iconUrl, R.drawable.head_bg_def, -1, mBinding.civRightUserIcon);
        mBinding.tvRightUserName.setText(nickName);
        int age = 0;
        try {
            age = DateUtil.getAge(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mBinding.tvRightAge.setText(age + "岁");
        mBinding.tvRightAge.setCompoundDrawablesWithIntrinsicBounds(gender == 2 ?
                        R.drawable.peng_icon_tag_male :
                        R.drawable.peng_icon_tag_female,
                0, 0, 0);

        setTvAddFriendText(mBinding.tvRightAddFriend, mContext.getString(R.string.game_add_friend), R.drawable.shape_game_friend_add, Color.WHITE);

        // Calls the listener without a null check, so setOnAddFriendClickListener has to come
        // before the first click.
        mBinding.tvRightAddFriend.setOnClickListener(v -> {
            // The first click sends the request and switches to the sent style. Only the agree
            // label is handled as agreement; the sent label ignores clicks.
            if (TextUtils.equals(mBinding.tvRightAddFriend.getText().toString(), mContext.getString(R.string.game_add_friend))) {
                mBinding.tvLeftHint.setVisibility(VISIBLE);
                mOnAddFriendClickListener.onClick(CLICK_SEND_ADD_FRIEND);
                setTvAddFriendText(mBinding.tvRightAddFriend, "已发送", R.drawable.shape_game_friend_send, Color.parseColor("#5C5C5C"));
            } else if (TextUtils.equals(mBinding.tvRightAddFriend.getText().toString(), mContext.getString(R.string.game_agree))) {
                // 发送同意好友
                mOnAddFriendClickListener.onClick(CLICK_SEND_AGREE);
                // 隐藏添加好友按钮和左侧提示，右侧显示"你们已经是好友啦！"
                mBinding.tvRightAddFriend.setVisibility(GONE);
                mBinding.tvLeftHint.setVisibility(GONE);
                updateRightHintText();
            }
        });
    }

    /**
     * Applies one button state as a unit: label, text colour and background drawable.
     */
    private void setTvAddFriendText(TextView tvAddFriend, String text, int background, int color) {
        tvAddFriend.setText(text);
        tvAddFriend.setTextColor(color);
        tvAddFriend.setBackgroundResource(background);
    }

    /**
     * Switches the button to the agree label with dark text, so the next click in
     * setRightUserInfo's handler sends CLICK_SEND_AGREE instead of a new request.
     */
    public void updateRightText() {
        setTvAddFriendText(mBinding.tvRightAddFriend, mContext.getString(R.string.game_agree), R.drawable.shape_game_friend_agree, mContext.getResources().getColor(R.color.gray_33));
    }

    /**
     * Shown once both players are friends; it also hides the left hint that appears after a
     * request is sent.
     */
    public void updateRightHintText() {
        mBinding.tvRightHint.setVisibility(VISIBLE);
        mBinding.tvRightHint.setText("你们已经是好友啦！");
        mBinding.tvLeftHint.setVisibility(GONE);
    }

    public interface OnAddFriendClickListener {

        void onClick(int action);
    }

    /**
     * Passing true hides the add-friend button and false shows it.
     */
    public void showRightAddFriend(boolean show) {
        if (show) {
            mBinding.tvRightAddFriend.setVisibility(GONE);
        } else {
            mBinding.tvRightAddFriend.setVisibility(VISIBLE);
        }
    }

    /**
     * Both re-challenge methods set the same fixed text; showRightHint only reveals whatever text
     * the right hint already holds.
     */
    public void showLeftReChallengeHint() {
        mBinding.tvLeftHint.setVisibility(VISIBLE);
        mBinding.tvLeftHint.setText("不要走，决战到天亮");
    }

    public void showRightHint() {
        mBinding.tvRightHint.setVisibility(VISIBLE);
    }

    public void showRightReChallengeHint() {
        mBinding.tvRightHint.setVisibility(VISIBLE);
        mBinding.tvRightHint.setText("不要走，决战到天亮");
    }
}
