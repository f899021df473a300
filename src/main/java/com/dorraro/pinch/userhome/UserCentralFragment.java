/*
 * Drives the user centre screen: it binds a UserCentralViewModel to the layout, routes clicks on
 * its rows through one onClick switch, and reacts to RxBus BaseEvent messages in receiveBaseEvent.
 * Each time the screen becomes visible, it asks the view-model to load the current user's audio
 * profile and re-reads the invite-row setting. A "user_account" event fills the counters, copies
 * user info into UserSession and redraws the header; a "user_center_switch_screenshare" event
 * stops push, clears activities and moves to TransitionActivity. The bus subscription lasts from
 * onViewCreated to onDestroyView.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.igexin.sdk.PushManager;
import com.dorraro.pinch.R;
import com.dorraro.pinch.ToolbarStyler;
import com.dorraro.pinch.TransitionActivity;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentUserCentralBinding;
import com.dorraro.pinch.discovery.PersonDiscoveryActivity;
import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.DateUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.watching.zhima.CertificationActivity;
import com.dorraro.pinch.web.WebActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;

/**
 * 用户中心
 */
public class UserCentralFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both are created in onCreateView, and every later callback uses them, event handling
     * included.
     */
    FragmentUserCentralBinding binding;
    UserCentralViewModel viewModel;
    private boolean userInfoClicked = true;
    /**
     * The two-argument factory sets this directly on the instance rather than in the arguments
     * bundle, and onViewCreated applies it to the back button.
     */
    boolean hideBack = false;

    /**
     * Leaves hideBack false, so the toolbar back button stays visible.
     */
    public static UserCentralFragment newInstance() {
        return new UserCentralFragment();
    }

    public static UserCentralFragment newInstance(Context context, boolean hideBack) {
        UserCentralFragment userCentralFragment = (UserCentralFragment) instantiate(context, UserCentralFragment.class.getName());
        userCentralFragment.hideBack = hideBack;
        return userCentralFragment;
    }


    /**
     * 更新用户自己的信息
     */
    private void updateUserInfo(UserInfoBean userInfoBean) {
        // Any icon starting with "http", which also covers "https", is loaded remotely with
        // head_bg_def as the error image; an empty value or any other value, such as a local path,
        // shows head_bg_def directly.
        String userIcon = userInfoBean.getIcon();
        if(!TextUtils.isEmpty(userIcon) && (userIcon.startsWith("http") || userIcon.startsWith("https"))){
            Drawable errorDrawable = getResources().getDrawable(R.drawable.head_bg_def);
            ImageLoader.loadImageWithDrawables(getActivity(),userInfoBean.getIcon()
                    ,errorDrawable,null,binding.usercenterIvIcon);
        }else{
            binding.usercenterIvIcon.setImageResource(R.drawable.head_bg_def);
        }
        binding.usercenterTvUsername.setText(userInfoBean.getNick());
        binding.usercenterTvId.setText("ID:" + userInfoBean.getUid());

        // 更新性别
        Drawable drawable ;
        // Sex 2 picks the male icon; every other value, including 0, picks the female one.
        if (userInfoBean.getSex() == 2) {
            drawable = getContext().getResources().getDrawable(R.drawable.icon_personal_male);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.icon_personal_female);
        }
        binding.usercenterIvSex.setImageDrawable(drawable);

        // 更新年龄
        try {
            // Age and constellation each parse the birth date separately, so a failure in one
            // leaves that text unchanged without stopping the other.
            int age = DateUtil.getAge(userInfoBean.getBirth_date());
            binding.usercenterTvAge.setText(String.valueOf(age));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 更新星座
        try {
            String constellation = DateUtil.getConstellation(userInfoBean.getBirth_date());
            binding.usercenterTvConstellation.setText(constellation);
        } catch (ParseException e) {
            e.printStackTrace();
        }



    }

    @Override
    public void onClick(View v) {
        // Each case matches a row registered in onViewCreated; any other id does nothing.
        switch (v.getId()) {
            case R.id.usercenter_rl_userinfo: {

                userInfoClicked = true;
                // The profile page URL is the base URL with the user id appended directly, e.g. a
                // user id of 42 makes the URL end in "42" with no separator added.
                StringBuilder userinfoH5UrlStringbuilder = new StringBuilder(H5UrlManager.USERINFO_H5_URL);
                userinfoH5UrlStringbuilder.append(UserSession.getInstance().getUserId());
                WebActivity.startAction(getContext(), getResources().getString(R.string.user_central),
                        userinfoH5UrlStringbuilder.toString());
            }
            break;
            case R.id.usercenter_tl_discovery:
                PersonDiscoveryActivity.start(_mActivity, UserSession.getInstance().getUserId());
                break;
            case R.id.usercenter_tl_invite_friend:
                WebActivity.startAction(getContext(), getString(R.string.userCenter_addperson), H5UrlManager.INVITE_FRIEND_URL);
                break;
            case R.id.usercenter_tl_account:
                WebActivity.startAction(getContext(), _mActivity.getString(R.string.my_account), H5UrlManager.USE_ACCOUNT);
                break;
            case R.id.usercenter_tl_certification:
                // A zima value of 0 opens certification with argument 1; any non-zero value only
                // shows the already-certified toast.
                int i = UserSession.getInstance().getZima();
                if (i == 0) {
                    CertificationActivity.startAction(_mActivity, 1);
                }else{
                    ToastUtils.showShort(_mActivity,"您已认证");
                }
                break;
            case R.id.usercenter_tl_pet:
                // Pet and gift both push a TempFragment on this fragment's stack and differ only
                // in the title string.
                start(TempFragment.newInstance(getContext(),getString(R.string.my_pet)));
                break;
            case R.id.usercenter_tl_gift:
                start(TempFragment.newInstance(getContext(),getString(R.string.my_gift)));
                break;
            case R.id.usercenter_tl_switch_capture:
                // Below API level 21, only a hint is shown, and the method returns before the
                // view-model is touched.
                if(Build.VERSION.SDK_INT < 21){
                    ToastUtils.showShort(_mActivity,getString(R.string.screen_share_system_hint));
                    return;
                }

                viewModel.switchAppLogin();
                break;
            case R.id.usercenter_tl_setting:
                SettingActivity.launch(getContext());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_central, container, false);
        // The view-model receives the host activity, and binding.setVm makes it available to the
        // layout's bindings.
        viewModel = new UserCentralViewModel(_mActivity);
        binding.setVm(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events stop reaching this fragment
        // once its views are gone.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs whenever the fragment becomes visible, so the profile load repeats on each return
        // to this screen.
        viewModel.loadAudioProfile(UserSession.getInstance().getUserId());

        // The invite row shows only when setting_show_user_invite is true, and the discovery row
        // draws its bottom line exactly when the invite row is hidden.
        binding.usercenterTlInviteFriend.setVisibility(Settings.getBoolean("setting_show_user_invite") ? View.VISIBLE : View.GONE);
        binding.usercenterTlDiscovery.setBottomLine(!Settings.getBoolean("setting_show_user_invite"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering after onCreateView means handlers run only once binding and viewModel exist.
        RxBus.getDefault().register(this);
        binding.toolbarUserCentral.title.setText(R.string.user_central);
        binding.toolbarUserCentral.back.setVisibility(hideBack?View.GONE:View.VISIBLE);
        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbarUserCentral.toolbar);
        // 隐藏actionbar默认的title
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        new ToolbarStyler(getActivity(), binding.toolbarUserCentral);

        binding.usercenterRlUserinfo.setOnClickListener(this);
        binding.usercenterTlAccount.setOnClickListener(this);
        binding.usercenterTlPet.setOnClickListener(this);
        binding.usercenterTlGift.setOnClickListener(this);
        binding.usercenterTlInviteFriend.setOnClickListener(this);
        binding.usercenterTlSwitchCapture.setOnClickListener(this);
        binding.usercenterTlSetting.setOnClickListener(this);
        binding.usercenterTlCertification.setOnClickListener(this);
        binding.usercenterTlDiscovery.setOnClickListener(this);
    }

    // 接收用户中心的事件
    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent){
        // Dispatches on the event's msg string; any other message is ignored.
        switch (baseEvent.msg){
            case "user_center_switch_screenshare":
                // 停推
                PushManager.getInstance().stopService(_mActivity);
                // 解绑别名
                PushManager.getInstance().unBindAlias(_mActivity, UserSession.getInstance().getUserId()+"", true);
                PinchApplication.instance.removeObserver();
                // Every tracked activity except TransitionActivity is finished before
                // TransitionActivity is started.
                ActivityStack.getInstance().finishAllExcept(TransitionActivity.class);

                // The single emitted value triggers UserCentralConsumer once on an io thread; the
                // step is skipped when there is no worker thread.
                if(PinchApplication.instance.getWorkerThread() != null){
                    // release the RTC engine off the main thread
                    Observable.just(1).subscribeOn(Schedulers.io()).subscribe(UserCentralConsumer.getInstance());
                }
                TransitionActivity.start(_mActivity, 17);
                break;
            case "user_account":
                // data must be a UserAccountBean here, because any other type throws
                // ClassCastException.
                UserAccountBean userAccountBean = (UserAccountBean) baseEvent.data;
                // accounts is read without a null check, so the event's bean must carry it.
                UserAccountBean.AccountsBean account = userAccountBean.getAccounts();
                binding.tvDiamond.setText(String.valueOf(account.getDiamond()));
                binding.tvPengbi.setText(String.valueOf(account.getPinch_dollar()));
                binding.tvFriend.setText(String.valueOf(userAccountBean.getFriend_num()));
                binding.tvSubscriber.setText(String.valueOf(userAccountBean.getTweet_num()));

                //更新用户信息
                UserInfoBean userInfoBean = userAccountBean.getUser();
                // With no user, the counters are still shown, but the session and the header keep
                // their old values.
                if(userInfoBean!=null) {
                    UserSession.getInstance().setIconUrl(userInfoBean.getIcon());
                    UserSession.getInstance().setInviteCode(userInfoBean.getInvite_code());
                    UserSession.getInstance().setNickname(userInfoBean.getNick());
                    UserSession.getInstance().saveUserInfo(getContext(),userInfoBean);
                    updateUserInfo(userInfoBean);
                }

                //音频部分
                UserAccountBean.AudioSignatureBean userAudio = userAccountBean.getProfile().getAudio_signature();
                UserSession.getInstance().saveAudioSetting(userAudio.getUrl(),userAudio.getLength());
                break;
            default:
                break;
        }

    }
}
