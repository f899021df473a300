/*
 * Backs the home camera screen: it loads the user's current energy into a bindable field, loads
 * the user's own profile, and turns clicks into RxBus events or an activity launch. Results reach
 * the screen either through data binding on curEnergy or as RxBus events tagged with fixed
 * strings, so subscribers must match those exact tags. Both loads use the user id from
 * UserSession, so a session must be set up before they are called.
 */
package com.dorraro.pinch.video.vm;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;

import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.UserCentralActivity;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.util.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeCameraViewModel extends BaseViewModel {
    public final ObservableField<String> curEnergy = new ObservableField<>();
    public HomeCameraViewModel(Context context) {
        super(context);
    }

    /**
     * Fetches energy off the main thread and sets curEnergy on the main thread; on error
     * curEnergy keeps its previous value.
     */
    public void getEnergy() {
        ApiRetrofit.getP2pService().getEnergy(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userEnergy -> {
                    // Concatenating with an empty string turns the current value into the String
                    // the field holds.
                    curEnergy.set("" + userEnergy.getResult().getCur());
                }, throwable -> throwable.printStackTrace());
    }

    public void toUserCentral() {
        Intent intent = new Intent(mContext, UserCentralActivity.class);
        mContext.startActivity(intent);
    }

    public void onClickTargetFilter() {
        // The three click methods post events that carry only a tag; subscribers tell them apart
        // by these exact strings.
        RxBus.getDefault().post(new BaseEvent("home_target_filter_click"));
    }

    public void onClickFace() {
        RxBus.getDefault().post(new BaseEvent("home_face_click"));
    }

    public void onClickOtherEffect() {
        RxBus.getDefault().post(new BaseEvent("home_other_click"));
    }

    public void getUserInfo() {
        UserInfoLoader.getInstance().asyncLoadUserInfo(UserSession.getInstance().getUserId(), new UserInfoLoader.UserInfoListener() {
            @Override
            public void finish(UserInfoBean agent) {
                // This is the same tag MatchStrangerViewModel uses for the user's own profile, so
                // one subscriber handles both sources.
                RxBus.getDefault().post(new BaseEvent<UserInfoBean>("home_receive_own_userinfo", agent));
            }
        });
    }
}
