// Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation 1.3, not served).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An AppCompatActivity hosting a stack of {@link SupportFragment}s in its support
 * FragmentManager: the root is loaded into a container, each {@code start} adds the next one over
 * it, and back goes to the visible fragment first, then pops, then finishes.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator mFragmentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentAnimator = onCreateFragmentAnimator();
    }

    /** The animations of this activity's fragment transactions; none by default. */
    public FragmentAnimator onCreateFragmentAnimator() {
        // No animations by default in this stub; the library defaults to its vertical slide
        // animator.
        return new FragmentAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    /** Back goes to the visible fragment (innermost first) and, if none consumes it, to {@link #onBackPressedSupport()}. */
    @Override
    public final void onBackPressed() {
        if (!dispatchBackPressed(getActiveFragment(getSupportFragmentManager(), null))) {
            onBackPressedSupport();
        }
    }

    /** Pops the fragment stack while it holds more than the root, else finishes. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Loads the root fragment into {@code containerId}, on the back stack. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment,
            boolean addToBackStack, boolean allowAnim) {
        // allowAnim is ignored here, so the root never animates in; in the library, true lets the
        // root's entry animate.
        loadRoot(getSupportFragmentManager(), containerId, toFragment, addToBackStack);
    }

    /** Removes the top fragment of the stack and shows the one under it. */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    /** The top fragment of this activity's stack, or null. */
    public ISupportFragment getTopFragment() {
        return getTopFragment(getSupportFragmentManager());
    }

    /** The fragment of exactly this class in this activity's stack, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return findFragment(getSupportFragmentManager(), fragmentClass);
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment toFragment,
            boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).getClass() == fragmentClass) {
                return (T) fragments.get(i);
            }
        }
        return null;
    }

    /** The innermost resumed, shown fragment under {@code fm}, or {@code parent} if there is none. */
    private static ISupportFragment getActiveFragment(FragmentManager fm, ISupportFragment parent) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return getActiveFragment(fragment.getChildFragmentManager(), (ISupportFragment) fragment);
            }
        }
        return parent;
    }

    /** Offers the back press to {@code fragment}, then to its parents; true if one consumed it. */
    private static boolean dispatchBackPressed(ISupportFragment fragment) {
        if (fragment == null) {
            return false;
        }
        if (fragment.onBackPressedSupport()) {
            return true;
        }
        Fragment parent = ((Fragment) fragment).getParentFragment();
        return parent instanceof ISupportFragment && dispatchBackPressed((ISupportFragment) parent);
    }
}
