/*
 * A single eagerly created selector listener, shared by every caller of getInstance; on a
 * selection it only writes a log line and ignores the option and index it receives.
 */
package com.dorraro.pinch;

import android.util.Log;

import com.dorraro.pinch.view.AnswerLayout;
import com.dorraro.pinch.watching.bean.OptionInfo;

final class OptionSelectListener implements AnswerLayout.OnSelectorListener {
    private OptionSelectListener() {

    }

    private static final OptionSelectListener INSTANCE = new OptionSelectListener();

    public static AnswerLayout.OnSelectorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSelected(OptionInfo optionInfo, int optionIndex) {
        Log.e("debug_TestActivity", "156 ,onClick:  ======== ");
    }
}
