/*
 * Holds the profile form of the registration screen and drives its actions. The nickname and birth
 * date are bindable fields. The sex, icon URL and third-party login identity are plain fields,
 * filled by the screen, the avatar upload or the date picker. validateAndRegister checks the form
 * in a fixed order and, in mode 0, sends the register request that RegisterObserver handles. That
 * observer calls buildParams back to copy the same fields into a map or a LoginInfo. Upload
 * progress is reported as RxBus events.
 */
package com.dorraro.pinch.userhome;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.ObservableField;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.login_reg.LoginInfo;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.userhome.model.OssUploadBean;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.view.datepicker.CustomDatePicker;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;
import com.dorraro.pinch.window.dialog.PhotoPickerDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class UserHomeViewModel {

    public Context context;

    /**
     * -1 means no sex has been chosen; validateAndRegister rejects the form while it stays -1.
     */
    private int sex = -1;

    /**
     * Only mode 0 lets validateAndRegister send a register request.
     */
    private int mode;

    private String iconUrl, openid, unionid;
    /**
     * Chooses which openid/unionid keys buildParams writes: 16 writes weixin_, 17 writes qq_, 256
     * writes weibo_, and any other value writes none.
     */
    private int loginType;
    public String account ;
    public String password ;

    public final ObservableField<String> nickname = new ObservableField<>();

    public final ObservableField<String> birthDate = new ObservableField<>();

    public UserHomeViewModel(Context context, int mode, String account, String password) {
        this.mode = mode;
        this.context = context;
        this.account = account;
        this.password = password;
    }

    /**
     * Builds the request map from the current form. When loginInfo is non-null, the same values
     * plus the login type are also copied into it. Example: loginType 17 with openid "a" adds
     * qq_openid "a" and qq_unionid, and a null loginInfo only gets the map back.
     */
    HashMap<String, Object> buildParams(LoginInfo loginInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nick", nickname.get());
        map.put("icon", iconUrl);
        map.put("sex", getSex());
        map.put("birth_date", birthDate.get());
        if (loginType == 16) {
            map.put("weixin_openid", openid);
            map.put("weixin_unionid", unionid);
        } else if (loginType == 17) {
            map.put("qq_openid", openid);
            map.put("qq_unionid", unionid);
        } else if (loginType == 256) {
            map.put("weibo_openid", openid);
            map.put("weibo_unionid", unionid);
        }
        if (loginInfo != null) {
            loginInfo.setSex(getSex());
            loginInfo.setNickname(nickname.get());
            loginInfo.setBirth_date(birthDate.get());
            loginInfo.setOpenid(openid);
            loginInfo.setUnionid(unionid);
            loginInfo.setLoginType(loginType);
        }
        return map;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
        Log.e("debug_UserHomeViewModel", "52,setSex: sex = " + sex);
    }

    /**
     * Sets all three identity values together; buildParams reads them.
     */
    public void setLoginInfo(int loginType, String openid, String unionid) {
        this.loginType = loginType;
        this.openid = openid;
        this.unionid = unionid;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Uploads the picked image and stores the returned URL in iconUrl; validateAndRegister fails
     * the icon check until this succeeds or setIconUrl is called.
     */
    public void uploadHeadPortrait(String token, String phone, String filePath) {
        UserOssHelper.uploadFileByPhone(context, token, phone, filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OssUploadBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Fires on subscription, before any network work, so the screen can show a
                        // loading state at once.
                        postEvent("user_home_start_upload");
                    }

                    @Override
                    public void onNext(@NonNull OssUploadBean ossUploadBean) {
                        postEvent("user_home_dismiss_loading");
                        Log.e("debug_UserHomeViewModel", "onNext: result =  " + ossUploadBean.getCode());
                        // On error this line is never reached and iconUrl keeps its previous
                        // value.
                        iconUrl = ossUploadBean.getIconUrl();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        postEvent("user_home_dismiss_loading");
                        ToastUtils.showShort(context, context.getResources().getString(R.string.error_hint));
                        Log.e("debug_UserHomeViewModel", "onError: " + e.toString() + "    " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void postEvent(String eventName) {
        RxBus.getDefault().post(new BaseEvent(eventName));
    }

    public void showAvatarDialog() {
        PhotoPickerDialog.Builder builder = new PhotoPickerDialog.Builder();
        Log.e("debug_UserHomeViewModel", "headPortrait: " + (context == null));

        PhotoPickerDialog photoPickerDialog = (PhotoPickerDialog) builder
                .setContext(context)
                .build();
        // The cast requires context to be an Activity.
        photoPickerDialog.setListener(new AvatarPicker((Activity) context, 1));
        photoPickerDialog.show();
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void showBirthDatePicker() {
        // Today's date in yyyy-MM-dd is the picker's upper bound. The range starts at 1970-01-01
        // and the wheel opens on 2000-01-01.
        String curDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        CustomDatePicker datePicker = new CustomDatePicker(context,
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The chosen date goes into the bindable field, so bound views and
                        // validation both see it.
                        birthDate.set(time);
                    }
                }, "1970-01-01", curDate, CustomDatePicker.MODE.YMD);
        datePicker.setIsLoop(false);
        datePicker.setCurrentDate("2000-01-01");
        datePicker.show();
    }

    /**
     * Only the first failing check is reported, in this order: icon, nickname, birth date, sex.
     * Example: an empty nickname with sex -1 shows only the nickname hint.
     */
    public void validateAndRegister() {
        boolean isEmptyIcon = TextUtil.isEmpty(iconUrl);
        boolean isEmptyNickname = TextUtil.isEmpty(nickname.get());
        boolean isEmptyBirth = TextUtil.isEmpty(birthDate.get());
        boolean isSelector = sex == -1;
        String hint = "";
        Resources resources = context.getResources();
        if (isEmptyIcon) {
            hint = resources.getString(R.string.hint_head_portrait);
        } else if (isEmptyNickname) {
            hint = resources.getString(R.string.hint_pengpeng_name);
        } else if (isEmptyBirth) {
            hint = resources.getString(R.string.hint_birth_date);
        } else if (isSelector) {
            hint = resources.getString(R.string.hint_selector_sex);
        }
        if (!TextUtil.isEmpty(hint)) {
            Toast toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (mode == 0) {
            registerAccount(iconUrl);
        }
    }

    private void registerAccount(String iconUrl) {
        // Unlike buildParams, this map carries no third-party openid or unionid keys.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nick", nickname.get());
        map.put("icon", iconUrl);
        map.put("sex", getSex());
        map.put("birth_date", birthDate.get());
        ApiRetrofit.getLoginRegService().register(account, password, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegisterObserver(this, true));
    }
}
