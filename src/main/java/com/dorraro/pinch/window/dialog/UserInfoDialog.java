/*
 * Shows a user's profile card (avatar, nick, ID, age and sex, constellation and signature) with
 * action buttons whose visibility comes from UserInfoBuilder flags. Taps on the actions become
 * integer codes, which are passed with the displayed UserInfoBean to a UserInfoClickListener
 * registered through setCallback. The close icon only dismisses. The view is inflated with data
 * binding after the base constructor returns and replaces the base dialog. When the builder holds
 * no user, nothing is filled in, laid out or wired up.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.databinding.DialogLayoutUserinfoUpdateBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.util.DateUtil;
import com.dorraro.pinch.util.L;

import java.text.ParseException;

/**
 * 用户信息
 */
public class UserInfoDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The bean on display, handed back with every reported action code.
     */
    private UserInfoBean userInfo;
    //--------数据成员----------
    private UserInfoClickListener listener2;

    protected UserInfoDialog(UserInfoBuilder builder) {
        super(builder);
        Context context = builder.getContext();
        DialogLayoutUserinfoUpdateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_layout_userinfo_update, null, false);
        dialog = new Dialog(context, R.style.DialogStyle_nomal);
        // The back key closes it, but outside taps do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(binding.getRoot());
        userInfo = builder.getUserInfo();
        // With a null user the bare layout still shows at the style's default size, and no button
        // responds.
        if (userInfo != null) {
            ImageLoader.loadImageWithPlaceholders(builder.getContext(), userInfo.getIcon(), R.drawable.head_bg_def, -1, binding.civUserIcon);
            binding.tvUsername.setText(userInfo.getNick());
            // Example: uid 1024 becomes ID:1024.
            binding.tvId.setText(String.format("%s%s", "ID:", String.valueOf(userInfo.getUid())));
            // A non-zero age from the bean is used directly. An age of 0 falls back to computing
            // it from the birth date, and a parse failure leaves the age text as the layout has
            // it.
            if (userInfo.getAge() != 0){
                setAgeSex(binding,userInfo,userInfo.getAge());
            } else {
                try {
                    int age = DateUtil.getAge(userInfo.getBirth_date());
                    setAgeSex(binding,userInfo,age);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Same fallback for the constellation: a null or empty value is derived from the birth
            // date, and a parse failure leaves the layout text.
            if (TextUtils.isEmpty(userInfo.getConstellation())){
                try {
                    String constellation = DateUtil.getConstellation(userInfo.getBirth_date());
                    binding.tvPink.setText(constellation);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                binding.tvPink.setText(userInfo.getConstellation());
            }
            UserInfoBean.Appendix appendix = userInfo.getAppendix();
            L.e("debug_DialogUserInfoUpdate", "74行,DialogUserInfoUpdate  appendix ======== " + (appendix == null));
            // Without an appendix the signature stays as the layout has it.
            if (appendix != null) {
                binding.tvSignature.setText(appendix.getSignature());
            }
            boolean addFriend = builder.isAddFriend();
            // Some actions share their visibility with a separator line: add-friend with the right
            // line, send-gift with the left line; kick-out has no line of its own.
            binding.tvAddFriend.setVisibility(addFriend ? View.VISIBLE : View.GONE);
            binding.tvRightLine.setVisibility(addFriend ? View.VISIBLE : View.GONE);
            boolean kickout = builder.isKickout();
            binding.tvKickoutRoom.setVisibility(kickout ? View.VISIBLE : View.GONE);
            boolean sendGift = builder.isSendGift();
            binding.tvSendGift.setVisibility(sendGift ? View.VISIBLE : View.GONE);
            binding.tvLeftLine.setVisibility(sendGift ? View.VISIBLE : View.GONE);


            // 90% of the screen width, with the height wrapping the content.
            layoutDialog(dialog, Gravity.CENTER, 0.9F, 0);

            //事件
            binding.tvTipOff.setOnClickListener(this);
            binding.ivClose.setOnClickListener(this);
            binding.tvSendGift.setOnClickListener(this);
            binding.tvAddFriend.setOnClickListener(this);
            binding.tvKickoutRoom.setOnClickListener(this);
            binding.tvHomePage.setOnClickListener(this);//首页
        }
    }

    /**
     * Writes the age followed by 岁 (25 gives 25岁) and puts the sex icon on the left: sex 2 selects
     * icon_male_small, and any other value selects icon_female_small.
     */
    private void setAgeSex(DialogLayoutUserinfoUpdateBinding binding,
                           UserInfoBean userInfo,int age){
        binding.tvAgeSex.setText(String.format("%d%s", age, "岁"));
        binding.tvAgeSex.setCompoundDrawablesWithIntrinsicBounds(userInfo.getSex() == 2 ?
                R.drawable.icon_male_small : R.drawable.icon_female_small, 0, 0, 0);
    }

    /**
     * Overloads rather than overrides BaseDialog.setCallback, because the parameter type differs.
     * The listener goes into listener2, which onClick uses, not into the base callback field.
     */
    public void setCallback(UserInfoClickListener listener) {
        this.listener2 = listener;
    }

    @Override
    public void onClick(View v) {
        // -1 marks taps that report nothing, such as close or any view not listed below.
        int state = -1;
        switch (v.getId()) {
            case R.id.tv_tip_off:
                state = 17;
                break;
            case R.id.iv_close:
                // Close only dismisses; the other actions report their code and leave the dialog
                // open.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_send_gift: {
                state = 19;
                break;
            }
            case R.id.tv_add_friend: {
                state = 20;
                break;
            }
            case R.id.tv_kickout_room: {
                state = 21;
                break;
            }
            case R.id.tv_home_page: {
                state = 22;
                break;
            }
        }
        // Every reported code comes with the bean given at build time, so the listener knows which
        // user was acted on.
        if (state != -1) {
            if (listener2 != null) {
                listener2.onClick(state, userInfo);
            }
        }
    }

    //--------InnerClass----------
    public static class UserInfoBuilder extends BaseDialogBuilder {

        private UserInfoBean userInfo;
        /**
         * These flags default to false, so each optional action stays hidden unless the caller
         * enables it.
         */
        private boolean addFriend;
        private boolean kickout;
        private boolean sendGift;

        public UserInfoBuilder setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public UserInfoBuilder setAddFriend(boolean addFriend) {
            this.addFriend = addFriend;
            return this;
        }

        public UserInfoBuilder setKickout(boolean kickout) {
            this.kickout = kickout;
            return this;
        }

        public UserInfoBuilder setSendGift(boolean sendGift) {
            this.sendGift = sendGift;
            return this;
        }

        @Override
        public BaseDialog build() {
            return create();
        }

        public UserInfoDialog create() {
            return new UserInfoDialog(this);
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public boolean isAddFriend() {
            return addFriend;
        }

        public boolean isKickout() {
            return kickout;
        }

        public boolean isSendGift() {
            return sendGift;
        }
    }

    public interface UserInfoClickListener {
        void onClick(int tag, UserInfoBean userInfoBean);
    }

}
