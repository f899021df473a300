/*
 * Hosts the phone verification screen: it binds a VerifyViewModel seeded with the phone from the
 * launching intent, submits the code as soon as every digit is entered, and runs a resend
 * countdown. The activity registers on the RxBus in initView and unregisters in onDestroy, so that
 * the model's VERIFY_CODE event can restart the countdown after a new code is sent.
 */
package com.dorraro.pinch.verify;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.jkb.vcedittext.VerificationAction;
import com.dorraro.pinch.R;
import com.dorraro.pinch.ToolbarStyler;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityVerifyBinding;
import com.dorraro.pinch.login_reg.otherloginmode.OtherLoginModeInfo;
import com.dorraro.pinch.view.CountdownTextView;
import com.dorraro.pinch.util.rxbus2.Subscribe;

public class VerifyActivity extends BaseActivity {

    public static final String EXTRA_LOGIN_TYPE = "extra_login_type";

    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_OTHER_USERINFO = "extra_other_userinfo";

    public VerifyViewModel mVfViewModel;
    private ActivityVerifyBinding binding;

    /**
     * Packs the phone, login type and third-party info as extras. VerifyViewModel reads the last
     * two back with a default of 257 and a Serializable cast.
     */
    public static void startAction(Context context, String phone,int loginType,OtherLoginModeInfo otherUserInfo) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_LOGIN_TYPE,loginType);
        intent.putExtra(EXTRA_OTHER_USERINFO,otherUserInfo);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // initView dereferences binding, so the layout must be inflated here first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        registRxBus(true, this);
        setSupportActionBar(binding.toolbarContainer.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbarContainer.title.setText(R.string.phone_verify);
        new ToolbarStyler(this, binding.toolbarContainer);

        // The model gets this activity as its context, which it later casts to read the intent and
        // to finish the screen.
        mVfViewModel = new VerifyViewModel(this);
        binding.setVfViewModel(mVfViewModel);
        mVfViewModel.phone.set(getIntent().getStringExtra(EXTRA_PHONE));

        binding.verifyCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence sequence) {
                mVfViewModel.doVerfiyCode();
            }

            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The countdown starts as soon as the screen opens. When it ends, the button is enabled
        // again, shows the resend text and is reset for the next run.
        binding.resent.start();

        binding.resent.setListener(new CountdownTextView.CountdownListener() {
            @Override
            public void onFinish() {
                binding.resent.setEnabled(true);
                binding.resent.setText(R.string.do_resend);
                binding.resent.reset();
            }
        });
        binding.resent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful request posts VERIFY_CODE, which receiveBaseEvent below handles.
                mVfViewModel.getVerifyCode();
            }
        });

    }
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no bus event is delivered to a destroyed
        // screen.
        registRxBus(false, this);
        super.onDestroy();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        // Only VERIFY_CODE restarts the countdown and disables the button; other messages are
        // ignored.
        switch (baseEvent.msg) {
            case "VERIFY_CODE":
                binding.resent.resetStarting();
                binding.resent.setEnabled(false);
                break;
        }
    }
}
