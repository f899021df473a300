/*
 * Hosts SettingFragment as its root screen and slides fragments in horizontally. It also passes
 * results from the QQ and Weibo SDKs on to their login helpers, which are global singletons.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseSwipeBackActivity;
import com.dorraro.pinch.login_reg.otherloginmode.qq.LoginQq;
import com.dorraro.pinch.login_reg.otherloginmode.weibo.LoginWeibo;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SettingActivity extends BaseSwipeBackActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_central);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SettingFragment fragment = findFragment(SettingFragment.class);
        // After the activity is recreated, the restored fragment is found here, so a second root
        // is not loaded on top of it.
        if (fragment == null) {
            loadRootFragment(R.id.container_user_central, SettingFragment.newInstance(), true, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103) {
            // Results with this request code go to the Tencent SDK with the listener held by
            // LoginQq; all other results are left to the base class.
            Tencent.onActivityResultData(requestCode, resultCode, data, LoginQq.getInstance().getMyIUiListener());
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo share handler exists only when LoginWeibo has created one; without it the new
        // intent is ignored.
        WbShareHandler shareHandler = LoginWeibo.getInstance().getShareHandler();
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, LoginWeibo.getInstance());
        }
    }
}
