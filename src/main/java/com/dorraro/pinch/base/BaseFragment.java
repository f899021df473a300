package com.dorraro.pinch.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments (Fragmentation's SupportFragment: _mActivity, visibility callbacks,
 * start and loadRootFragment).
 */
public abstract class BaseFragment extends SupportFragment {
}
