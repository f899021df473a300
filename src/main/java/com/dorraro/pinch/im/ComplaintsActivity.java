/*
 * Hosts the complaint screen for one channel, whose id start passes as the channel_id extra.
 * setContentView inflates the data-binding layout and keeps its binding. initView builds a
 * ComplaintsViewModel, initialises it with the id and hands it to the binding, then sets up the
 * toolbar.
 */
package com.dorraro.pinch.im;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.databinding.ActivityComplaintsBinding;

public class ComplaintsActivity extends BaseActivity {

    private ActivityComplaintsBinding binding;

    public ComplaintsActivity() {
    }

    public static void start(Activity activity, long channelId) {
        Intent intent = new Intent(activity, ComplaintsActivity.class);
        intent.putExtra("channel_id", channelId);
        activity.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // DataBindingUtil.setContentView sets the layout and also returns its generated binding;
        // initView uses the binding stored here.
        this.binding = (ActivityComplaintsBinding) DataBindingUtil.setContentView(this, R.layout.activity_complaints);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Falls back to -1 when the extra is absent, and that value still goes to the view model.
        long channelId = this.getIntent().getLongExtra("channel_id", -1);
        ComplaintsViewModel vm = new ComplaintsViewModel(this);
        vm.init(channelId);
        this.binding.setVm(vm);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // Hides the home icon and default title; the toolbar's own title view shows the complaints
        // string instead, and its right icon is hidden.
        this.getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.findViewById(R.id.imkit_iv_right).setVisibility(View.GONE);
        ((TextView) toolbar.findViewById(R.id.imkit_title)).setText(this.getString(R.string.complaints));
        toolbar.findViewById(R.id.imkit_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ComplaintsActivity.this.finish();
            }
        });
    }
}
