/*
 * Hosts a WebView page and bridges it to native features through JavaScript prompt() calls.
 * onViewCreated reads title and url from the arguments, shapes the toolbar according to the kind
 * of url, configures the WebView, loads the page and installs a WebChromeClient whose onJsPrompt
 * sends JSON messages from pages on url's host to paresingJson. That dispatcher either answers at
 * once through the JsPromptResult or starts native work such as photo picking, payment, sharing or
 * game launch. Results of that work come back as RxBus events to receiveBaseEvent, which calls
 * named JavaScript functions in the page through loadUrl("javascript:..."). The fragment registers
 * with RxBus in onViewCreated and unregisters in onDestroyView, and the handlers share url, mUid,
 * mPlayGameBean, needCrop and the title stack.
 */
package com.dorraro.pinch.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torvinor.im.IMService;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yanzhenjie.durban.Durban;
import com.dorraro.pinch.R;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseSwipeBackFragment;
import com.dorraro.pinch.image.ImagePicker;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.databinding.FragmentLayoutWebBinding;
import com.dorraro.pinch.discovery.PersonDiscoveryActivity;
import com.dorraro.pinch.game.GameTransitionActivity;
import com.dorraro.pinch.im.PeerMessageActivity;
import com.dorraro.pinch.login_reg.RecordVoiceActivity;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.otherloginmode.QuestionShareInfo;
import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.login_reg.otherloginmode.wechat.LoginWechat;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.AvatarPicker;
import com.dorraro.pinch.userhome.PlayGameBean;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.DateUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.StorageUtils;
import com.dorraro.pinch.util.SystemUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.video.openlive.bean.WorkerThread;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;
import com.dorraro.pinch.watching.PlayGameViewModel;
import com.dorraro.pinch.window.dialog.PhotoPickerDialog;
import com.dorraro.pinch.window.dialog.ShareLauncher;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swipe-back fragment that shows an H5 page and acts as the click listener for its toolbar and
 * user-centre buttons, dispatching on view id in onClick.
 */
public class WebFragment extends BaseSwipeBackFragment implements View.OnClickListener {

    /**
     * Tag passed to every L log call in this class.
     */
    private static final String DEBUG_TAG = "debug_WebFragment";

    /**
     * Argument key for the toolbar title; an empty title hides the toolbar until the page reports
     * one.
     */
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * Argument key for the page address that is loaded and whose host gates the prompt bridge.
     */
    public static final String EXTRA_URL = "extra_url";

    /**
     * Argument key for a flag that, when true, inflates the right-hand toolbar text whose click
     * posts the skip event.
     */
    public static final String EXTRA_INVITECODE_SKIP = "extra_invitecode_skip";

    /**
     * Argument key for the PlayGameBean parcel, read only when url is a game-detail address.
     */
    public static final String EXTRA_PLAY_GAME = "extra_play_game";

    /**
     * Title and address from the arguments; for game-detail pages onViewCreated strips the
     * trailing query from url before loading it.
     */
    private String title;
    private String url;

    /**
     * Chosen by the uploadAvotor (true) and uploadImage (false) prompts and read when the
     * reg_photo_url event arrives, to decide between cropping and direct upload.
     */
    private boolean needCrop;

    /**
     * Stack of page titles pushed by onReceivedTitle and popped by goBack so the toolbar follows
     * WebView history.
     */
    private List<String> mTitleList;
    private FragmentLayoutWebBinding mBinding;
    /**
     * User id parsed from a user-info page address, 0 when none was parsed; it drives the edit
     * button, friend apply, chat room entry and messaging.
     */
    private int mUid;
    /**
     * Friend state delivered by the p2p_get_relationship event.
     */
    private boolean mIsFriend;
    private PlayGameViewModel mPlayGameViewModel;
    /**
     * Game description used by the startGame prompt and the game events; set only on game-detail
     * pages or by game_detail_click_start.
     */
    private PlayGameBean mPlayGameBean;
    /**
     * Game type returned to the page by the getGameDetail prompt.
     */
    private int mGameType;
    /**
     * Local path of the game framework, cached once known so a later start does not download it
     * again.
     */
    private String mFrameWorkPath;
    //开谈保存判断是否需要显示编辑任务按钮的
    private boolean isShowSave;

    {
        // Default is cropping, so a photo event that arrives before any upload prompt goes through
        // the crop step.
        needCrop = true;
        mTitleList = new ArrayList<>();
    }

    /**
     * Starts PayTask.payV2 on a new thread because the call returns only when the payment flow
     * ends; the result map is posted as WEB_ALIPAY, and receiveBaseEvent turns it into JSON for
     * the page's payComplete.
     */
    private void doAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(_mActivity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                RxBus.getDefault().post(new BaseEvent<>("WEB_ALIPAY", result));
                L.i("msp", result.toString());
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * use this method to get instance
     *
     * @param title tool bar title, if title is empty,tool bar will gone;
     * @param url   load web url
     * @return WebFragment instance
     */
    public static WebFragment getInstance(Context _mActivity, String title, String url) {
        // The instance exists only to supply the class name; Fragment.instantiate builds the
        // returned fragment with the bundle as its arguments.
        WebFragment w = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_URL, url);
        return (WebFragment) instantiate(_mActivity, w.getClass().getName(), bundle);
    }

    /**
     * Same as the two-argument form, plus the PlayGameBean parcel that onViewCreated reads for
     * game-detail addresses.
     */
    public static WebFragment getInstance(Context _mActivity, String title, String url, PlayGameBean bean) {
        WebFragment w = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_URL, url);
        bundle.putParcelable(EXTRA_PLAY_GAME, bean);
        return (WebFragment) instantiate(_mActivity, w.getClass().getName(), bundle);
    }

    /**
     * Same as the two-argument form, plus the flag that adds the right-hand skip text to the
     * toolbar.
     */
    public static WebFragment getInstance(Context _mActivity, String title, String url, boolean isShowRight) {
        WebFragment w = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_URL, url);
        bundle.putBoolean(EXTRA_INVITECODE_SKIP, isShowRight);
        return (WebFragment) instantiate(_mActivity, w.getClass().getName(), bundle);
    }

    /**
     * Builds the getConfig answer from the current session, e.g.
     * {"access_token":"…","uid":42,"Ipinch-Common":"…","inviteCode":"…"}; putOpt leaves out null
     * values, and on JSONException the result is "", which makes paresingJson confirm the prompt
     * with no value.
     */
    private String getUserInfo() {
        String userInfo = "";
        try {
            int userID = UserSession.getInstance().getUserId();
            String accessToken = UserSession.getInstance().getAccessToken();
            String ipinchCommon = ApiRetrofit.getIpinchCommon(null);

            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("access_token", accessToken);
            jsonObject.putOpt("uid", userID);

            jsonObject.putOpt("Ipinch-Common", ipinchCommon);
            jsonObject.putOpt("inviteCode", UserSession.getInstance().getInviteCode());

            userInfo = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Returns true when the WebView had history and stepped back, so callers handle the back press
     * themselves only on false.
     */
    boolean goBack() {

        boolean consume = false;
        if (mBinding.webfragmentWebview.canGoBack()) {
            mBinding.webfragmentWebview.goBack();
            consume = true;

            // The first title is never popped: with titles [A, B, C] one step back leaves [A, B]
            // and shows B, while with [A] the toolbar keeps A.
            if (mTitleList.size() > 1) {
                mTitleList.remove(mTitleList.size() - 1);
                mBinding.webfragmentToolbar.title.setText(mTitleList.get(mTitleList.size() - 1));
            }
        }
        return consume;
    }

    /**
     * Handles one prompt message shaped as {"method":"…","params":{…}}. An empty message returns
     * false so the default prompt handling runs; any other message returns true, even for an
     * unknown method or JSON that fails to parse. After the switch the prompt is confirmed with
     * json when a case filled it, otherwise with no value; confirming releases the page's waiting
     * prompt() call.
     */
    private boolean paresingJson(String msg, JsPromptResult result) {
        boolean consume = false;

        if (TextUtils.isEmpty(msg)) {
            return consume;
        }
        consume = true;

        String json = null;
        try {
            JSONObject jsonObject = new JSONObject(msg);

            if (jsonObject.has("method")) {

                String method = jsonObject.optString("method");

                if (null != method) {
                    L.e(DEBUG_TAG, "205,run:  = " + method + "  " + msg);
                }

                switch (method) {

                    case "getVersion":
                        StringBuilder builder = new StringBuilder();
                        // Answers with the app version code as a string, e.g. {"version":"123"}.
                        builder.append("{\"version\":\"")
                                .append(SystemUtils.getVersionCode(_mActivity.getApplicationContext()))
                                .append("\"}");
                        json = builder.toString();
                        break;

                    case "getConfig":

                        json = getUserInfo();
                        break;

                    case "playVideo":

                        if (jsonObject.has("params")) {

                            JSONObject params = jsonObject.optJSONObject("params");

                            if (params.has("id")) {

                                int media_id = params.optInt("id");

                                //跳转播放视频的页面
                                RxBus.getDefault().post(new BaseEvent<>("WEB_VIDEO_MEDIA_ID", media_id));
                            }
                        }
                        break;

                    case "getPageLevel":

                        if (jsonObject.has("params")) {
                            JSONObject params = jsonObject.optJSONObject("params");

                            if (params.has("pageLevel")) {
                                // Only on user-info pages: the edit button shows when pageLevel is
                                // -1 and the viewed uid is the logged-in user, and then uses the
                                // edit icon with no text instead of the save text.
                                if (url.contains(H5UrlManager.USERINFO_H5_URL)) {
                                    int level = params.optInt("pageLevel");
                                    mBinding.webfragmentToolbar.edit.setVisibility(
                                            level == -1 && mUid == UserSession.getInstance().getUserId() && url.contains(H5UrlManager.USERINFO_H5_URL) ? View.VISIBLE : View.GONE);
                                    if (mBinding.webfragmentToolbar.edit.getVisibility() == View.VISIBLE) {
                                        mBinding.webfragmentToolbar.edit.setText("");
                                        mBinding.webfragmentToolbar.edit.setBackgroundResource(R.drawable.nav_icon_edit);
                                    }
                                }

                            }
                        }
                        break;

                    case "errCode":

                        if (jsonObject.has("params")) {

                            JSONObject params = jsonObject.optJSONObject("params");

                            if (params.has("code")) {

                                int errCode = params.optInt("code");

                                // A 401 asks WebViewModel to refresh the token; every other code
                                // shows the generic error toast.
                                if (errCode == 401) {
                                    //token 失效, 去刷新出token
                                    WebViewModel.getInstance(getActivity()).refreshToken();
                                } else {
                                    ToastUtils.showShort(_mActivity, getString(R.string.error_hint));
                                }
                            }
                        }

                        break;

                    case "uploadAvotor":
                        // needCrop true sends the picked photo path, arriving later as
                        // reg_photo_url, to the crop screen with request code 180, after which
                        // onActivityResult uploads it as the head image.
                        needCrop = true;
                        // 打开图片选择对话框
                        WorkerThread thread = PinchApplication.instance.getWorkerThread();
                        // Stops a running camera preview on the shared worker thread before the
                        // picker opens and clears its flag so the flag matches the engine state.
                        if (null != thread) {
                            if (thread.isPreviewing) {
                                thread.getRtcEngine().stopPreview();
                                thread.isPreviewing = false;
                            }
                        }

                        PhotoPickerDialog avotor = (PhotoPickerDialog) new PhotoPickerDialog.Builder()
                                .setContext(_mActivity)
                                .build();
                        avotor.setListener(new AvatarPicker(_mActivity, 1));
                        avotor.show();
                        break;

                    case "uploadImage":
                        // needCrop false sends the picked path straight to uploadImgProfile
                        // without cropping; the rest matches uploadAvotor.
                        needCrop = false;
                        WorkerThread mThread = PinchApplication.instance.getWorkerThread();
                        if (null != mThread) {
                            if (mThread.isPreviewing) {
                                mThread.getRtcEngine().stopPreview();
                                mThread.isPreviewing = false;
                            }
                        }

                        PhotoPickerDialog image = (PhotoPickerDialog) new PhotoPickerDialog.Builder()
                                .setContext(_mActivity)
                                .build();
                        image.setListener(new AvatarPicker(_mActivity, 1));
                        image.show();
                        break;

                    case "inviteFriend":

                        if (jsonObject.has("params")) {
                            JSONObject params = jsonObject.optJSONObject("params");

                            if (params.has("code")) {

                                String code = params.optString("code");

                                // Only a non-empty invite code is shared; a missing or empty code
                                // does nothing.
                                if (!TextUtils.isEmpty(code)) {
                                    ShareInfo shareInfo = new ShareInfo();
                                    shareInfo.setShareCode(code);
                                    ShareLauncher.shareContent(getActivity(), shareInfo, 257);
                                }

                            }
                        }
                        break;

                    case "getGameDetail":
                        L.e(DEBUG_TAG, "605行,paresingJson mGameType = " + mGameType);
                        StringBuilder sb = new StringBuilder();
                        // Answers with the game type as a string, e.g. mGameType 3 gives
                        // {"type":"3"}.
                        sb.append("{\"type\":\"").append(mGameType).append("\"}");
                        json = sb.toString();
                        break;

                    case "startGame":

                        // gameIcon holds the game archive address; this local url hides the field
                        // of the same name inside this case.
                        String url = mPlayGameBean.gameIcon.get();
                        if (url.endsWith("zip")) {
                            // The cache folder name is the archive file name without extension,
                            // e.g. ".../games/puzzle.zip" gives "puzzle".
                            String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                            File file = new File(StorageUtils.getGameCacheFileDir(getContext()), name);
                            // A cached game records its folder in gameDesc, then either downloads
                            // the framework (answered by game_detail_framework_path) or, when
                            // gameCover already holds the framework path, launches straight away.
                            if (file.exists()) {
                                mPlayGameBean.gameDesc.set(file.getAbsolutePath());

                                if (TextUtils.isEmpty(mPlayGameBean.gameCover.get())) {
                                    mPlayGameViewModel.downloadGameFramework(mPlayGameBean.gameTag.get(), "game_detail_framework_path");
                                } else {
                                    GameTransitionActivity.start(_mActivity, 0,null, mPlayGameBean, 0);
                                }
                            } else {
                                // An uncached game is downloaded first; the
                                // game_detail_click_start event carries the bean on to the launch.
                                mPlayGameViewModel.downloadGame(mPlayGameBean, "game_detail_click_start");
                            }
                            L.e(DEBUG_TAG, "627行,paresingJson  = " + (mPlayGameBean == null));
                        }

                        break;

                    case "sendCode":

                        if (jsonObject.has("params")) {
                            JSONObject params = jsonObject.optJSONObject("params");

                            if (params.has("code")) {

                                String code = params.optString("code");

                                // The code is posted as webactivty_invite_code for another
                                // subscriber; nothing is returned to the page.
                                RxBus.getDefault().post(new BaseEvent<>("webactivty_invite_code", code));
                            }


                        }

                        break;

                    case "payOrder":
                        if (jsonObject.has("params")) {
                            JSONObject params = jsonObject.optJSONObject("params");
                            if (params.has("type")) {
                                String type = params.optString("type");

                                // The alipay branch pays with the alipay_trade_info string through
                                // doAlipay, whose result returns to the page as payComplete.
                                if ("alipay".equals(type)) {
                                    int itemId = params.optInt("item_id");
                                    int ioid = params.optInt("ioid");
                                    String tradeInfo = params.optString("alipay_trade_info");
                                    doAlipay(tradeInfo);
                                } else if ("wxpay".equals(type)) {
                                    // The wxpay branch copies the wxpay_trade_info fields into a
                                    // PayReq and sends it through the API object from LoginWechat;
                                    // a type other than these two does nothing.
                                    PayReq request = new PayReq();

                                    JSONObject data = params.optJSONObject("wxpay_trade_info");
                                    request.appId = data.optString("appid");
                                    request.partnerId = data.optString("partnerid");
                                    request.prepayId = data.optString("prepayid");
                                    request.packageValue = data.optString("package");
                                    request.nonceStr = data.optString("noncestr");
                                    request.timeStamp = data.optString("timestamp");
                                    request.sign = data.optString("sign");
                                    LoginWechat.getInstance().getWxApi(_mActivity).sendReq(request);
                                }
                            }
                        }
                        break;

                    case "share":
                        if (jsonObject.has("params")) {
                            JSONObject params = jsonObject.optJSONObject("params");
                            if (params.has("type")) {
                                String type = params.optString("type");
                                switch (type) {
                                    case "invite":
                                        // The invite share carries the user's invite code and
                                        // nickname and opens the share dialog with code 257.
                                        QuestionShareInfo shareInfo = new QuestionShareInfo(-1, UserSession.getInstance().getInviteCode(),
                                                UserSession.getInstance().getNickname(), H5UrlManager.PENGPENG);
                                        WebViewModel.getInstance(_mActivity).showShareDialog(shareInfo, 257);
                                        break;

                                    case "like":
                                        String bonus = params.optString("bonus");
                                        String media_id = params.optString("media_id");
                                        // The like share builds a help link such as
                                        // HQ_SHARE_HELP_FRIEND + "?uid=42&media_id=7" and opens
                                        // the dialog with code 258.
                                        StringBuilder stringBuilder = new StringBuilder(H5UrlManager.HQ_SHARE_HELP_FRIEND);
                                        stringBuilder.append("?uid=" + UserSession.getInstance().getUserId()).append("&media_id=" + media_id);
                                        QuestionShareInfo info = new QuestionShareInfo(bonus,
                                                UserSession.getInstance().getNickname(), stringBuilder.toString());
                                        info.setDownloadHint(getString(R.string.share_hint_help_revive));
                                        WebViewModel.getInstance(_mActivity).showShareDialog(info, 258);
                                        break;
                                }
                            }
                        }

                        break;

                    case "toTweet":
                        if (jsonObject.has("params")) {
                            JSONObject params = jsonObject.optJSONObject("params");
                            // optLong gives 0 when params has no id.
                            long media_id = params.optLong("id");
                            PersonDiscoveryActivity.start(_mActivity, media_id);
                        }

                        break;

                    case "editVoice":
                        // Opens voice recording with request code 17, the code onFragmentResult
                        // checks before reloading the page.
                        RecordVoiceActivity.startActionForResult(_mActivity, null,1, 17);
                        break;

                    case "isShowSave":
                        // 用于显示隐藏保存按钮
                        if (jsonObject.has("params")) {
                            JSONObject params = jsonObject.optJSONObject("params");
                            int status = params.optInt("status");
                            // Only status 1 shows the save button; showRightText first switches it
                            // to save text and click handling, then visibility follows the flag.
                            isShowSave = status == 1;
                            showRightText();
                            mBinding.webfragmentToolbar.edit.setVisibility(isShowSave ? View.VISIBLE : View.GONE);
                        }

                        break;

                    case "saveThemeComplete":
                        if (jsonObject.has("params")) {
                            JSONObject params = jsonObject.optJSONObject("params");
                            int tsid = params.optInt("tsid");
                            String name = params.optString("name");
                            // Posts the saved topic's id and name as add_topic, then leaves the
                            // page through the activity's back press.
                            RxBus.getDefault().post(new BaseEvent("add_topic", new Object[]{tsid, name}));
                            _mActivity.onBackPressed();
                        }
                        break;

                    default:
                        break;
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty json, including the "" from a failed getUserInfo, confirms without a value.
        if (!TextUtils.isEmpty(json)) {
            result.confirm(json);
        } else {
            result.confirm();
        }

        return consume;
    }

    /**
     * Returns true only when both addresses are non-empty and the page's host equals url's host,
     * ignoring case; stripping the game-detail query leaves the host unchanged, so those pages
     * still pass.
     */
    private boolean isTrustedOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Turns the edit button into the visible text button with no background, whose click reaches
     * onClick under R.id.edit.
     */
    private void showRightText() {
        mBinding.webfragmentToolbar.edit.setText("保存");
        mBinding.webfragmentToolbar.edit.setVisibility(View.VISIBLE);
        mBinding.webfragmentToolbar.edit.setBackground(null);
        mBinding.webfragmentToolbar.edit.setOnClickListener(this);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetting(WebView webview) {

        // JavaScript is enabled because the native bridge works through prompt(); caching is off,
        // so each load reads from the network.
        WebSettings settings = webview.getSettings();

        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);// 支持缩放, 默认true
        settings.setBuiltInZoomControls(false);// 是否显示缩放按钮, 默认false
        settings.setUseWideViewPort(true);// 设置此属性, 可任意比例缩放. 大视图模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        settings.setAppCacheEnabled(false); // 关闭 Application Caches 功能
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Mixed-content compatibility mode applies only from SDK 22 up.
        if (Build.VERSION.SDK_INT > 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /**
     * hide soft input
     */
    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 180 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> picturArray = Durban.parseResult(data);
            if (picturArray != null && picturArray.size() > 0) {
                BitmapUtils.compressImage(picturArray.get(0), HeadImageUploadConsumer.create(this));

            }
        }

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                // Toolbar back first steps back in WebView history and leaves the activity only
                // when there is none.
                if (!goBack()) {
                    _mActivity.onBackPressed();
                }

                break;

            case R.id.edit:
                // On topic pages edit always runs the page's save(); elsewhere it runs save() when
                // the isShowSave prompt enabled saving and toEdit() otherwise.
                if (url.contains(H5UrlManager.TOPIC)) {
                    mBinding.webfragmentWebview.loadUrl("javascript:save()");
                } else {
                    if (isShowSave) {
                        mBinding.webfragmentWebview.loadUrl("javascript:save()");
                    } else {
                        mBinding.webfragmentWebview.loadUrl("javascript:toEdit()");
                    }
                }

                break;

            case R.id.tv_right:
                RxBus.getDefault().post(new BaseEvent("webactivty_invite_code_skip"));
                break;

            case R.id.tv_add_friend:

                // Sends a friend apply for mUid with empty text and shows a fixed toast without
                // waiting for a reply.
                IMService.getInstance().sendFriendApply(mUid, mUid, "");
                ToastUtils.showShort(_mActivity, "已发送");
                break;

            case R.id.tv_enter_room:
                WebViewModel.getInstance(_mActivity).enterChatingRoom(mUid);
                break;

            case R.id.tv_send_msg:
                // Skipped when no uid was parsed; otherwise loads that user's profile and opens
                // the chat screen with peer and current-user extras, and load errors are ignored.
                if (mUid != 0){
                    UserInfoLoader.getInstance().loadUserInfos(String.valueOf(mUid), new UserInfoLoader.OnLoadUserInfosListener() {
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onSuccess(@Nonnull List<UserInfoBean> beans) {

                            if (beans.size() >= 1) {
                                UserInfoBean userInfoBean = beans.get(0);
                                Intent intent = new Intent(_mActivity, PeerMessageActivity.class);
                                intent.putExtra("peer_uid", (long) userInfoBean.getUid());
                                intent.putExtra("peer_name", userInfoBean.getNick());
                                intent.putExtra("peer_icon", userInfoBean.getIcon());
                                intent.putExtra("current_uid", (long) UserSession.getInstance().getUserId());
                                intent.putExtra("current_icon", UserSession.getInstance().getIconUrl());
                                intent.putExtra("sex", userInfoBean.getSex());
                                // Age and constellation are left out of the extras when the birth
                                // date does not parse; the chat still opens.
                                try {
                                    int age = DateUtil.getAge(userInfoBean.getBirth_date());
                                    String constellation = DateUtil.getConstellation(userInfoBean.getBirth_date());
                                    intent.putExtra("age", age);
                                    intent.putExtra("constellation", constellation);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                _mActivity.startActivity(intent);
                            }
                        }
                    });


                }

                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept for all later view access; the root is wrapped in the base class's
        // swipe-back container.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout_web, container, false);
        return attachToSwipeBack(mBinding.getRoot());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops RxBus events from reaching a fragment whose WebView is being
        // destroyed on the next line.
        RxBus.getDefault().unregister(this);
        mBinding.webfragmentWebview.destroy();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A successful result for request 17, the voice recording, reloads the page so it shows
        // the new voice.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 17)) {
            mBinding.webfragmentWebview.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its page along with the
        // fragment.
        mBinding.webfragmentWebview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.webfragmentWebview.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for RxBus events before any prompt can start work whose result arrives as an
        // event.
        RxBus.getDefault().register(this);
        hideKeyboard();

        mPlayGameViewModel = new PlayGameViewModel(_mActivity);
        Bundle arguments = getArguments();
        if (null != arguments) {
            title = arguments.getString(EXTRA_TITLE);
            url = arguments.getString(EXTRA_URL);

        }

        // With no title the toolbar starts hidden; onReceivedTitle shows it once the page reports
        // one.
        if (TextUtil.isEmpty(title)) {
            mBinding.webfragmentToolbar.toolbar.setVisibility(View.GONE);
        } else {
            mBinding.webfragmentToolbar.toolbar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url) && url.contains(H5UrlManager.TOPIC)) {
                showRightText();
            }
        }

        // The skip flag inflates the right-hand text into the toolbar's view stub and routes its
        // click to onClick as tv_right.
        if (arguments.getBoolean(EXTRA_INVITECODE_SKIP, false)) {
            //添加到 viewstub
            mBinding.webfragmentToolbar.stub.getViewStub().setLayoutResource(R.layout.layout_toolbar_right);
            TextView textView = (TextView) mBinding.webfragmentToolbar.stub.getViewStub().inflate();
            if (null != textView){
                textView.setOnClickListener(this);
            }


        }

        // On the invite-code page both the back button and swipe-back are disabled, so those two
        // gestures cannot leave it.
        if (TextUtils.equals(H5UrlManager.INVITE_CODE_URL, url)) {
            mBinding.webfragmentToolbar.back.setVisibility(View.GONE);
            //禁止右滑退出
            setSwipeBackEnable(false);
        } else if (url.contains(H5UrlManager.GAME_EDETAIL)) {

            // Game-detail addresses end in "?<type>", e.g. ".../detail?3" gives "3" and url
            // becomes ".../detail"; the type from the PlayGameBean argument then takes the place
            // of the parsed one.
            String gameType = url.substring(url.lastIndexOf("?") + 1);

            if (!TextUtils.isEmpty(gameType)) {
                mGameType = Integer.valueOf(gameType);
            }
            url = url.substring(0, url.lastIndexOf("?"));

            mPlayGameBean = arguments.getParcelable(EXTRA_PLAY_GAME);

            mGameType = mPlayGameBean.gameType.get();
            L.e(DEBUG_TAG, "188行,onViewCreated mPlayGameBean = " + (mPlayGameBean == null));

        } else if (url.contains(H5UrlManager.USERINFO_H5_URL)) {

            // The uid is the text after the last '=', e.g. "...?uid=1024" gives 1024; the
            // user-centre bar is shown only for other users.
            String uid = url.substring(url.lastIndexOf("=") + 1);

            if (!TextUtils.isEmpty(uid)) {
                mUid = Integer.valueOf(uid);
            }

            WebViewModel.getInstance(_mActivity).getRelationShip(mUid);
            mBinding.llUserCenter.setVisibility(mUid == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
            mBinding.tvAddFriend.setOnClickListener(this);
            mBinding.tvEnterRoom.setOnClickListener(this);
            //如果是自己,就显示 编辑按钮

            mBinding.webfragmentToolbar.edit.setVisibility(mUid == UserSession.getInstance().getUserId() ? View.VISIBLE : View.GONE);


        }

        // Toolbar title, back and edit clicks are wired for every page kind.
        mBinding.webfragmentToolbar.title.setText(title);
        mBinding.webfragmentToolbar.back.setOnClickListener(this);
        mBinding.webfragmentToolbar.edit.setOnClickListener(this);

        // Settings are applied before any load so JavaScript is on when the page starts.
        webViewSetting(mBinding.webfragmentWebview);

        // With a null url nothing loads and no chrome client or key listener is installed.
        if (null != url) {

            if (url.contains(H5UrlManager.USERINFO_H5_URL)) {

                mBinding.webfragmentToolbar.edit.setVisibility(mUid == UserSession.getInstance().getUserId() ? View.VISIBLE : View.GONE);

                String uid = url.substring(url.lastIndexOf("=") + 1);
                if (!TextUtils.isEmpty(uid)) {
                    mUid = Integer.valueOf(uid);
                }
                WebViewModel.getInstance(_mActivity).getRelationShip(mUid);
                mBinding.llUserCenter.setVisibility(mUid == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
                mBinding.tvAddFriend.setOnClickListener(this);
                mBinding.tvEnterRoom.setOnClickListener(this);
                // The send-message button is wired only in this block, so it only works on
                // user-info pages.
                mBinding.tvSendMsg.setOnClickListener(this);
            } else {
                // Any page other than user-info hides the user-centre bar.
                mBinding.llUserCenter.setVisibility(View.GONE);
            }

            mBinding.webfragmentWebview.loadUrl(url);
            mBinding.webfragmentWebview.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

                    L.e(DEBUG_TAG, "111,onJsPrompt: url = " + url + "  msg = " + message);

                    if (!isTrustedOrigin(url)) {
                        return super.onJsPrompt(view, url, message, defaultValue, result);
                    }

                    boolean consume = paresingJson(message, result);

                    return consume ? true : super.onJsPrompt(view, url, message, defaultValue, result);
                }


                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Titles that are empty or start with "http" are ignored; each other title is
                    // pushed onto the stack for goBack and shown, and shows the toolbar if it was
                    // hidden.
                    super.onReceivedTitle(view, title);

                    if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {

                        if (mBinding.webfragmentToolbar.toolbar.getVisibility() != View.VISIBLE) {
                            mBinding.webfragmentToolbar.toolbar.setVisibility(View.VISIBLE);
                        }

                        mTitleList.add(title);
                        L.e(DEBUG_TAG, "175 ,onReceivedTitle: title = " + title);
                        mBinding.webfragmentToolbar.title.setText(title);


                    }

                }
            });
            // Back key presses on the WebView step back in its history before the fragment or
            // activity sees them.
            mBinding.webfragmentWebview.setOnKeyListener(WebViewBackKeyListener.create(this));

        }
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {

        switch (event.msg) {

            case "webfragment_upload_head":
                String avotar = (String) event.data;
                mBinding.webfragmentWebview.loadUrl("javascript:refreshAvotor(" + avotar + ")");
                break;

            case "WEBFRAGMENT_UPLOAD_IMAGE":
                String imgUrl = (String) event.data;
                mBinding.webfragmentWebview.loadUrl("javascript:uploadImageComplete(" + imgUrl + ")");
                break;

            case "reg_photo_url":
                String path = (String) event.data;
                // The flag from the last upload prompt chooses between cropping with request 180,
                // finished in onActivityResult, and direct upload without cropping.
                if (needCrop) {
                    ImagePicker.cropFragmentImage(this, path, 180);
                } else {
                    WebViewModel.getInstance(getActivity()).uploadImgProfile(path);
                }
                break;

            case "webfragment_refresh_token":
                // Reloads the original page, e.g. after a token refresh.
                mBinding.webfragmentWebview.loadUrl(url);
                break;

            case "WEB_ALIPAY":
                // Serializes the PayTask result map posted by doAlipay and hands it to the page's
                // payComplete.
                Gson gson = new Gson();
                String data = gson.toJson(event.data);
                mBinding.webfragmentWebview.loadUrl("javascript:payComplete(" + data + ")");
                break;

            case "p2p_get_relationship":

                // Friends lose the add button and its divider and see the send-message label;
                // others see the say-hi label.
                mIsFriend = (boolean) event.data;
                mBinding.tvAddFriend.setVisibility(mIsFriend ? View.GONE : View.VISIBLE);

                mBinding.line1.setVisibility(mIsFriend ? View.GONE : View.VISIBLE);
                mBinding.tvSendMsg.setText(mIsFriend ? getString(R.string.btn_send_msg) : getString(R.string.btn_say_hi));

                break;

            case "WEB_WECHAT_PAY":

                // Wraps the posted value as {"errCode": value} for the same payComplete callback
                // used by the other pay branch.
                Map<String, Object> map = new HashMap<>();
                map.put("errCode", event.data);
                Gson gson_pay = new Gson();
                String json_wp = gson_pay.toJson(map);
                mBinding.webfragmentWebview.loadUrl("javascript:payComplete(" + json_wp + ")");
                break;

            case "game_detail_framework_path":
                // Caches the downloaded framework path and puts it in gameCover before launching,
                // which the launch reads.
                mFrameWorkPath = (String) event.data;
                mPlayGameBean.gameCover.set(mFrameWorkPath);

                GameTransitionActivity.start(_mActivity, 0,null, mPlayGameBean, 0);

                break;

            case "game_detail_click_start":
                mPlayGameBean = (PlayGameBean) event.data;
                // a bean from the game list brings the unpacked framework and no framework url
                if (TextUtils.isEmpty(mFrameWorkPath)) {
                    mFrameWorkPath = mPlayGameBean.gameCover.get();
                }
                // When neither the cache nor the bean gives a framework path, it is downloaded and
                // the launch continues in the game_detail_framework_path case.
                if (TextUtils.isEmpty(mFrameWorkPath)) {
                    mPlayGameViewModel.downloadGameFramework(mPlayGameBean.gameTag.get(), "game_detail_framework_path");
                } else {
                    mPlayGameBean.gameCover.set(mFrameWorkPath);
                    GameTransitionActivity.start(_mActivity, 0,null, mPlayGameBean, 0);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Key listener that takes a back key press as a step back in the given fragment's web view.
     */
    private static final class WebViewBackKeyListener implements View.OnKeyListener {
        private final WebFragment fragment;

        private WebViewBackKeyListener(WebFragment fragment) {
            this.fragment = fragment;
        }

        public static View.OnKeyListener create(WebFragment fragment) {
            return new WebViewBackKeyListener(fragment);
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Consumes only the ACTION_DOWN of the back key and only when goBack stepped back, so
            // ACTION_UP and back presses with no history go on to normal handling.
            return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && fragment.goBack();
        }
    }

    /**
     * RxJava consumer that casts each emitted item to String and uploads that path as the head image
     * for WebFragment; a non-String item throws ClassCastException.
     */
    private static final class HeadImageUploadConsumer implements Consumer {
        private final WebFragment fragment;

        private HeadImageUploadConsumer(WebFragment fragment) {
            this.fragment = fragment;
        }

        public static Consumer create(WebFragment fragment) {
            return new HeadImageUploadConsumer(fragment);
        }

        @Override
        public void accept(Object path) throws Exception {
            // Receives the compressed image path from BitmapUtils.compressImage, shows a waiting
            // toast, then asks WebViewModel to upload it.
            ToastUtils.showShort(fragment.getContext(), "正在上传，请稍后");
            WebViewModel.getInstance(fragment.getActivity()).uploadHeadImg((String) path);
        }
    }
}
