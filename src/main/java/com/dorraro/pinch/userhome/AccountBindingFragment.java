/*
 * Shows the account-and-binding screen: a masked phone number and whether WeChat, QQ and Weibo
 * accounts are linked, and lets the user unbind a linked one. Rows are filled from the user info
 * cached in UserSession, or LoginModeViewModel is asked to load it. Tapping a bound row opens a
 * confirm dialog; confirming maps the mode string to openid and unionid key names and sends
 * "unknown" values through the helper. BaseEvents on RxBus (registered in onViewCreated,
 * unregistered in onDestroyView) then update the rows and the held userInfo, which is saved back
 * to the session on back press.
 */
package com.dorraro.pinch.userhome;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseSwipeBackFragment;
import com.dorraro.pinch.databinding.FragmentLayoutAccountBinding;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.TextImageLayout;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.BottomButtonDialog;

import java.util.HashMap;

/**
 * 账号与绑定页面
 */
public class AccountBindingFragment extends BaseSwipeBackFragment implements View.OnClickListener {
    private FragmentLayoutAccountBinding binding;
    /**
     * Copy of the user info last shown. It is assigned only by showUserInfo and edited by unbind
     * events, so it stays null until info has been shown.
     */
    private UserInfoBean userInfo;
    /**
     * Loads user info and sends the unbind request. It is created in onCreateView so it exists
     * before onViewCreated may call loadUserInfo.
     */
    private LoginModeViewModel helper;

    public static AccountBindingFragment newInstance() {
        return new AccountBindingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout_account, container, false);
        helper = new LoginModeViewModel(getActivity());
        return attachToSwipeBack(binding.getRoot());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView limits event delivery to the time
        // the binding's views exist, since every handler case writes to them.
        RxBus.getDefault().register(this);
        binding.toolbarAccount.title.setText(getResources().getString(R.string.setting_account_binding));
        binding.toolbarAccount.back.setOnClickListener(this);
        // This local shadows the field. The field is filled only once showUserInfo runs, either
        // now from the session cache or later from an unbinding_userinfo event.
        UserInfoBean userInfo = UserSession.getInstance().getUserInfo(getContext());
        if (userInfo != null) {
            showUserInfo(userInfo);
        } else {
            helper.loadUserInfo();
        }
        binding.accountTlPhone.setOnClickListener(this);
        binding.accountTlWechat.setOnClickListener(this);
        binding.accountTlQq.setOnClickListener(this);
        binding.accountTlWeibo.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    private void showUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        String phone = userInfo.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            int length = phone.length();
            if (length == 11) {
                // An 11-character number keeps its first 3 and last 4 characters, so 12345678901
                // becomes 123****8901. Numbers of other lengths are shown unmasked.
                String newContent = phone.substring(0, 3) + "****" + phone.substring(7, length);
                phone = phone.replace(phone, newContent);
            }
        }
        binding.accountTlPhone.setRightText(phone);
        String weixinOpenId = userInfo.getWeixin_openid();
        updateBindingState(binding.accountTlWechat, weixinOpenId);
        String weiboOpenId = userInfo.getWeibo_openid();
        updateBindingState(binding.accountTlWeibo, weiboOpenId);
        String qqOpenId = userInfo.getQq_openid();
        updateBindingState(binding.accountTlQq, qqOpenId);
    }

    /**
     * A row counts as unbound when its openid is null, empty or the literal "unknown", which is
     * the same value buildUnbindParams sends. The right image is hidden for unbound rows.
     */
    private void updateBindingState(TextImageLayout textImageLayout, String openId) {
        if (TextUtils.isEmpty(openId) || TextUtils.equals("unknown", openId)) {
            textImageLayout.setRightText("未绑定");
            textImageLayout.setRightImageVisible(View.GONE);
        } else {
            textImageLayout.setRightText("已绑定");
            textImageLayout.setRightImageVisible(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        Log.e("debug_AccountBindingFragment", "181,onBackPressedSupport:  = ");
        // Persists openids cleared by unbind events, so the cached session matches what this
        // screen showed.
        if (userInfo != null) {
            UserSession.getInstance().saveUserInfo(getContext(), userInfo);
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                _mActivity.onBackPressed();
                break;
            case R.id.account_tl_wechat:
                // The bound state is read back from the row's label text, not from userInfo, so
                // the label written by updateBindingState decides whether the dialog opens.
                if (isBound(binding.accountTlWechat)) {
                    String event = "unbinding_wechat";
                    showUnbindDialog(event);
                } else {
                    ToastUtils.showShort(getContext(), "您还没有绑定微信");
                }
                break;
            case R.id.account_tl_qq:
                if (isBound(binding.accountTlQq)) {
                    String event = "unbinding_qq";
                    showUnbindDialog(event);
                } else {
                    ToastUtils.showShort(getContext(), "您还没有绑定QQ");
                }
                break;
            case R.id.account_tl_weibo:
                if (isBound(binding.accountTlWeibo)) {
                    String event = "unbinding_weibo";
                    showUnbindDialog(event);
                } else {
                    ToastUtils.showShort(getContext(), "您还没有绑定微博");
                }
                break;
        }
    }

    private void showUnbindDialog(final String mode) {
        BottomButtonDialog dialog = (BottomButtonDialog) new BottomButtonDialog.Builder()
                .setContext(getActivity())
                .setContent("解绑后将无法使用该社交账号登陆此账号")
                .setLeftText("解绑")
                .setRightText("取消")
                .build();
        dialog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void leftClick() {
                // The rows are not changed here; they change only when the matching event arrives.
                dialog.dismiss();
                requestUnbind(mode);
            }

            @Override
            public void rightClick(String tag) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean isBound(TextImageLayout textImageLayout) {
        String text = textImageLayout.getRightText();
        // True only when the label is exactly "已绑定"; null or empty text gives false.
        return !TextUtils.isEmpty(text) && TextUtils.equals(text, "已绑定");
    }

    private void requestUnbind(String mode) {
        String openIdName = "";
        String unionIdName = "";
        switch (mode) {
            case "unbinding_wechat":
                openIdName = "weixin_openid";
                unionIdName = "weixin_unionid";
                break;
            case "unbinding_qq":
                openIdName = "qq_openid";
                unionIdName = "qq_unionid";
                break;
            case "unbinding_weibo":
                openIdName = "weibo_openid";
                unionIdName = "weibo_unionid";
                break;
        }
        // A mode not matched above leaves both names empty, so no request is sent.
        if (!TextUtils.isEmpty(openIdName) && !TextUtils.isEmpty(unionIdName)) {
            HashMap<String, Object> params = buildUnbindParams(openIdName, unionIdName);
            helper.bindLoginMode(mode, params);
        }
    }

    @NonNull
    private HashMap<String, Object> buildUnbindParams(String openIdName, String unionIdName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nick", "");
        params.put("icon", "");
        params.put("sex", 0);
        params.put("birth_date", "");
        params.put(openIdName, "unknown");
        params.put(unionIdName, "unknown");
        return params;
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        // The three unbinding cases use the same mode strings passed to bindLoginMode. Each one
        // marks its row unbound and sets the held openid to "", which also reads as unbound when
        // shown again.
        switch (baseEvent.msg) {
            case "unbinding_wechat":
                updateBindingState(binding.accountTlWechat, null);
                userInfo.setWeixin_openid("");
                break;
            case "unbinding_qq":
                updateBindingState(binding.accountTlQq, null);
                userInfo.setQq_openid("");
                break;
            case "unbinding_weibo":
                updateBindingState(binding.accountTlWeibo, null);
                userInfo.setWeibo_openid("");
                break;
            case "unbinding_userinfo":
                // The replacement info is saved to the session first and then shown, which also
                // replaces the held userInfo field.
                UserInfoBean userInfo = (UserInfoBean) baseEvent.data;
                UserSession.getInstance().saveUserInfo(getContext(), userInfo);
                showUserInfo(userInfo);
                break;
        }
    }
}
