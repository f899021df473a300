/*
 * Shows a help screen whose toolbar title is the help string and whose back button returns through
 * the host activity. The body is the inflated layout, wrapped by attachToSwipeBack before it is
 * returned.
 */
package com.dorraro.pinch.userhome;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseSwipeBackFragment;
import com.dorraro.pinch.databinding.FragmentLayoutHelpBinding;

public class HelpFragment extends BaseSwipeBackFragment implements View.OnClickListener {
    private FragmentLayoutHelpBinding binding;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout_help, container, false);
        return attachToSwipeBack(binding.getRoot());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbarHelp.title.setText(getString(R.string.setting_help));
        binding.toolbarHelp.back.setOnClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back button uses this listener. Back goes through the activity's
        // onBackPressed, the same path as the system back key.
        switch (view.getId()) {
            case R.id.back:
                _mActivity.onBackPressed();
                break;
        }
    }
}
