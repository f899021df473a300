/*
 * Screen that asks the user to bind a phone number during a login whose type and third-party user
 * info arrive as intent extras. startAction packs both values into the intent. setContentView
 * binds the layout to a LoginViewModel and wires the next button. initView reads the extras and
 * sets the header, hiding its back control. Tapping next asks the view model for a verify code
 * using the stored login type and info.
 */
package com.dorraro.pinch.login_reg;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.databinding.ActivityBindingPhoneBinding;
import com.dorraro.pinch.login_reg.otherloginmode.OtherLoginModeInfo;

public class BindingPhoneActivity extends BaseActivity {


    private static final String EXTRA_LOGIN_TYPE = "extra_login_type";
    private static final String EXTRA_OTHER_USERINFO = "extra_other_userinfo";
    private int mLoginType;
    private OtherLoginModeInfo mOtherLoginModeInfo;

    private ActivityBindingPhoneBinding mBinding;
    private LoginViewModel mbindingPhoneVm;


    /**
     * Left empty and without calling super, so pressing back does nothing on this screen. Together
     * with the hidden back control, the user stays here until the flow moves on.
     */
    @Override
    public void onBackPressedSupport() {

    }

    public static void startAction(Context context, int loginType, OtherLoginModeInfo otherLoginModeInfo) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        // The info is read back with getSerializableExtra, so OtherLoginModeInfo must stay
        // Serializable for this round trip to work.
        intent.putExtra(EXTRA_OTHER_USERINFO, otherLoginModeInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives login type 0. A missing user info gives null, which is passed on
        // unchanged to getVerifyCode.
        mLoginType = intent.getIntExtra(EXTRA_LOGIN_TYPE, 0);
        mOtherLoginModeInfo = (OtherLoginModeInfo) intent.getSerializableExtra(EXTRA_OTHER_USERINFO);

        // initView relies on mBinding, so setContentView must already have run before it is
        // called.
        mBinding.activityBindingPhone.back.setVisibility(View.GONE);
        mBinding.activityBindingPhone.title.setText(getString(R.string.binding_phone));

    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_binding_phone);
        mbindingPhoneVm = new LoginViewModel(this);
        mBinding.setLoginVM(mbindingPhoneVm);
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is tapped, not when the listener is created,
                // so the values set later in initView are the ones sent.
                mbindingPhoneVm.getVerifyCode(mLoginType, mOtherLoginModeInfo);
            }
        });
    }


}
