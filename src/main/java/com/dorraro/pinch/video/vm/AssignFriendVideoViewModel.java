/*
 * View model that adds nothing beyond its base class for the given context.
 */
package com.dorraro.pinch.video.vm;

import android.content.Context;

import com.dorraro.pinch.base.BaseViewModel;

public class AssignFriendVideoViewModel extends BaseViewModel {

    public AssignFriendVideoViewModel(Context context) {
        super(context);
    }
}
