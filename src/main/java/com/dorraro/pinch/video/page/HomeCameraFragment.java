/*
 * Home screen fragment that shows the local camera preview in an engine renderer view and reacts
 * to bus events. onViewCreated initializes the worker, adds the surface and loads face items. Each
 * time the fragment becomes visible it refreshes user info and starts the preview. When it becomes
 * invisible it stops the preview and destroys the engine and face items, so the next visible cycle
 * recreates them. String-keyed RxBus events bind user info, toggle the bottom panels, open the
 * filter dialog and restart the preview after a p2p room ends.
 */
package com.dorraro.pinch.video.page;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.faceunity.FUManager;
import com.igexin.sdk.PushManager;
import com.dorraro.pinch.R;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentHomeVideoBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.Constant;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.video.vm.HomeCameraViewModel;
import com.dorraro.pinch.window.dialog.TargetFilterDialog;

import impb.Impb;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/*
* 直视主页
* need handle :
*  >home own userinfo
*  >effect click
*  >target click
* */
public class HomeCameraFragment extends BaseFragment {

    FragmentHomeVideoBinding mBinding;
    HomeCameraViewModel mViewModel;
    TargetFilterDialog mTargetFilterDialog;
    SurfaceView surfaceV;
    /**
     * Updated by the filter dialog's listener. It starts at 0, matching the dialog's initial
     * position.
     */
    int targetFilterIndex;


    /**
     * The face and other effect panels both hide the same two views; dismissBottomEffect shows
     * them again.
     */
    private void bottomFaceEffectVisible() {
        mBinding.layoutRightOptionsHome.setVisibility(View.GONE);
        mBinding.imgFilter.setVisibility(View.GONE);
    }

    private void bottomOtherEffectVisible() {
        mBinding.layoutRightOptionsHome.setVisibility(View.GONE);
        mBinding.imgFilter.setVisibility(View.GONE);
    }

    private void dismissBottomEffect() {
        mBinding.layoutRightOptionsHome.setVisibility(View.VISIBLE);
        mBinding.imgFilter.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the dialog once per fragment. Its listener only records the chosen index.
     */
    private void initTargetFilterDialog() {
        if (mTargetFilterDialog == null) {
            TargetFilterDialog.Builder builder = new TargetFilterDialog.Builder();
            builder.setContext(getActivity());
            builder.setPosition(0);
            builder.setListener((index) -> {
                targetFilterIndex = index;
            });

            mTargetFilterDialog = builder.build();
        }
    }

    public int getTargetFilterIndex() {
        return (targetFilterIndex);
    }

    /**
     * Configures the engine as a broadcaster with index 5 of VIDEO_PROFILES, channel profile 0 and
     * swap false.
     */
    private void doConfigEngine() {
        int videoProfile = Constant.VIDEO_PROFILES[5];
        PinchApplication.instance.getWorkerThread().configEngine(Constants.CLIENT_ROLE_BROADCASTER, videoProfile, 0, false);
    }


    public static HomeCameraFragment newInstance(Context ctx) {
        return (HomeCameraFragment) instantiate(ctx, HomeCameraFragment.class.getName());
    }

    /**
     * Creates the engine on the main thread if it is missing. The configEngine, preview and
     * setupLocalVideoCanvas calls are posted to the worker and run there in that order.
     * isPreviewing is read right after posting, so it reflects the earlier state. When it is
     * false, preview is requested again about 1500 ms later.
     */
    private void startPreview(){
        if (PinchApplication.instance.getWorkerThread().getRtcEngine() == null) {
            PinchApplication.instance.getWorkerThread().ensureRtcEngineReadyLock();
        }

        PinchApplication.instance.getWorkerThread().enablePreProcessor();
        doConfigEngine();
        // swap == true makes the worker create the engine itself if it has been released
        // meanwhile.
        PinchApplication.instance.getWorkerThread().preview(true, surfaceV, 0, true);
        PinchApplication.instance.getWorkerThread().setupLocalVideoCanvas(new VideoCanvas(surfaceV, Constants.RENDER_MODE_HIDDEN, 0));
        if(!PinchApplication.instance.getWorkerThread().isPreviewing)
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).delay(1500L,TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        PinchApplication.instance.getWorkerThread().preview(true, surfaceV, 0, true);
                    });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy, so receiveBaseEvent gets events for the fragment's
        // whole lifetime.
        RxBus.getDefault().register(this);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_video, container, false);
        mViewModel = new HomeCameraViewModel(getContext());
        mBinding.setVm(mViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("homecamera", "onViewCreated ");

        DisplayUtil.statusBarFullScreenFit(getContext(), mBinding.statusBar, true);

        // The worker is initialized before the surface setup and the enablePreProcessor call below
        // use it.
        PinchApplication.instance.initWorkerThread();

        surfaceV = RtcEngine.CreateRendererView(PinchApplication.instance);
        surfaceV.setDrawingCacheEnabled(false);
        mBinding.videoContainer.setDrawingCacheEnabled(false);
        surfaceV.setZOrderOnTop(true);
        surfaceV.setZOrderMediaOverlay(true);
        // Index 0 puts the renderer first among the container's children.
        mBinding.videoContainer.addView(surfaceV, 0);
        PinchApplication.instance.getWorkerThread().enablePreProcessor();

        mViewModel.getUserInfo();

        initTargetFilterDialog();
    }

    @Override
    public void onResume() {
        Log.d("homecamera", "now i am onResume ");
        super.onResume();
        mViewModel.getEnergy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        Log.d("homecamera", " now i am onDestroied ");
        super.onDestroy();
        // Releases the engine and face items again even if onSupportInvisible already did.
        PinchApplication.instance.getWorkerThread().releaseRtcEngine();
        FUManager.getInstance(_mActivity).destroyItems();
        RxBus.getDefault().unregister(this);

    }


    @Override
    public void onSupportVisible() {
        Log.d("homecamera", "now i am Visible ");
        super.onSupportVisible();
        mViewModel.getUserInfo();
        // The preview restarts, recreating the engine, every time the fragment becomes visible.
        startPreview();
    }

    @Override
    public void onSupportInvisible() {

        Log.d("homecamera", " now i am Invisible ");
        super.onSupportInvisible();

        // The preview is stopped directly on this thread rather than through preview(), so
        // isPreviewing is not updated, and then the engine is destroyed.
        PinchApplication.instance.getWorkerThread().getRtcEngine().stopPreview();
        PinchApplication.instance.getWorkerThread().releaseRtcEngine();
        FUManager.getInstance(_mActivity).destroyItems();
        surfaceV.destroyDrawingCache();
    }



    /**
     * Dispatches on event.msg. Strings not listed here are ignored.
     */
    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {

        switch (event.msg) {
            case "home_receive_own_userinfo":
                // event.data is cast to UserInfoBean, then bound to the layout, copied into the
                // session, saved, and used to load the avatar with a default placeholder.
                UserInfoBean userInfo = (UserInfoBean) event.data;

                // bind the push alias to the user id
                PushManager.getInstance().bindAlias(_mActivity, userInfo.getUid() + "");
                mBinding.setUserinfo(userInfo);
                UserSession.getInstance().setIconUrl(userInfo.getIcon());
                UserSession.getInstance().setInviteCode(userInfo.getInvite_code());
                UserSession.getInstance().setNickname(userInfo.getNick());
                UserSession.getInstance().saveUserInfo(getContext(), userInfo);
                ImageLoader.buildFragmentRequest(this, userInfo.getIcon(), R.mipmap.icon_head_def).dontAnimate().centerCrop().into(mBinding.imgAvatar);
                break;

            case "home_face_click":
                bottomFaceEffectVisible();
                break;
            case "home_target_filter_click":
                if (mTargetFilterDialog != null && !mTargetFilterDialog.isShowing()) {
                    mTargetFilterDialog.show();
                }
                break;
            case "home_other_click":
                bottomOtherEffectVisible();
                break;
            case "home_blank_click":
                dismissBottomEffect();
                break;

            case "p2p_room_destory":
                Log.d("homecamera", " MSG P2P_ROOM_DESTORY ");
                // After a peer room is destroyed, the local preview is started again.
                startPreview();
                break;
            case "home_user_energy_status_changed":
                Impb.MsgEnergy msgEnergy=(Impb.MsgEnergy)event.data;
                // The current energy is converted to a string for the view model's bound field.
                mViewModel.curEnergy.set(msgEnergy.getCur()+"");
                break;
        }

    }



}
