/*
 * Placeholder screen reached from the user centre's pet and gift rows: it inflates a bound layout,
 * wraps the root for swipe-back dismissal, and shows the title passed to newInstance in its
 * toolbar, with the back button handled by the listener that TempClickListener.create builds.
 */
package com.dorraro.pinch.userhome;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseSwipeBackFragment;
import com.dorraro.pinch.databinding.FragmentLayoutTempBinding;

public class TempFragment extends BaseSwipeBackFragment {

    private FragmentLayoutTempBinding binding;

    /**
     * Stores the title under the "title" key that onViewCreated reads back, and instantiate
     * attaches the bundle as the fragment's arguments.
     */
    public static TempFragment newInstance(Context context, String titleCotent) {
        Bundle bundle = new Bundle();
        bundle.putString("title", titleCotent);
        return (TempFragment) instantiate(context, TempFragment.class.getName(),bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding must be set here because onViewCreated, which runs afterwards, reads its
        // toolbar.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout_temp, container, false);
        return attachToSwipeBack(binding.getRoot());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String titleContent = arguments.getString("title");
        binding.fragmentTempToolbar.title.setText(titleContent);
        binding.fragmentTempToolbar.back.setOnClickListener(TempClickListener.create(this));
    }
}
