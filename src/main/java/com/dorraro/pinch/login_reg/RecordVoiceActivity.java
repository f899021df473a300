/*
 * Records a spoken voice sample, either as a step in sign-up (page type 0) or for an account that
 * is already logged in (page type 1). On start it reads the intent, registers on RxBus and asks
 * RecordVoiceViewModel for suggested texts and sample audios. From then on, steps arrive as RxBus
 * events handled in receiveBaseEvent. Suggestions fill the text and audio panes. A finished upload
 * leads to addAudioSignature. A saved signature either continues sign-up through next() or returns
 * RESULT_OK. Recording and playback controls from RecordVoiceLayout are forwarded by
 * MyOnRecordVoiceListener to the shared AudioPlayer instance, and the sample audio's URL travels
 * from initAudio to the play button through its view tag.
 */
package com.dorraro.pinch.login_reg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.audiorecord.AudioPlayer;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.databinding.ActivityRecordVoiceBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.otherloginmode.BindingUserInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.DateUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.RecordVoiceLayout;
import com.dorraro.pinch.web.WebActivity;
import com.dorraro.pinch.window.dialog.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 录制声音 页面
 */
public class RecordVoiceActivity extends BaseActivity implements View.OnClickListener {
    private static final String DEBUG_TAG = "debug_" + RecordVoiceActivity.class.getSimpleName();

    private ActivityRecordVoiceBinding mBinding;
    private RecordVoiceViewModel mViewModel;

    /**
     * Null until the record_audio_sugges event arrives. initText returns early while it is null or
     * empty.
     */
    private List<String> mTextList;
    private List<AudioSuggesModel.AudioSuggesBean.AudiosBean> mAudioList;

    private static final String EXTRA_PAGETYPE = "page_type";
    /**
     * Kept as a field so onDestroy can detach it from the layout and drop the reference.
     */
    private MyOnRecordVoiceListener onRecordVoiceListener;

    /**
     * 0表示注册用户录制声音 1 已登录用户录制声音
     */
    private int mPageType;

    private LoginInfo loginInfo; // 录制声音是录制登录信息的第二步，这个用来接收第一步传递的数据

    /**
     * Bundle extras are added first and the page type afterwards, so a page_type key inside the
     * bundle is overwritten by pageType.
     */
    public static void startAction(Context context, Bundle bundle, int pageType) {
        Intent intent = new Intent();
        intent.setClass(context, RecordVoiceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_PAGETYPE, pageType);

        context.startActivity(intent);
    }

    /**
     * Same as startAction, but the caller gets a result. The page type 1 path of receiveBaseEvent
     * sets RESULT_OK and finishes.
     */
    public static void startActionForResult(Activity activity, Bundle bundle, int pageType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, RecordVoiceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_PAGETYPE, pageType);

        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_record_voice);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration happens before the suggestion request, and getIntentParams runs before the
        // token lookup below, because page type 0 reads its tokens from loginInfo.
        RxBus.getDefault().register(this);
        getIntentParams();
        mViewModel = new RecordVoiceViewModel(this);

        // 设置toolbar
        mBinding.recordVoiceToolbar.back.setVisibility(View.GONE);
        mBinding.recordVoiceToolbar.title.setText("录制声音");
        // Only the sign-up flow gets the toolbar skip button, and clicking it goes to next()
        // through the R.id.edit branch of onClick.
        if (mPageType == 0) {
            mBinding.recordVoiceToolbar.edit.setVisibility(View.VISIBLE);
            mBinding.recordVoiceToolbar.edit.setBackground(null);
            mBinding.recordVoiceToolbar.edit.setText("跳过");
            mBinding.recordVoiceToolbar.edit.setOnClickListener(this);
        }
        onRecordVoiceListener = new MyOnRecordVoiceListener();
        mBinding.rvlLayout.setOnRecordVoiceListener(onRecordVoiceListener);
        mBinding.rvlLayout.setRightText(mPageType == 0 ? "下一步" : "保存");
        mBinding.tvNextText.setOnClickListener(this);
        mBinding.tvNextAudio.setOnClickListener(this);
        mBinding.ivPlay.setOnClickListener(this);

        // Page type 0 takes the uid and token from the passed loginInfo, which needs the
        // extra_login_info extra. Other types use the stored session.
        String access_token = mPageType == 0 ? loginInfo.getTokenBean().access_token : UserSession.getInstance().getAccessToken();
        long uid = mPageType == 0 ? loginInfo.getTokenBean().uid : UserSession.getInstance().getUserId();
        // The suggestion lists come back through the record_audio_sugges branch of
        // receiveBaseEvent.
        mViewModel.getAudioSuggs(uid, access_token);

    }

    /**
     * 获取上一页面传递的参数
     */
    private void getIntentParams() {
        // Without this extra, loginInfo stays null.
        if (getIntent().hasExtra("extra_login_info")) {
            loginInfo = (LoginInfo) getIntent().getSerializableExtra("extra_login_info");
        }
        // A missing page type defaults to 0, the sign-up flow.
        mPageType = getIntent().getIntExtra(EXTRA_PAGETYPE, 0);
    }

    @Override
    public void onBackPressedSupport() {
        // 如果是注册页面不支持回退
        if (mPageType != 0) {
            super.onBackPressedSupport();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next_text:
                // Stops any playing sample first, so the new pick never plays under a stale play
                // button state.
                restoreStatus();
                initText();
                break;
            case R.id.tv_next_audio:
                restoreStatus();
                initAudio();
                break;
            case R.id.iv_play:
                // The selected state is flipped before deciding, so "selected" below means the
                // user just asked to play.
                mBinding.ivPlay.setSelected(!mBinding.ivPlay.isSelected());
                // A paused player is always resumed, even when the flip just unselected the
                // button.
                if (AudioPlayer.getInstance().isPaused()) {
                    AudioPlayer.getInstance().resumePlaying();

                } else {
                    if (mBinding.ivPlay.isSelected()) {
                        // The tag holds the sample URL that initAudio stored. If no audio has been
                        // picked yet it is null and nothing plays.
                        Object tag = mBinding.ivPlay.getTag();
                        if (tag != null) {
                            String url = (String) tag;
                            if (AudioPlayer.getInstance().isPrepared()) {

                            }
                            AudioPlayer.getInstance().play(this, url);

                        }

                    } else {
                        AudioPlayer.getInstance().pausePlaying();

                    }
                }



                break;
            case R.id.edit:
                restoreStatus();
                next(0);
                break;
        }
    }

    /**
     * 还原播放按钮状态，停止播放音频
     */
    private void restoreStatus() {
        // Resets the player and the button together, so the button never shows "playing" once
        // audio has stopped.
        AudioPlayer.getInstance().stop();
        mBinding.ivPlay.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus and detaches the listener, so no events or layout callbacks reach
        // a destroyed activity.
        RxBus.getDefault().unregister(this);
        mBinding.rvlLayout.setOnRecordVoiceListener(null);
        onRecordVoiceListener = null;
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        // Events are told apart by their msg string, and any other msg is ignored.
        switch (baseEvent.msg) {
            case "upload_audio_signature_success":
                if (mPageType == 0) {
                    // Sign-up continues to the next step, while a logged-in user returns RESULT_OK
                    // to the caller.
                    next(1);

                } else {
                    setResult(Activity.RESULT_OK);
                    finish();

                }
                break;
            case "record_audio_sugges":
                // The data of this event must be an AudioSuggesBean, otherwise this cast throws.
                AudioSuggesModel.AudioSuggesBean audioSuggesBean = (AudioSuggesModel.AudioSuggesBean) baseEvent.data;

                mTextList = audioSuggesBean.getTexts();
                mAudioList = audioSuggesBean.getAudios();

                // Shows a random text and a random sample as soon as the lists are filled.
                initText();
                initAudio();

                break;

            case "record_upload_success":
                // The data is the uploaded recording's URL, as a String.
                String data = (String) baseEvent.data;
                L.e(DEBUG_TAG, "93行,receiveBaseEvent  url ==== " + data);
                String access_token;
                long uid;
                // Same token choice as in onRightNext. The session is used whenever loginInfo is
                // missing, even on page type 0.
                if (mPageType == 0 && loginInfo != null) {

                    UserTokenModel.TokenBean tokenBean = loginInfo.getTokenBean();
                    access_token = tokenBean.access_token;
                    uid = tokenBean.uid;

                } else {
                    access_token = UserSession.getInstance().getAccessToken();
                    uid = UserSession.getInstance().getUserId();
                }
                // The recording length comes from the layout, not from the uploaded file.
                mViewModel.addAudioSignature(access_token, uid, data, mBinding.rvlLayout.getAudioLength());
                break;
        }
    }

    /**
     * Builds the profile body for BindingUserInfo from loginInfo: four profile fields, plus the
     * provider's openid and unionid.
     */
    private HashMap<String, Object> createBodyMap(LoginInfo loginInfo) {
        HashMap<String, Object> loginParamsMap = new HashMap<>();
        //用户昵称
        loginParamsMap.put("nick", loginInfo.getNickname());
        //用户头像
        loginParamsMap.put("icon", loginInfo.getHeadPath());
        //用户性别
        loginParamsMap.put("sex", loginInfo.getSex());
        //用户生日
        loginParamsMap.put("birth_date", loginInfo.getBirth_date());
        String openId = loginInfo.getOpenid();
        String unionOpenid = loginInfo.getUnionid();
        int loginType = loginInfo.getLoginType();
        // The key prefix follows loginType: 16 uses weixin_, 17 uses qq_ and 256 uses weibo_. Any
        // other type gets only the four profile fields.
        if (loginType == 16) {
            loginParamsMap.put("weixin_openid", openId);
            loginParamsMap.put("weixin_unionid", unionOpenid);
        } else if (loginType == 17) {
            loginParamsMap.put("qq_openid", openId);
            loginParamsMap.put("qq_unionid", unionOpenid);
        } else if (loginType == 256) {
            loginParamsMap.put("weibo_openid", openId);
            loginParamsMap.put("weibo_unionid", unionOpenid);
        }

        return loginParamsMap;
    }

    private void next(int step) {
        // Ends any recording in progress before leaving the page.
        AudioPlayer.getInstance().stopRecording();

        // If an invite code is needed, loginInfo is forwarded to the invite web page and no
        // credentials are saved yet.
        if (loginInfo != null && loginInfo.getTokenBean().need_invite_code) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_login_info", loginInfo);
            WebActivity.startAction(mContext
                    , mContext.getString(R.string.invite_code)
                    , H5UrlManager.INVITE_CODE_URL
                    , loginInfo.getTokenBean().invite_code_skippable
                    , bundle);
        } else {
            // Credentials go into UserSession first, because the chat login below reads the uid
            // and token back from the session.
            UserSession.getInstance().saveCredentials(loginInfo.getTokenBean().uid,
                    loginInfo.getTokenBean().access_token, loginInfo.getTokenBean().refresh_token);
            HashMap<String, Object> params = createBodyMap(loginInfo);
            BindingUserInfo.bindingLoginMode(loginInfo.getTokenBean().access_token, loginInfo.getTokenBean().uid, params);

            ChatUtil.login(UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken()
                    , mContext, new ChatUtil.IMLoginFeedBack() {
                        @Override
                        public void feedback(ChatUtil.IMLoginFeedBack.Status status) {
                            // Only SUCCESS opens MainActivity and finishes this activity. Any
                            // other status shows a toast and stays here.
                            switch (status) {
                                case SUCCESS:
                                    MainActivity.startAction(mContext);
                                    ((Activity) mContext).finish();
                                    break;

                                default:
                                    ToastUtils.showShort(getApplicationContext(), "网络异常");
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * 获取取余随机数
     */

    private int getRandom(int number, int index) {
        // Returns a random index in 0..number-1 that differs from index. For example, number 3 and
        // index 2 keep drawing until 0 or 1 comes up. With a single item it returns 0, since no
        // other index exists.
        Random random = new Random();

        if (number == 1) {
            return 0;
        }
        // Terminates for number of 2 or more, because at least one value differs from index.
        // Callers return early on an empty list before calling.
        while (true) {
            int randomindex = random.nextInt(number);

            if (randomindex != index) {
                return randomindex;
            }
        }
    }

    /**
     * 初始化文章内容
     */
    public void initText() {

        if (mTextList == null || mTextList.size() == 0) {
            return;
        }

        Object tag = mBinding.tvNextText.getTag();
        // The tag stores the last shown index. With no tag yet, 0 is treated as the previous pick,
        // so with two or more texts the first shown is never index 0.
        int oldIndex = tag == null ? 0 : (int) tag;
        int index = getRandom(mTextList.size(), oldIndex);
        if (index < mTextList.size()) {

            mBinding.tvNextText.setTag(index);
            String string = mTextList.get(index);
            mBinding.tvHintSpeak.setText(string);
        }
    }

    /**
     * 初始化试听声音
     */
    public void initAudio() {
        if (mAudioList == null || mAudioList.size() == 0) {
            return;
        }
        Object tag = mBinding.tvNextAudio.getTag();

        int index;// 上一个位置
        if (tag == null) {
            index = 0;
        } else {
            index = (int) tag;
        }
        // Despite its name, oldIndex holds the newly chosen position, which differs from the
        // previous one stored in the tag.
        int oldIndex = getRandom(mAudioList.size(), index);
        if (oldIndex < mAudioList.size()) {
            mBinding.tvNextAudio.setTag(oldIndex);
            AudioSuggesModel.AudioSuggesBean.AudiosBean audiosBean = mAudioList.get(oldIndex);
            int length = audiosBean.getLength();
            mBinding.tvAudioLength.setText(DateUtil.formatTime(length));

            String url = audiosBean.getUrl();

            // The play button's tag carries this URL to the iv_play branch of onClick.
            mBinding.ivPlay.setTag(url);
            String icon = audiosBean.getPoster_icon();

            ImageLoader.loadActivityImage(this, icon, R.drawable.head_bg_def, -1, mBinding.civIcon);
        }
    }

    /**
     * Forwards each RecordVoiceLayout callback to the AudioPlayer singleton, and sends the
     * finished recording to the view model.
     */
    private class MyOnRecordVoiceListener implements RecordVoiceLayout.OnRecordVoiceListener {


        @Override
        public void onCancelRecord() {
            mBinding.rvlLayout.resetRecordVoice();
            AudioPlayer.getInstance().cancelRecording();
        }

        @Override
        public void onRemainingRecord() {
            // Only the confirm (right) button resets the layout and drops the recording. Cancel
            // keeps it.
            DialogUtils.showDialogWithCallback(RecordVoiceActivity.this, null,
                    getString(R.string.remaining_record),
                    getString(R.string.cancel),
                    getString(R.string.confirm), new DialogUtils.DefaultDialogCallback() {

                        @Override
                        public void rightOnClick() {
                            mBinding.rvlLayout.resetRecordVoice();
                            AudioPlayer.getInstance().cancelRecording();
                        }
                    });

        }

        @Override
        public void onRightNext() {
            // The session is the default, and sign-up with loginInfo present replaces it with the
            // tokens from loginInfo.
            String access_token = UserSession.getInstance().getAccessToken();
            int uid = UserSession.getInstance().getUserId();
            if (mPageType == 0 && loginInfo != null) {
                UserTokenModel.TokenBean tokenBean = loginInfo.getTokenBean();
                access_token = tokenBean.access_token;
                uid = tokenBean.uid;
            }
            // Uploads the local recording file. The resulting URL is handled by the
            // record_upload_success branch of receiveBaseEvent.
            mViewModel.uploadAlioss(access_token, uid, AudioPlayer.getInstance().getRecordPath(), 2);
        }

        @Override
        public void onStartPlayRecord() {
            AudioPlayer.getInstance().startPlay();

        }

        @Override
        public void onStartRecord() {
            // If recording fails, the layout is reset and the partial recording is discarded, the
            // same as a user cancel.
            AudioPlayer.getInstance().startRecord(new AudioPlayer.RecordErrorListener() {
                @Override
                public void onRecordError() {
                    mBinding.rvlLayout.resetRecordVoice();
                    AudioPlayer.getInstance().cancelRecording();
                }
            });

        }

        @Override
        public void onStopPlay() {
            AudioPlayer.getInstance().stop();
        }

        @Override
        public void onStopRecord() {
            AudioPlayer.getInstance().stopRecording();
        }

        @Override
        public void onPausePlayRecord() {
            AudioPlayer.getInstance().pausePlaying();
        }

        @Override
        public void onRestorePlay() {
            AudioPlayer.getInstance().resumePlaying();
        }
    }
}
