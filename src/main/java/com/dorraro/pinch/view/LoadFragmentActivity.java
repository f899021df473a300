package com.dorraro.pinch.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.ToolbarStyler;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.databinding.ActivityLoadFragmentBinding;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.watching.chatroom.ChatRoomNormalFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Shows one fragment full screen under a titled toolbar (the find page's game and room lists).
 */
public class LoadFragmentActivity extends BaseActivity {
    private static final String EXTRA_FRAGMENT = "fragment_class_name";
    private static final String EXTRA_TITLE = "title";

    private ActivityLoadFragmentBinding binding;

    /**
     * @param fragmentClassName the full class name of the fragment to show (a BaseFragment)
     */
    public static void launch(Context context, String fragmentClassName, String title) {
        Intent intent = new Intent(context, LoadFragmentActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClassName);
        intent.putExtra(EXTRA_TITLE, title);
        // No new-task flag is added, so the context has to be an activity.
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_load_fragment);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar.toolbar);
        // Hides the platform title; the layout's own title view shows the EXTRA_TITLE text
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        new ToolbarStyler(this, binding.toolbar);

        // Must name a Fragment that also implements ISupportFragment, or the cast below throws.
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // The room list has a "create room" button; its hint shows once, as on the home page.
        boolean roomList = ChatRoomNormalFragment.class.getName().equals(className)
                && Settings.getInt("SETTING_SHOW_CREATE_ROOM_ICON_INBAR") == 0;
        binding.createRoomInbarHint.setVisibility(roomList ? View.VISIBLE : View.GONE);
        if (roomList) {
            // Saved at once so the hint shows only on the first room-list visit; later reads give
            // 1.
            Settings.save("SETTING_SHOW_CREATE_ROOM_ICON_INBAR", 1);
        }
        // On recreation the fragment manager restores the fragment itself, so loading it again
        // would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_fragment, (ISupportFragment) Fragment.instantiate(this, className));
        }
    }
}
