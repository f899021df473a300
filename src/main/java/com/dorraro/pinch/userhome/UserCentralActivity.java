/*
 * Hosts the user centre: it loads UserCentralFragment as the root fragment with horizontal
 * transition animations, and it forwards results from the QQ and Weibo SDK flows that return to
 * this activity.
 */
package com.dorraro.pinch.userhome;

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

public class UserCentralActivity extends BaseSwipeBackActivity {

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_central);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Skips loading when the fragment already exists, for example after recreation, so a
        // second root fragment is not stacked on top of the restored one.
        if (findFragment(UserCentralFragment.class) == null) {
            loadRootFragment(R.id.container_user_central, UserCentralFragment.newInstance(), true, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share/login result
        if (requestCode == 10103) {
            // The result goes to the listener held by the LoginQq singleton, so that listener is
            // what sees the outcome.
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
        // The new intent is passed to the share handler held by LoginWeibo, with LoginWeibo as the
        // callback; when there is no handler, the intent is ignored.
        WbShareHandler shareHandler = LoginWeibo.getInstance().getShareHandler();
        if(shareHandler != null){
            shareHandler.doResultIntent(intent, LoginWeibo.getInstance());
        }
    }
}
