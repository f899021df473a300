/*
 * Click listener that opens the web profile page of one matched user in WebActivity.
 */
package com.dorraro.pinch.userhome;

import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.web.WebActivity;

/**
 * Opens the page of the matched user captured at creation, from the holder's view.
 */
final class UserItemClickListener implements View.OnClickListener{
    private final PlayGameFragment.MatchedUsersHolder.UserItemHolder holder;
    private final UserInfoBean user;

    private UserItemClickListener(PlayGameFragment.MatchedUsersHolder.UserItemHolder holder, UserInfoBean user) {
        this.holder = holder;
        this.user = user;
    }

    public static View.OnClickListener create(PlayGameFragment.MatchedUsersHolder.UserItemHolder holder, UserInfoBean user) {
        return new UserItemClickListener(holder, user);
    }

    @Override
    public void onClick(View view) {
        // The user's uid is appended directly to USERINFO_H5_URL with no separator added, e.g. uid
        // 42 makes the URL end in "42".
        StringBuilder url = new StringBuilder(H5UrlManager.USERINFO_H5_URL).append(this.user.getUid());
        // Both the context and the user-central title string come from the holder's itemView
        // rather than from the clicked view.
        WebActivity.startAction(this.holder.itemView.getContext(),
                this.holder.itemView.getContext().getResources().getString(R.string.user_central), url.toString());
    }
}
