package com.dorraro.pinch.userhome;

import android.view.View;

import com.dorraro.pinch.login_reg.UserInfoBean;

/**
 * Forwards a matched-user click, with the holder and user captured at creation, to
 * UserItemHolder.onUserClick.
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
        PlayGameFragment.MatchedUsersHolder.UserItemHolder.onUserClick(this.holder, this.user, view);
    }
}
