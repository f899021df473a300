/*
 * Profile screen where the user sets a nickname, gender and avatar, driven by a UserHomeViewModel
 * bound to the layout. start passes the phone, token, login type and third-party account info as
 * intent extras; initView reads them, builds the view model and, for third-party logins, pre-fills
 * the fields. The avatar arrives as a "reg_photo_url" RxBus event, is cropped with request code
 * 180, then compressed before upload. Other RxBus events show or hide the loading view, and the
 * activity stays registered on RxBus from initView until onDestroy.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;

import com.yanzhenjie.durban.Durban;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityUserHomeBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.image.ImagePicker;
import com.dorraro.pinch.login_reg.otherloginmode.OtherLoginModeInfo;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.CommonHintDialog;

import java.util.ArrayList;

public class UserHomeActivity extends BaseActivity {
    ActivityUserHomeBinding binding;

    UserHomeViewModel viewModel;
    /**
     * Set to 1 the first time the gender warning dialog opens and never reset, so the dialog
     * appears at most once per activity instance.
     */
    private int genderDialogShown = 0;

    private void fillLoginInfo(int loginType, OtherLoginModeInfo otherLoginModeInfo) {
        // The third-party openid and unionid go to the view model together with the login type
        // that matched.
        viewModel.setLoginInfo(loginType, otherLoginModeInfo.getOpenid(), otherLoginModeInfo.getUnionid());
        viewModel.nickname.set(otherLoginModeInfo.getUsername());

        String iconUrl = otherLoginModeInfo.getIconUrl();
        // The icon is only loaded when the URL is non-empty, but setIconUrl below runs in every
        // case, so an empty or null URL is passed on too.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadActivityImage(this, iconUrl, R.drawable.head_bg_def, -1, binding.userHomeIvIcon);
        }
        viewModel.setIconUrl(iconUrl);
        int sex = otherLoginModeInfo.getSex();
        // Gender 2 checks the male button and 3 the female button; any other value leaves both
        // buttons unchecked and the view model's sex unchanged. Since initView attaches
        // GenderCheckListener before loadLoginMode runs, these setChecked calls also reach that
        // listener.
        if (sex == 2) {
            binding.userHomeRg.clearCheck();
            binding.radioMale.setChecked(true);
            binding.radioFemale.setChecked(false);
            viewModel.setSex(2);
        } else if (sex == 3) {
            binding.userHomeRg.clearCheck();
            binding.radioFemale.setChecked(true);
            binding.radioMale.setChecked(false);
            viewModel.setSex(3);
        }
    }


    public static void start(Context context, String phone, String token, int loginType,
                               OtherLoginModeInfo info) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        // start always sends type 0, which is also the default initView uses when the extra is
        // missing.
        intent.putExtra("EXTRA_TYPE", 0);
        intent.putExtra("EXTRA_PHONE", phone);
        intent.putExtra("EXTRA_TOKEN", token);
        intent.putExtra("extra_login_type", loginType);
        intent.putExtra("extra_other_userinfo", info);
        context.startActivity(intent);
    }

    static void onBackClicked(UserHomeActivity activity, View view) {
        activity.finish();
    }

    // Shows the compressed avatar and hands it to the view model for upload.
    static void onImageCompressed(UserHomeActivity activity, String path) throws Exception {
        ImageLoader.loadImageWithDrawables(activity.mContext, path, activity.getResources().getDrawable(R.drawable.head_bg_def), null,
                activity.binding.userHomeIvIcon);
        activity.viewModel.uploadHeadPortrait(activity.viewModel.account, activity.viewModel.password, path);
    }

    private void onImageSelected(String path) {
        BitmapUtils.compressImage(path, HomeStatusConsumer.create(this));
    }

    private void showGenderDialog(String toast) {
        if (genderDialogShown == 1) {
            return;
        }
        genderDialogShown = 1;
        final CommonHintDialog dialog = (CommonHintDialog) (new CommonHintDialog.CommonHintDialogBuilder())
                .setTextSize(17)
                .setContext(this)
                .setContent(toast)
                .setRightText(getString(R.string.confirm))
                .build();

        dialog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void rightClick(String msg) {
                super.rightClick(msg);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void loadLoginMode() {
        // A missing extra gives 257, which matches no case here, so no pre-fill happens and 257 is
        // what setLoginType receives.
        int loginType = getIntent().getIntExtra("extra_login_type", 257);
        switch (loginType) {
            case 16:
            case 17:
            // Types 16, 17 and 256 share this branch and read the serialized third-party info,
            // which is skipped when that extra is null.
            case 256:
                OtherLoginModeInfo info = (OtherLoginModeInfo) getIntent().getSerializableExtra("extra_other_userinfo");
                if (info != null) {
                    fillLoginInfo(loginType, info);
                }
            default:
        }
        // Every login type reaches this call, because each case falls through to the empty
        // default.
        viewModel.setLoginType(loginType);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering first means any event posted while the view is being built already reaches
        // receiveBaseEvent.
        RxBus.getDefault().register(this);
        int type = getIntent().getIntExtra("EXTRA_TYPE", 0);
        String phoneNo = getIntent().getStringExtra("EXTRA_PHONE");
        String token = getIntent().getStringExtra("EXTRA_TOKEN");

        setSupportActionBar(binding.toolbarContainer.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbarContainer.title.setText(R.string.profile);

        // The view model needs the binding, created in setContentView, to exist first, since it is
        // attached to the layout right after.
        viewModel = new UserHomeViewModel(this, type, token, phoneNo);
        binding.setUHomeViewModel(viewModel);

        binding.inputNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = binding.inputNickname.getText().toString();
                // With a limit of 14, text that StringUtils.checkCharLength flags is cut by
                // StringUtils.getWholeText and written back. The cursor is then restored but
                // clamped, e.g. a cursor at 16 with a new length of 14 ends at 14.
                if (StringUtils.checkCharLength(text, 14)) {
                    int selection = binding.inputNickname.getSelectionEnd();
                    text = StringUtils.getWholeText(text, 14);
                    binding.inputNickname.setText(text);
                    Editable editable = binding.inputNickname.getText();
                    Selection.setSelection(editable, selection > editable.length() ? editable.length() : selection);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.userHomeRg.setOnCheckedChangeListener(new GenderCheckListener());
        binding.toolbarContainer.back.setOnClickListener(HomeClickListener.create(this));

        // Runs after the gender listener is attached, so pre-filled gender goes through
        // GenderCheckListener as well.
        loadLoginMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 180, the crop started in receiveBaseEvent, is handled; other
            // results are ignored.
            case 180:
                if (resultCode == -1) { // successfully cropped
                    ArrayList<String> pathList = Durban.parseResult(data);
                    // Only the first cropped path is used; a null or empty list does nothing.
                    if (pathList != null && pathList.size() > 0) {
                        onImageSelected(pathList.get(0));
                    }
                }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps RxBus from delivering events to a destroyed
        // activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void setContentView(Bundle saveInstances) {
        // initView reads binding everywhere, so it depends on this having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_home);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        String msg = event.msg;
        switch (msg) {
            case "user_home_start_upload":
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.loadingView.startAnimator(true);
                break;
            case "user_home_dismiss_loading":
                binding.loadingView.startAnimator(false);
                binding.loadingView.setVisibility(View.GONE);
                break;
            case "reg_photo_url":
                // event.data must be non-null here, since toString is called on it directly.
                String url = event.data.toString();
                ImagePicker.cropActivityImage(this, url, 180);
                break;
        }
    }

    private class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (checkedId) {
                case R.id.radio_male:
                    // The warning runs before setSex, but its once-only flag means a later change
                    // of choice updates the sex without warning again.
                    showGenderDialog("性别选择后不可修改");
                    viewModel.setSex(2);
                    break;
                case R.id.radio_female:
                    showGenderDialog("性别选择后不可修改");
                    // Male maps to 2 and female to 3, the same values fillLoginInfo reads from
                    // third-party info; clearCheck reports -1, which matches neither case.
                    viewModel.setSex(3);
                    break;
            }
        }
    }
}
