/*
 * Shows the message-notification settings: a toolbar installed as the activity's action bar with
 * its own title view, and SwitchButtonLayout rows that report to onCheckChanged. The master
 * message switch drives updateSwitches, which marks three dependent rows' labels as selected or
 * not and hides or shows tvBg. It runs once at view creation to match the switch's starting state
 * and again whenever that switch changes. The sound and vibration rows are not affected.
 */
package com.dorraro.pinch.userhome;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseSwipeBackFragment;
import com.dorraro.pinch.databinding.FragmentLayoutMsgSettingBinding;
import com.dorraro.pinch.view.SwitchButtonLayout;

public class MsgSettingFragment extends BaseSwipeBackFragment implements View.OnClickListener,
        SwitchButtonLayout.OnSwitchCheckChangListener {
    private FragmentLayoutMsgSettingBinding binding;

    public static MsgSettingFragment newInstance() {
        return new MsgSettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout_msg_setting, container, false);
        return attachToSwipeBack(binding.getRoot());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 1. toolbar相关
        initToolbarNav(binding.toolbarMsgSetting.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbarMsgSetting.toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbarMsgSetting.title.setText(getResources().getString(R.string.setting_msgSetting));
        //导航返回监听
        binding.toolbarMsgSetting.back.setOnClickListener(this);

        // 2. 设置item相关的监听事件
        binding.msgSettingSblMsgInfrom.setOnSwitchCheckChangListener(this);
        binding.msgSettingSblVideoInfrom.setOnSwitchCheckChangListener(this);
        binding.msgSettingSblFriendsInfrom.setOnSwitchCheckChangListener(this);
        binding.msgSettingSblMsgInfrom.setOnSwitchCheckChangListener(this);
        binding.msgSettingSblShowMsg.setOnSwitchCheckChangListener(this);
        binding.msgSettingSblSound.setOnSwitchCheckChangListener(this);
        binding.msgSettingSblVibration.setOnSwitchCheckChangListener(this);
        // Syncs the dependent rows with the master switch's starting state before any change
        // callback arrives.
        updateSwitches(binding.msgSettingSblMsgInfrom.isChecked());
    }

    @Override
    public void onCheckChanged(SwitchButtonLayout view, boolean on) {
        // Only the master switch triggers a change here; callbacks from the other rows do nothing.
        switch (view.getId()) {
            case R.id.msg_setting_sbl_msg_infrom:
                updateSwitches(binding.msgSettingSblMsgInfrom.isChecked());
                break;
        }
    }

    /**
     * When on is true, the labels of the video, friends and show-message rows are selected and
     * tvBg is hidden. When on is false, those labels are deselected and tvBg is made visible.
     */
    private void updateSwitches(boolean on) {
        binding.msgSettingSblVideoInfrom.setLeftTextSelected(on);
        binding.msgSettingSblFriendsInfrom.setLeftTextSelected(on);
        binding.msgSettingSblShowMsg.setLeftTextSelected(on);
        binding.tvBg.setVisibility(on ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                _mActivity.onBackPressed();
                break;

        }
    }

}
