// Stand-in for com.yanzhenjie.fragment.NoFragment (yanzhenjie fragment 1.0.1, not served).
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * A support Fragment in a {@link CompatActivity}'s stack: its own Toolbar carries its options menu, it starts the
 * next fragment for a result and finishes with one.
 */
public class NoFragment extends Fragment {
    static final int REQUEST_CODE_INVALID = -1;

    int mRequestCode = REQUEST_CODE_INVALID;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResult;
    private CompatActivity mActivity;
    private Toolbar mToolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (CompatActivity) context;
    }

    /** Builds the toolbar's menu through {@link #onCreateOptionsMenu}. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mToolbar != null) {
            Menu menu = mToolbar.getMenu();
            menu.clear();
            onCreateOptionsMenu(menu, mActivity.getMenuInflater());
        }
    }

    /** The toolbar's menu items go to {@link #onOptionsItemSelected}; its navigation button is back. */
    public final void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        mToolbar.setTitle(title);
    }

    public void displayHomeAsUpEnabled(int iconResId) {
        mToolbar.setNavigationIcon(iconResId);
    }

    public void displayHomeAsUpEnabled(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
    }

    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle bundle) {
        return mActivity.fragment(fragmentClass, bundle);
    }

    public <T extends NoFragment> void startFragmentForResult(T fragment, int requestCode) {
        mActivity.startFragment(this, fragment, requestCode);
    }

    /** The result of a fragment this one started for a result, when that one finishes. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        mResultCode = resultCode;
    }

    public void setResult(int resultCode, Bundle result) {
        mResultCode = resultCode;
        mResult = result;
    }

    public void finish() {
        mActivity.onBackPressed();
    }
}
