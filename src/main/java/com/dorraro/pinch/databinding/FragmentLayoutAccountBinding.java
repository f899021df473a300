/*
 * Binds the account layout: it exposes the four TextImageLayout rows and an included
 * common_toolbar binding, and declares no variables of its own. All of its rebinding work passes
 * to the included toolbar. invalidateAll and hasPendingBindings also act on toolbarAccount, and
 * executeBindings only runs the toolbar's pending bindings. The constructor maps 6 slots, with the
 * root at 0, the toolbar at 1 and the rows at 2 to 5, then registers the toolbar as a contained
 * binding.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;

public class FragmentLayoutAccountBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the 6 slots. setIncludes(0, ...) records that the root in slot 0
        // includes the common_toolbar layout, whose binding goes into slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_toolbar"},
            new int[] {1},
            new int[] {com.dorraro.pinch.R.layout.common_toolbar});
        // The four rows have no binding expressions, so they are found by id in slots 2 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_tl_phone, 2);
        sViewsWithIds.put(R.id.account_tl_wechat, 3);
        sViewsWithIds.put(R.id.account_tl_qq, 4);
        sViewsWithIds.put(R.id.account_tl_weibo, 5);
    }
    @NonNull
    public final com.dorraro.pinch.view.TextImageLayout accountTlPhone;
    @NonNull
    public final com.dorraro.pinch.view.TextImageLayout accountTlQq;
    @NonNull
    public final com.dorraro.pinch.view.TextImageLayout accountTlWechat;
    @NonNull
    public final com.dorraro.pinch.view.TextImageLayout accountTlWeibo;
    /**
     * Filled from slot 1 by mapBindings. invalidateAll, hasPendingBindings and executeBindings all
     * call into it.
     */
    @Nullable
    public final com.dorraro.pinch.databinding.CommonToolbarBinding toolbarAccount;
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    public FragmentLayoutAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the toolbar binding; it appears as localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.accountTlPhone = (com.dorraro.pinch.view.TextImageLayout) bindings[2];
        this.accountTlQq = (com.dorraro.pinch.view.TextImageLayout) bindings[4];
        this.accountTlWechat = (com.dorraro.pinch.view.TextImageLayout) bindings[3];
        this.accountTlWeibo = (com.dorraro.pinch.view.TextImageLayout) bindings[5];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.toolbarAccount = (com.dorraro.pinch.databinding.CommonToolbarBinding) bindings[1];
        // Links the toolbar to this binding as its child.
        setContainedBinding(this.toolbarAccount);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentLayoutAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws instead of binding a view from a different layout.
        if (!"layout/fragment_layout_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLayoutAccountBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentLayoutAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_layout_account, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLayoutAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLayoutAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLayoutAccountBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_layout_account, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation. The toolbar is invalidated too, so both
                // redraw on the next pass.
                mDirtyFlags = 0x2L;
        }
        toolbarAccount.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included toolbar still has bits set.
        if (toolbarAccount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared. Any id returns true and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarAccount((com.dorraro.pinch.databinding.CommonToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 from the toolbar marks bit 0x1; other field ids are not counted as changes.
     */
    private boolean onChangeToolbarAccount(CommonToolbarBinding ToolbarAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared but not read afterward. The only work in the pass is the
            // toolbar's.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarAccount);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarAccount
        flag 1 (0x2L): null
    flag mapping end*/
}
