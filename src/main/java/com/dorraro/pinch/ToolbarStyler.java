package com.dorraro.pinch;

import android.app.Activity;
import android.view.View;

import com.dorraro.pinch.databinding.CommonToolbarBinding;

/**
 * Styles an included common_toolbar: its back arrow goes back from the activity that hosts it.
 * Created right after the toolbar is set as the support action bar; the instance is not kept.
 */
public class ToolbarStyler {

    public ToolbarStyler(final Activity activity, CommonToolbarBinding binding) {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so the activity's own back
                // handling still applies.
                activity.onBackPressed();
            }
        });
    }
}
