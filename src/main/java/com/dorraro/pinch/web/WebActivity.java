/*
 * Hosts a WebFragment for a title and URL; the startAction variant chosen decides which fragment
 * factory is used. During sign-up it also serves the invite-code page. Events from the web page go
 * through RxBus, and receiveBaseEvent either submits the typed code to WebViewModel or skips the
 * step. Skipping saves the credentials carried in the params bundle, binds the third-party
 * profile, logs in to chat and opens MainActivity. On the invite-code URL, both swipe-back and the
 * back key are disabled, so the page is left only through those events.
 */
package com.dorraro.pinch.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseSwipeBackActivity;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.login_reg.LoginInfo;
import com.dorraro.pinch.login_reg.UserTokenModel;
import com.dorraro.pinch.login_reg.otherloginmode.BindingUserInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.PlayGameBean;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;

import java.util.HashMap;

public class WebActivity extends BaseSwipeBackActivity {
    private static final String DEBUG_TAG = "debug_WebActivity";
    private static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_INVITECODE_SKIP = "extra_invite_code_skip";
    public static final String EXTRA_LOGININFO = "extra_login_info";
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String EXTRA_PLAY_GAME = "extra_play_game";

    /**
     * Fetched through WebViewModel.getInstance, in initView, not constructed here.
     */
    private WebViewModel mWebViewModel;
    private Intent intent;
    private String url;
    /**
     * Set only when the launch Intent carries the params bundle; otherwise it stays null and the
     * invite-code events skip the credential steps.
     */
    private LoginInfo loginInfo;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.activity_webview);
    }

    public static void startAction(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void startAction(Context context, String title, String url, PlayGameBean playgame) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PLAY_GAME, playgame);
        context.startActivity(intent);
    }

    /**
     * This variant always adds EXTRA_INVITECODE_SKIP, even when it is false, and adds the params
     * bundle only when it is non-null.
     */
    public static void startAction(Context context, String title, String url, boolean inviteCodeSkip, Bundle params) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_INVITECODE_SKIP, inviteCodeSkip);
        if (params != null) {
            intent.putExtra(EXTRA_PARAMS, params);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        mWebViewModel = WebViewModel.getInstance(this);
        intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        // Checks extra presence, not value, so any launch through the invite-code variant takes
        // this branch before the play-game check.
        if (intent.hasExtra(EXTRA_INVITECODE_SKIP)) {
            boolean skip = intent.getBooleanExtra(EXTRA_INVITECODE_SKIP, false);
            loadRootFragment(R.id.fl_invite_code, WebFragment.getInstance(this, title, url, skip));
        } else if (intent.hasExtra(EXTRA_PLAY_GAME)) {
            PlayGameBean playGameBean = intent.getParcelableExtra(EXTRA_PLAY_GAME);
            loadRootFragment(R.id.fl_invite_code, WebFragment.getInstance(this, title, url, playGameBean));
        } else {
            loadRootFragment(R.id.fl_invite_code, WebFragment.getInstance(this, title, url));
        }
        if (intent.hasExtra(EXTRA_PARAMS)) {
            // Expects the bundle to hold a LoginInfo under EXTRA_LOGININFO; the cast fails if
            // another Serializable is stored there.
            loginInfo = (LoginInfo) intent.getBundleExtra(EXTRA_PARAMS).getSerializable(EXTRA_LOGININFO);
        }
        // Paired with onBackPressedSupport, this keeps the user on the invite-code page until it
        // posts one of the events below.
        if (TextUtils.equals(H5UrlManager.INVITE_CODE_URL, url)) {
            setSwipeBackEnable(false);
        }
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        switch (event.msg) {
            case "webactivty_invite_code"://回调h5输入的邀请码
                String inviteCode = (String) event.data;
                // A null or empty code shows a prompt and stops, without calling the server.
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.showShort(WebActivity.this, "请输入邀请码");
                    return;
                }
                // Submission needs both loginInfo and its token; if either is missing, the event
                // is silently ignored.
                if (loginInfo != null) {
                    UserTokenModel.TokenBean tokenBean = loginInfo.getTokenBean();
                    if (tokenBean != null) {
                        String accessToken = tokenBean.access_token;
                        int uid = tokenBean.uid;
                        mWebViewModel.checkInviteCode(accessToken, uid, inviteCode);
                    }
                }
                break;
            case "webactivty_invite_code_skip":
                if (loginInfo != null) {
                    UserTokenModel.TokenBean tokenBean = loginInfo.getTokenBean();
                    if (tokenBean != null) {
                        // Saving first makes the getUserId and getAccessToken calls in
                        // ChatUtil.login below use the new token. Without loginInfo, login uses
                        // whatever the session already holds.
                        UserSession.getInstance()
                                .saveCredentials(tokenBean.uid, tokenBean.access_token, tokenBean.refresh_token);
                        BindingUserInfo.bindingLoginMode(tokenBean.access_token, tokenBean.uid,
                                createBodyMap(loginInfo));
                    }
                }
                ChatUtil.login(UserSession.getInstance().getUserId(), UserSession.getInstance()
                        .getAccessToken(), mContext, loginStatus -> {
                    // Only SUCCESS opens MainActivity and closes this page; any other status shows
                    // a network toast and stays on the invite page.
                    switch (loginStatus) {
                        case SUCCESS:
                            MainActivity.startAction(mContext);
                            ((Activity) mContext).finish();
                            break;
                        default:
                            ToastUtils.showShort(getApplicationContext(), "网络异常");
                            break;
                    }
                });
                break;
        }
    }

    /**
     * Nick, icon, sex and birth_date are always put. The openid and unionid keys depend on the
     * login type: for example, type 17 adds qq_openid and qq_unionid, while an unlisted type adds
     * no id keys at all.
     */
    private HashMap<String, Object> createBodyMap(LoginInfo loginInfo) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("nick", loginInfo.getNickname());
        body.put("icon", loginInfo.getHeadPath());
        body.put("sex", loginInfo.getSex());
        body.put("birth_date", loginInfo.getBirth_date());

        String openid = loginInfo.getOpenid();
        String unionid = loginInfo.getUnionid();
        int loginType = loginInfo.getLoginType();
        // login types: 16 = WeChat, 17 = QQ, 256 = Weibo
        if (loginType == 16) {
            body.put("weixin_openid", openid);
            body.put("weixin_unionid", unionid);
        } else if (loginType == 17) {
            body.put("qq_openid", openid);
            body.put("qq_unionid", unionid);
        } else if (loginType == 256) {
            body.put("weibo_openid", openid);
            body.put("weibo_unionid", unionid);
        }
        return body;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(DEBUG_TAG, "174 ,onActivityResult: requestCode = " + requestCode + "  ,, resultCode = " + resultCode);
        // Forwards the request and result codes to the fragment currently on top of the stack.
        getTopFragment().onFragmentResult(requestCode, resultCode, null);
    }

    @Override
    public void onBackPressedSupport() {
        // Back is ignored on the invite-code URL; every other URL keeps the default behaviour.
        if (!TextUtils.equals(H5UrlManager.INVITE_CODE_URL, url)) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, balancing the registration made in initView.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
