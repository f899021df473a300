/*
 * A fragment with no layout or behaviour of its own: onCreateView returns whatever
 * BaseFragment.onCreateView gives for the same inflater, container and state.
 */
package com.dorraro.pinch.watching;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.base.BaseFragment;

public class VideoSearchFragment extends BaseFragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
