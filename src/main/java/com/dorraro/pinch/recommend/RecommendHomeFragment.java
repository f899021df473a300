/*
 * Hosts the recommendation home screen: a data-bound layout with a publish button, a discovery
 * toolbar and a ViewPager with one RecommendListFragment page. onCreateView inflates the binding,
 * and onViewCreated, which runs after it, wires the click listeners and the pager adapter.
 * checkShowHint shows the publish hint only while the saved setting is unset and records it at
 * once, so later calls from onSupportVisible or after opening the photo picker hide it. The inner
 * pager adapter shows each fragment as it is instantiated and hides one through a transaction when
 * asked to destroy it.
 */
package com.dorraro.pinch.recommend;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentRecommendHomeBinding;
import com.dorraro.pinch.userhome.AvatarPicker;
import com.dorraro.pinch.util.LogUtils;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.window.dialog.PhotoPickerDialog;

/**
 * 推荐首页
 */
public class RecommendHomeFragment extends BaseFragment implements View.OnClickListener {

    private FragmentRecommendHomeBinding binding;
    private RecommendPagerAdapter pagerAdapter;

    public static RecommendHomeFragment newInstance(Context context) {
        // Built through Fragment.instantiate by class name, so the fragment needs a public
        // no-argument constructor.
        return (RecommendHomeFragment) instantiate(context, RecommendHomeFragment.class.getName());
    }


    private void checkShowHint() {
        LogUtils.e("recommend---------checkShowHint------");
        // The setting starts unset, so the first call shows the hint and saves true; every later
        // call hides it.
        if (!Settings.getBoolean("setting_show_publish_hint")) {
            binding.publishHint.setVisibility(View.VISIBLE);
            Settings.save("setting_show_publish_hint", true);
        } else {
            binding.publishHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_discovery:
                binding.pengViewpager.setCurrentItem(0);
                break;
            case R.id.vg_publish:
                // The picked image is passed on to an AvatarPicker; the hint check after show
                // hides the hint once it has been seen.
                PhotoPickerDialog photoPicker = (PhotoPickerDialog) new PhotoPickerDialog.Builder().setContext(_mActivity).build();
                photoPicker.setListener(new AvatarPicker(_mActivity, 1));
                photoPicker.show();
                checkShowHint();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_home, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        checkShowHint();
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle b) {
        super.onViewCreated(contentView, b);
        binding.vgPublish.setOnClickListener(this);
        binding.toolbarDiscovery.setOnClickListener(this);
        binding.pengViewpager.setOffscreenPageLimit(1);
        // Count 1: the pager holds a single list page.
        pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), 1);
        binding.pengViewpager.setAdapter(pagerAdapter);
        binding.pengViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Re-selects the page the pager settled on and requests a redraw, which
                // postInvalidate allows from any thread.
                binding.pengViewpager.setCurrentItem(position);
                binding.pengViewpager.postInvalidate();
            }
        });

    }

    private class RecommendPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager fragmentManager;
        private int count;

        public RecommendPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            // Kept so instantiateItem and destroyItem can run their own show and hide
            // transactions.
            this.fragmentManager = fm;
            this.count = count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // getItem builds a new RecommendListFragment on each call, so this hide transaction
            // acts on the instance it returns.
            Fragment fragment = getItem(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            // Both branches create the same fragment, so every position gets a
            // RecommendListFragment.
            switch (position) {
                case 0:
                    fragment = RecommendListFragment.newInstance(_mActivity);
                    break;
                default:
                    fragment = RecommendListFragment.newInstance(_mActivity);
                    break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass restores the fragment from saved state or obtains it from getItem; it
            // is then shown in case an earlier destroyItem hid it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }
    }

}
