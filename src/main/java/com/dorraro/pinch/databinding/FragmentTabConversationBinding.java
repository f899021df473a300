/*
 * Maps the fragment_tab_conversation view tree to four public view fields for callers to use
 * directly; the layout has no data expressions, so binding does nothing beyond that. The
 * constructor fills a five-slot array, clears the root tag and schedules one pass through
 * invalidateAll. executeBindings only clears the dirty flags, and hasPendingBindings turns false
 * once that pass has run. The inflate and bind overloads all end in the constructor, after bind
 * has checked the root's layout tag.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

/**
 * Binding for fragment_tab_conversation, the message tab: its title bar with the friend
 * list, notification and new-friend buttons, and the container the conversation list goes in.
 */
public class FragmentTabConversationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot; slot 0 is the root and needs no entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_friend_list, 1);
        sViewsWithIds.put(R.id.iv_new_friend, 2);
        sViewsWithIds.put(R.id.fl_conversation, 3);
        sViewsWithIds.put(R.id.iv_notification, 4);
    }

    @NonNull
    public final FrameLayout flConversation;
    @NonNull
    public final ImageView ivFriendList;
    @NonNull
    public final ImageView ivNewFriend;
    @NonNull
    public final ImageView ivNotification;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * One bit: a full rebind. Starts with every bit set so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentTabConversationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which matches onFieldChange handling none.
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id-mapped views; the casts below rely on these slot
        // numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flConversation = (FrameLayout) bindings[3];
        this.ivFriendList = (ImageView) bindings[1];
        this.ivNewFriend = (ImageView) bindings[2];
        this.ivNotification = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root, so this clears the layout tag bind tested; calling bind on this view
        // again would throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the single full-rebind bit, replacing the initial -1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass clears the flags.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The copied flags are never read; with no expressions, clearing them is the whole
            // pass.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentTabConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTabConversationBinding>inflate(inflater, R.layout.fragment_tab_conversation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.fragment_tab_conversation, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabConversationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabConversationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws; a view already bound by this class has had its tag
        // cleared and fails too.
        if (!"layout/fragment_tab_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabConversationBinding(bindingComponent, view);
    }
}
