/*
 * Shows a discovery page whose game and room rows each open a fragment inside
 * LoadFragmentActivity. The view is inflated through data binding in onCreateView, and click
 * handling is attached to the two rows in onViewCreated. Each time the fragment becomes visible,
 * the game row and its line are shown or hidden from the stored setting_show_game flag. onClick
 * also has cases for the person-center icon and the create-room button, which start
 * UserCentralActivity or call getStudioRoomInfo on the room view model.
 */
package com.dorraro.pinch.index;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentFindPengpengBinding;
import com.dorraro.pinch.userhome.PlayGameFragment;
import com.dorraro.pinch.userhome.UserCentralActivity;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.view.LoadFragmentActivity;
import com.dorraro.pinch.watching.chatroom.ChatRoomNormalFragment;
import com.dorraro.pinch.watching.chatroom.ChatRoomViewModel;

public class FindPengPengFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Set in onCreateView; every other method here reads views through it, so it must not be used
     * before the view is created.
     */
    FragmentFindPengpengBinding binding;

    public static FindPengPengFragment newInstance(Context context) {
        // Goes through Fragment.instantiate with the class name, so the fragment is built by its
        // no-argument constructor and gets no arguments.
        return (FindPengPengFragment) instantiate(context, FindPengPengFragment.class.getName());
    }

    private ChatRoomViewModel roomViewModel;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.peng_iv_person_center:
                startActivity(new Intent(getActivity(), UserCentralActivity.class));
                break;

            case R.id.create_room_inbar://创建房间
                roomViewModel.getStudioRoomInfo();
                break;

            case R.id.vg_game:
                // Opens PlayGameFragment by class name in LoadFragmentActivity, passing the string
                // literal as the screen title.
                LoadFragmentActivity.launch(_mActivity, PlayGameFragment.class.getName(), "游戏");
                break;

            case R.id.vg_room:
                LoadFragmentActivity.launch(_mActivity, ChatRoomNormalFragment.class.getName(), "房间");
                break;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_find_pengpeng, container, false);
        return binding.getRoot();
    }

    /**
     * Left empty and without calling super, so nothing is written into outState from this
     * fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag is read on every visibility change rather than once, so a change to the setting
        // shows up the next time this page becomes visible.
        if (Settings.getBoolean("setting_show_game")) {
            binding.vgGame.setVisibility(View.VISIBLE);
        } else {
            binding.vgGame.setVisibility(View.GONE);
        }

        // The separator line follows the same flag as the game row, so both appear or disappear
        // together.
        binding.lineGame.setVisibility(Settings.getBoolean("setting_show_game")?View.VISIBLE:View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the game and room rows are registered here, so only those two cases in onClick are
        // reached from this fragment's own listeners.
        binding.vgGame.setOnClickListener(this);
        binding.vgRoom.setOnClickListener(this);
    }
}
