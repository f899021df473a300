/*
 * Settings screen that opens sub-pages, shows and clears the size of the external cache, and hides
 * a developer section for choosing the server host. A tap count on the debug area unlocks three
 * mutually exclusive host checkboxes. Each choice is saved under "SETTING_HOST" as 0 for online, 1
 * for dev and 2 for test. On view creation two connection tests start, and their subscriptions are
 * held in disposables and cleared when the view is destroyed.
 */
package com.dorraro.pinch.userhome;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dorraro.pinch.BooleanConstants;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseSwipeBackFragment;
import com.dorraro.pinch.databinding.FragmentSettingBinding;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.web.WebFragment;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.BottomButtonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SettingFragment extends BaseSwipeBackFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    FragmentSettingBinding binding;
    /**
     * Counts taps on the debug area for the current fragment instance; it is never reset here.
     */
    int debugTapCount;
    LogoutViewModel viewModel;
    /**
     * clear rather than dispose is used on view destruction, so the same container can take new
     * subscriptions if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        // A new LogoutViewModel is bound to the layout each time the view is inflated.
        viewModel = new LogoutViewModel(_mActivity);
        binding.setVm(viewModel);
        return attachToSwipeBack(binding.getRoot());
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before the checkbox listeners are attached, so restoring the saved host does
        // not save it again or show the restart toast.
        initHostSelection();
        initToolbarNav(binding.toolbarFragmentSetting.toolbar);
        binding.toolbarFragmentSetting.title.setText(R.string.setting);
        binding.toolbarFragmentSetting.back.setOnClickListener(this);
        binding.settingTlMsgSetting.setOnClickListener(this);
        binding.settingTlAccountBinding.setOnClickListener(this);
        binding.settingTlClearCache.setOnClickListener(this);
        binding.settingTlHelp.setOnClickListener(this);
        binding.settingTlAbout.setOnClickListener(this);
        binding.settingTlUseInstruction.setOnClickListener(this);
        binding.checkboxDev.setOnCheckedChangeListener(this);
        binding.checkboxOnline.setOnCheckedChangeListener(this);
        binding.checkboxTest.setOnCheckedChangeListener(this);
        File cacheDir = getContext().getExternalCacheDir();
        // Shows the size in megabytes, for example 5,242,880 bytes gives 5 before
        // StringUtils.getDecimal formats it.
        binding.settingTlClearCache.setRightText(StringUtils.getDecimal(filesSize(cacheDir, false) / 1024f / 1024f) + "M");
        // 连续点击调试区域后展开服务器切换
        binding.layoutDebug.setOnClickListener(SettingBackListener.create(this));
        testConnections();
    }

    /** The size in bytes of the files under the folder; with delete, they are deleted too. */
    private static long filesSize(File dir, boolean delete) {
        // A null folder, or one whose listing returns null, counts as 0 bytes.
        long size = 0;
        File[] files = dir != null ? dir.listFiles() : null;
        for (int i = 0; files != null && i < files.length; i++) {
            // Folders are measured recursively, and with delete their contents go first, so
            // deleting the folder itself can succeed once it is empty.
            size += files[i].isDirectory() ? filesSize(files[i], delete) : files[i].length();
            // The size returned still counts deleted files, so the total reflects what was there
            // before clearing.
            if (delete) {
                files[i].delete();
            }
        }
        return size;
    }

    void onDebugAreaClicked() {
        // Starting from 0, calls raise the count to 8; a toast appears at counts 6, 7 and 8 with
        // 3, 2 and 1 steps left; the ninth call reveals the host choices.
        if (debugTapCount > 7) {
            binding.layoutDebug.setVisibility(View.GONE);
            binding.expandableLayout.setVisibility(View.VISIBLE);
        } else {
            debugTapCount++;
            if (debugTapCount > 5) {
                ToastUtils.showShort(getContext(), "还差" + (9 - debugTapCount) + "步");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回
               _mActivity.onBackPressed();
                break;
            case R.id.setting_tl_msg_setting:// 消息设置
                start(MsgSettingFragment.newInstance());
                break;
            case R.id.setting_tl_account_binding:// 账号绑定
                start(AccountBindingFragment.newInstance());
                break;
            case R.id.setting_tl_clear_cache:// 清除缓存
                Resources resources = getResources();
                // The left button clears the cache and the right button cancels; both dismiss the
                // dialog themselves.
                final BottomButtonDialog dialog = (BottomButtonDialog) new BottomButtonDialog.Builder()
                        .setContext(getActivity())
                        .setContent(resources.getString(R.string.clear_cache_hint))
                        .setLeftText(resources.getString(R.string.clear))
                        .setRightText(resources.getString(R.string.cancel))
                        .build();
                dialog.setListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void leftClick() {// 立即清除缓存
                        File cacheDir = getContext().getExternalCacheDir();
                        // The external cache directory can be null when external storage is
                        // unavailable, in which case nothing is deleted.
                        if(cacheDir != null) {
                            filesSize(cacheDir, true);
                        }
                        // The label is set to 0M directly rather than measured again, whatever the
                        // deletion actually removed.
                        binding.settingTlClearCache.setRightText("0M");
                        Toast.makeText(getActivity(), "缓存已清除", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick(String rightText) {// 取消
                        dialog.dismiss();
                    }
                });
                dialog.show();


                break;
            case R.id.setting_tl_help:// 帮助
                start(HelpFragment.newInstance());
                break;
            case R.id.setting_tl_about:// 关于
                start(WebFragment.getInstance(_mActivity, _mActivity.getResources().getString(R.string.setting_about), H5UrlManager.ABOUT));
                break;
            case R.id.setting_tl_use_instruction:// 录屏app使用说明
                start(WebFragment.getInstance(_mActivity, "录屏APP使用说明", H5UrlManager.USE_INSTRUCTION));
            default:
                break;
        }
    }


    private void initHostSelection() {
        final int DEV_HOST = 1;
        final int TEST_HOST = 2;
        final int ONLINE_HOST = 0;
        // With no saved value the default is the dev host when BooleanConstants.FALSE_FLAG is
        // true, and otherwise the online host; an unknown saved value leaves all three unchecked.
        int host = Settings.getInt("SETTING_HOST", BooleanConstants.FALSE_FLAG.booleanValue() ? DEV_HOST : ONLINE_HOST);
        switch (host) {
            case ONLINE_HOST:
                binding.checkboxOnline.setChecked(true);
                break;
            case DEV_HOST:
                binding.checkboxDev.setChecked(true);
                break;
            case TEST_HOST:
                binding.checkboxTest.setChecked(true);
                break;
        }
    }

    private void testConnections() {
        // Both requests share one start time, and each one's result is delivered on the main
        // thread to its own consumers.
        final long fetchStartTime = System.currentTimeMillis();
        // 测线上
        disposables.add(ApiRetrofit.getConnectionTestService().testConnection("https://api.app.example/config/all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SettingSuccessConsumer.create(this, fetchStartTime), SettingFetchErrorConsumer.create(this)));
        // 测试
        disposables.add(ApiRetrofit.getConnectionTestService().testConnection("https://api.app.example:444/config/all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SettingSaveConsumer.create(this, fetchStartTime), SettingUpdateErrorConsumer.create(this)));

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other two boxes calls back here with isChecked false, which returns at
        // once and so stops the handlers from feeding back into each other.
        if(!isChecked) return;
        switch (buttonView.getId()) {
            case R.id.checkbox_dev:
                // Saves the new host before clearing the other boxes; for dev, 1 is stored and
                // online and test are unchecked.
                Settings.save("SETTING_HOST", 1);
                binding.checkboxOnline.setChecked(false);
                binding.checkboxTest.setChecked(false);
                break;
            case R.id.checkbox_test:
                Settings.save("SETTING_HOST", 2);
                binding.checkboxOnline.setChecked(false);
                binding.checkboxDev.setChecked(false);
                break;
            case R.id.checkbox_online:
                Settings.save("SETTING_HOST", 0);
                binding.checkboxDev.setChecked(false);
                binding.checkboxTest.setChecked(false);
                break;
        }
        // The toast asks the user to kill and reopen the app, because nothing here applies the
        // saved host to the running session.
        ToastUtils.showLong(getContext(), "Roger that，请杀掉进程重新打开");
    }
}
