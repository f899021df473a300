/*
 * Topic detail screen that shows one topic's tweets in two tabs, hot and new. It reads the topic
 * id "tsid" from the intent and closes with a toast if the id is absent. It builds one
 * RecommendListFragment per tab in the same container. Switching tabs only recolours the tab
 * labels and swaps which fragment is hidden.
 */
package com.dorraro.pinch.discovery;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.databinding.ActivitySubjectBinding;
import com.dorraro.pinch.recommend.RecommendListFragment;
import com.dorraro.pinch.util.ToastUtils;

public class SubjectActivity extends BaseActivity implements View.OnClickListener {
    private int tsid;
    RecommendListFragment hotFragment;
    RecommendListFragment newFragment;
    ActivitySubjectBinding binding;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subject);
        binding.tvHot.setOnClickListener(this);
        binding.tvNew.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.title.setText("话题详情");
        // -1 is the default when the extra is missing, and any negative id is treated as no data.
        tsid = getIntent().getIntExtra("tsid", -1);
        if (tsid < 0){
            ToastUtils.showShort(this, "暂无该话题数据");
            this.finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The two fragments differ only in the fourth argument: 0 for the hot list, 1 for the new
        // list.
        hotFragment = RecommendListFragment.newInstanceWithArgs(mContext, 1, tsid, 0, true);
        newFragment = RecommendListFragment.newInstanceWithArgs(mContext, 1, tsid, 1, true);
        // Both fragments are added up front and hidden or shown later. Each keeps its loaded state
        // across tab switches, and hot is visible first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_container, hotFragment)
                .add(R.id.frag_container, newFragment)
                .hide(newFragment)
                .show(hotFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_hot:
                showHotTab();
                break;
            case R.id.tv_new:
                showNewTab();
                break;
        }
    }

    private void showNewTab() {
        // The selected tab label is dark (#333333) and the other is grey (#999999).
        binding.tvNew.setTextColor(Color.parseColor("#333333"));
        binding.tvHot.setTextColor(Color.parseColor("#999999"));
        getSupportFragmentManager()
                .beginTransaction()
                .hide(hotFragment)
                .show(newFragment)
                .commit();
    }

    private void showHotTab() {
        binding.tvHot.setTextColor(Color.parseColor("#333333"));
        binding.tvNew.setTextColor(Color.parseColor("#999999"));
        getSupportFragmentManager()
                .beginTransaction()
                .hide(newFragment)
                .show(hotFragment)
                .commit();
    }

}
