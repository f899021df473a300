package com.dorraro.pinch.watching;

import com.dorraro.pinch.view.AnswerLayout;
import com.dorraro.pinch.watching.bean.OptionInfo;

/**
 * Sends the selected option and its int argument to the fragment's view model as the answer.
 */
final class AnswerSelectorListener implements AnswerLayout.OnSelectorListener {

    private final ChatRoomDetailFragment fragment;

    private AnswerSelectorListener(ChatRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static AnswerLayout.OnSelectorListener create(ChatRoomDetailFragment fragment) {
        return new AnswerSelectorListener(fragment);
    }

    @Override
    public void onSelected(OptionInfo optionInfo, int i) {
        fragment.mViewModel.doAnswerHq(fragment.mAnswerToken, fragment.mRoomInfo.getRoomId(), fragment.mRoomMediaInfo.getMediaId(), i, optionInfo.getOptionId());
    }
}
