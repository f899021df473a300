// Stand-in for com.yanzhenjie.fragment.CompatActivity (yanzhenjie fragment 1.0.1, not served).
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An AppCompatActivity holding a stack of {@link NoFragment}s in {@link #fragmentLayoutId()}: each one started goes
 * over the one before; back pops the top one and hands its result to the one under it.
 */
public abstract class CompatActivity extends AppCompatActivity {
    private final List<NoFragment> mFragmentStack = new ArrayList<>();

    /** The container the fragments go in. */
    protected abstract int fragmentLayoutId();

    @SuppressWarnings("unchecked")
    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle bundle) {
        return (T) Fragment.instantiate(this, fragmentClass.getName(), bundle);
    }

    public <T extends NoFragment> void startFragment(T targetFragment) {
        startFragment(null, targetFragment, NoFragment.REQUEST_CODE_INVALID);
    }

    void startFragment(NoFragment nowFragment, NoFragment targetFragment, int requestCode) {
        targetFragment.mRequestCode = requestCode;
        String tag = targetFragment.getClass().getSimpleName() + mFragmentStack.size();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (nowFragment != null) {
            transaction.hide(nowFragment);
        }
        transaction.add(fragmentLayoutId(), targetFragment, tag).addToBackStack(tag).commit();
        mFragmentStack.add(targetFragment);
    }

    /** Pops the top fragment, if one is over another, and hands its result to the one under it. */
    protected boolean onBackStackFragment() {
        if (mFragmentStack.size() > 1) {
            getSupportFragmentManager().popBackStack();
            NoFragment outFragment = mFragmentStack.remove(mFragmentStack.size() - 1);
            NoFragment inFragment = mFragmentStack.get(mFragmentStack.size() - 1);
            if (outFragment.mRequestCode != NoFragment.REQUEST_CODE_INVALID) {
                inFragment.onFragmentResult(outFragment.mRequestCode, outFragment.mResultCode, outFragment.mResult);
            }
            return true;
        }
        return false;
    }
}
