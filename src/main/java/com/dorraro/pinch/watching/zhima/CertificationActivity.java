/*
 * Runs a personal certification screen that starts an external verification through
 * CertificationViewModel and shows its result. startAction passes a page number, and initView uses
 * it to choose between the start layout (with or without a hint) and a success or failure screen.
 * A tap on the start button fetches a certification link and sets mCertStarted. When the activity
 * restarts after the external flow, it asks the view model for the result. That result comes back
 * as an RxBus event and replaces the content with the result screen.
 */
package com.dorraro.pinch.watching.zhima;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityCertificationBinding;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;

public class CertificationActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_PAGE = "extra_page";
    private ActivityCertificationBinding mBinding;
    private CertificationViewModel mViewModel;
    /**
     * Set only by the start button, so onRestart queries the result only after the user has
     * started a verification in this activity.
     */
    private boolean mCertStarted;

    /**
     * Shows success only when ret is exactly 1; 0 or any other value shows the failure text, and
     * the result button closes the activity.
     */
    private void addCertResult(int ret) {
        // Clears the start layout that initView already inflated, so the start and result layouts
        // never sit together in the container.
        mBinding.flContent.removeAllViews();
        View.inflate(this, R.layout.layout_certification_result, mBinding.flContent);
        mBinding.certificationToolbar.title.setText("个人认证结果");
        mBinding.flContent.findViewById(R.id.iv_certification_result).setSelected(ret == 1);
        mBinding.flContent.findViewById(R.id.tv_result_btn).setOnClickListener(this);
        if (ret == 1) {
            ((TextView) mBinding.flContent.findViewById(R.id.tv_result)).setText("认证成功");
            ((TextView) mBinding.flContent.findViewById(R.id.tv_result_hint))
                    .setText(getString(R.string.certification_result_hint));
        } else {
            ((TextView) mBinding.flContent.findViewById(R.id.tv_result)).setText("认证失败");
            ((TextView) mBinding.flContent.findViewById(R.id.tv_result_hint)).setText(R.string.certification_file);
        }
    }

    /**
     * Pages 0 and 1 keep the start layout, and only page 0 shows the hint. Pages 2 and 3 show
     * success and failure. Any other value leaves the start layout with no click listener on its
     * button.
     */
    private void addView(int page) {
        switch (page) {
            case 0:
            case 1:
                mBinding.certificationToolbar.title.setText(R.string.certification_title);
                // Works only because initView inflates layout_cert_start before it calls addView.
                mBinding.flContent.findViewById(R.id.tv_certification).setOnClickListener(this);
                mBinding.flContent.findViewById(R.id.tv_hint).setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                break;
            case 2:
                addCertResult(1);
                break;
            case 3:
                addCertResult(0);
                break;
        }
    }

    /**
     * page follows the numbering in addView; for example, 3 opens directly on the failure screen.
     */
    public static void startAction(Context context, int page) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers before any request is made, so receiveBaseEvent can get the result that
        // getCertResult posts.
        RxBus.getDefault().register(this);
        // A missing extra defaults to 0, which is the start screen with its hint.
        int page = getIntent().getIntExtra(EXTRA_PAGE, 0);
        mViewModel = new CertificationViewModel(this);
        mBinding.certificationToolbar.back.setOnClickListener(this);
        View.inflate(this, R.layout.layout_cert_start, mBinding.flContent);
        addView(page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_certification:
                // The flag is set before the request and stays set even if the request fails or
                // the account is already certified.
                mCertStarted = true;
                mViewModel.getCertificationUrl();
                break;
            case R.id.tv_result_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, so a destroyed activity no longer gets results.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        // Returning from the external verification flow restarts this activity, so once it was
        // started the result is re-queried here and arrives later through receiveBaseEvent.
        super.onRestart();
        if (mCertStarted) {
            mViewModel.getCertResult();
        }
    }

    /**
     * The message key must match the one posted by CertificationViewModel.getCertResult, and data
     * must be an Integer.
     */
    @Subscribe
    public void receiveBaseEvent(BaseEvent event) {
        switch (event.msg) {
            case "zima_certifid_result":
                addCertResult((Integer) event.data);
                break;
        }
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_certification);
    }
}
