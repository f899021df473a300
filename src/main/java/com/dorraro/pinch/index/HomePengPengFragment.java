/*
 * Hosts a three-page ViewPager of normal rooms, games and hot rooms, with a tab indicator and
 * toolbar tabs kept in step with the pager. onViewCreated wires the click listeners and builds the
 * adapter and room view model. It then posts a task that picks the starting page from
 * PinchApplication.instance.defaultCat. Page scrolls move the indicator and select the matching
 * tab, while tab clicks set the pager item directly. The adapter hides pages that leave the pager
 * and shows them again when they come back, instead of removing them. A first-time create-room
 * hint is controlled by a stored integer setting.
 */
package com.dorraro.pinch.index;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.app.PinchApplication;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentHomePengpengBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.PlayGameFragment;
import com.dorraro.pinch.userhome.UserCentralActivity;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;
import com.dorraro.pinch.watching.chatroom.ChatRoomHotFragment;
import com.dorraro.pinch.watching.chatroom.ChatRoomNormalFragment;
import com.dorraro.pinch.watching.chatroom.ChatRoomViewModel;

public class HomePengPengFragment extends BaseFragment implements View.OnClickListener {

    FragmentHomePengpengBinding binding;

    private HomePagerAdapter pagerAdapter;
    private ChatRoomViewModel roomViewModel;

    /**
     * First call with the setting at 0 shows the hint and stores 1. From then on every call,
     * including after restarts, finds 1 and hides it, so the hint is seen only once.
     */
    final void showCreateRoomHint() {
        if (Settings.getInt("SETTING_SHOW_CREATE_ROOM_ICON_INBAR") == 0) {
            binding.createRoomInbarHint.setVisibility(View.VISIBLE);
            Settings.save("SETTING_SHOW_CREATE_ROOM_ICON_INBAR", 1);
        } else {
            binding.createRoomInbarHint.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_pengpeng, container, false);
        return binding.getRoot();
    }

    /**
     * Empty and without calling super, so no instance state is saved for this fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Marks exactly one indicator child as selected: the one whose id equals the given view's id.
     * All other children are deselected. A view with no matching id clears every selection.
     */
    private void selectTab(TextView view) {
        int count = binding.indicator.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = binding.indicator.getChildAt(i);
            v.setSelected(v.getId() == view.getId());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showCreateRoomHint();
        // The avatar image is only reloaded when the first page is current. On pages 1 and 2,
        // becoming visible leaves the icon as it was.
        if (binding.pengViewpager.getCurrentItem() == 0) {
            ImageLoader.loadActivityImage(_mActivity, UserSession.getInstance().getIconUrl(), R.drawable.head_bg_def, -1, binding.pengIvPersonCenter);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbarRoomNormal.setOnClickListener(this);
        binding.toolbarRoomHot.setOnClickListener(this);
        binding.toolbarPlay.setOnClickListener(this);
        binding.createRoomInbar.setOnClickListener(this);
        // With three pages, a limit of 2 keeps every page within reach of any current page. For
        // example, from page 0 pages 1 and 2 stay attached, so switching tabs does not rebuild
        // them.
        binding.pengViewpager.setOffscreenPageLimit(2);
        // The count of 3 must match the three cases in getItem; a larger count would make getItem
        // return null for the extra positions.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), 3);
        binding.pengViewpager.setAdapter(pagerAdapter);
        roomViewModel = new ChatRoomViewModel(_mActivity);
        binding.pengViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The indicator moves by page index plus fractional offset. For example, halfway
                // from page 0 to page 1 passes position 0 and an offset of 0.5.
                binding.indicator.scroll(position, positionOffset);
                // Position is the page at the left edge while scrolling, so the selected tab
                // follows it during a drag. It only changes to the next tab once that page fully
                // settles.
                switch (position) {
                    case 0:
                        selectTab(binding.toolbarRoomNormal);
                        break;
                    case 1:
                        selectTab(binding.toolbarPlay);
                        showCreateRoomHint();
                        break;
                    case 2:
                        showCreateRoomHint();
                        selectTab(binding.toolbarRoomHot);
                        break;
                }
            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                binding.pengViewpager.setCurrentItem(i);
                binding.pengViewpager.postInvalidate();
            }
        });
        binding.pengIvPersonCenter.setOnClickListener(this);

        // The Handler is created on the thread running onViewCreated, and posting defers the page
        // choice until after the current work finishes, when the adapter is already attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            // check default page
                if (TextUtil.isEmpty(PinchApplication.instance.defaultCat)) {
                    binding.pengViewpager.setCurrentItem(0);
                } else {
                    // Maps the category string to a page: "room" and any unknown value go to 0,
                    // and "game" goes to 1. For "hot", index 3 exceeds the last index 2, so
                    // ViewPager clamps it to page 2, the hot page.
                    switch (PinchApplication.instance.defaultCat) {
                        case "room":
                            binding.pengViewpager.setCurrentItem(0);
                            break;
                        case "game":
                            binding.pengViewpager.setCurrentItem(1);
                            showCreateRoomHint();
                            break;
                        case "hot":
                            binding.pengViewpager.setCurrentItem(3);
                            showCreateRoomHint();
                            break;
                        default:
                            binding.pengViewpager.setCurrentItem(0);
                            showCreateRoomHint();
                            break;
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Tab order matches the adapter: normal rooms 0, games 1, hot rooms 2, even though the hot
        // tab is handled before the play tab here.
        switch (v.getId()) {
            case R.id.toolbar_room_normal:
                binding.pengViewpager.setCurrentItem(0);
                break;
            case R.id.toolbar_room_hot:
                binding.pengViewpager.setCurrentItem(2);
                break;
            case R.id.toolbar_play:
                binding.pengViewpager.setCurrentItem(1);
                break;
            case R.id.peng_iv_person_center:
                startActivity(new Intent(getActivity(), UserCentralActivity.class));
                break;
            case R.id.create_room_inbar://创建房间
                // Creating a room goes through the view model built in onViewCreated, so this
                // click only works after that method has run.
                roomViewModel.getStudioRoomInfo();
                break;
        }
    }

    /**
     * Extends FragmentStatePagerAdapter but replaces its removal of pages with hide and show
     * transactions on the same fragment manager it was given.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Kept separately because the superclass's manager is not reachable here; it must be the
         * same child manager passed to super.
         */
        private FragmentManager fragmentManager;
        private int pageCount;

        public HomePagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            fragmentManager = fm;
            this.pageCount = pageCount;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page leaving the pager is hidden (getItem would build a new instance instead).
            Fragment fragment = (Fragment) object;
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 2 produce a fragment; any other position falls through and
            // returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = ChatRoomNormalFragment.getInstance(_mActivity);
                    break;
                case 1:
                    fragment = PlayGameFragment.newInstance(_mActivity);
                    break;
                case 2:
                    fragment = ChatRoomHotFragment.getInstance(_mActivity);
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Because destroyItem only hides pages, the superclass still holds the fragment for
            // this position and returns it, or calls getItem if none exists. The show transaction
            // then undoes the earlier hide.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }
    }
}
