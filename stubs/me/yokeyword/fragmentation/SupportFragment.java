// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation 1.3, not served).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A support Fragment that starts other fragments over itself in its own container, loads a root
 * fragment into a child container, and tells when it becomes visible to the user or stops being
 * so (resumed, not hidden, selected in a pager, inside a visible parent).
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean mIsSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No enter animation runs, so the end of it is the next turn of the main loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchSupportVisible(false);
        } else if (isResumed() && getUserVisibleHint() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            dispatchSupportVisible(false);
        } else if (isResumed() && !isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent == null || parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mIsSupportVisible == visible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && !child.isHidden() && child.getUserVisibleHint()
                    && (!visible || child.isResumed())) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    /** Called when the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    /** Called when the fragment stops being visible to the user. */
    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    /** Called once the fragment has entered (after its view and activity are created). */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Back press handling; false lets the parent fragment or the activity handle it. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Loads the root fragment of this fragment's child container {@code containerId}. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportActivity.loadRoot(getChildFragmentManager(), containerId, toFragment, true);
    }

    /** Shows {@code toFragment} over this one in the same container; back pops it. */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (_mActivity instanceof SupportActivity) {
            FragmentAnimator animator = ((SupportActivity) _mActivity).getFragmentAnimator();
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(),
                    animator.getPopExit());
        }
        ft.add(getId(), to, tag).hide(this).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Removes the top fragment of the stack this fragment is in. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
        }
    }
}
