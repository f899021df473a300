/*
 * Binds fragment_conversation to typed fields for its RecyclerView list and the no-data
 * LinearLayout, with the root FrameLayout kept private. Construction maps three slots through
 * mapBindings and casts them by the static id table. It then clears the root's layout tag and asks
 * for a rebind. With no variables, the pass only clears mDirtyFlags, and switching between the
 * list and the no-data view is left to callers.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

/**
 * Binding for fragment_conversation: the conversation list and its empty state.
 */
public class FragmentConversationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * conversation_list fills slot 1 and ll_no_data slot 2, matching bindings[1] and bindings[2]
     * in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.conversation_list, 1);
        sViewsWithIds.put(R.id.ll_no_data, 2);
    }

    @NonNull
    public final RecyclerView conversationList;
    @NonNull
    public final LinearLayout llNoData;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * One bit: a full rebind. Starts with every bit set so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentConversationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the root at slot 0 plus the two ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Each cast needs the view at that id to be of the field's type, or construction throws
        // ClassCastException.
        this.conversationList = (RecyclerView) bindings[1];
        this.llNoData = (LinearLayout) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag bind already checked; setRootTag then ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and asks for executeBindings; until that runs, hasPendingBindings returns
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; as generated, every id still reports as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 passed to super), so this returns false for any
        // call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared under the lock invalidateAll uses.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates under the given parent and builds this binding.
        return DataBindingUtil.<FragmentConversationBinding>inflate(inflater, R.layout.fragment_conversation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflate, then bind checks the tag.
        return bind(inflater.inflate(R.layout.fragment_conversation, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentConversationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConversationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view of another layout or with no tag.
        if (!"layout/fragment_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConversationBinding(bindingComponent, view);
    }
}
