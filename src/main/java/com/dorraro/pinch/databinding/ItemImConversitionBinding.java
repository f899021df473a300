/*
 * Fills one conversation row from a plain ConversationItem, re-reading its getters only when the
 * item is set again or all bindings are invalidated. Both paths set a bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the mask under the lock and, for either bit,
 * sets name, detail, unread text and badge visibility together.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.im.ConversationItem;

/**
 * Binds one row of the conversation list to a ConversationItem: name, last message and the unread
 * badge, which shows only for a positive count. ConversationItem is not observable, so the row
 * changes only when conversition is set again. Dirty bits: 0x1 conversition, 0x2 full rebind.
 */
public class ItemImConversitionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // header, index 4, is found by id only; no expression sets it, so it is reached only
        // through the public field.
        sViewsWithIds.put(R.id.header, 4);
    }

    @NonNull
    public final ImageView header;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private ConversationItem mConversition;
    private long mDirtyFlags = -1L;

    public ItemImConversitionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed slots: nothing inside the item is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        // mapBindings collects the five views, indices 0 to 4, from their layout tags and the id
        // table into one array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.header = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, replacing the initial -1 mask before the first pass.
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it, so the views change on
        // the next pass, or at once through executePendingBindings.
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
        boolean variableSet = true;
        // 2 is the id of conversition, also passed to notifyPropertyChanged; any other id returns
        // false.
        if (2 == variableId) {
            setConversition((ConversationItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConversition(@Nullable ConversationItem Conversition) {
        this.mConversition = Conversition;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public ConversationItem getConversition() {
        return mConversition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and cleared under the lock, so a set arriving during the pass marks the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationItem conversition = mConversition;
        String conversitionName = null;
        String conversitionDetail = null;
        String unreadCountText = null;
        int unreadCountVisibility = 0;

        // 0x3 covers both bits, so a new item and a full rebind run the same reads and writes.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean hasUnread = false;
            // With a null item all three texts become null and the badge is hidden, since
            // hasUnread stays false.
            if (conversition != null) {
                // read conversition.name, conversition.detail, conversition.unreadCount
                conversitionName = conversition.getName();
                conversitionDetail = conversition.getDetail();
                // Example: an unread count of 3 gives the text "3" and VISIBLE; 0 or a negative
                // count gives GONE, though the text is still set to the number.
                hasUnread = conversition.getUnreadCount() > 0;
                unreadCountText = String.valueOf(conversition.getUnreadCount());
            }
            // read conversition.unreadCount > 0 ? View.VISIBLE : View.GONE
            unreadCountVisibility = hasUnread ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, conversitionName);
            TextViewBindingAdapter.setText(this.mboundView2, conversitionDetail);
            // The badge text is written even while it is hidden, so a reused row never keeps the
            // previous item's count behind a GONE badge.
            TextViewBindingAdapter.setText(this.mboundView3, unreadCountText);
            this.mboundView3.setVisibility(unreadCountVisibility);
        }
    }

    @NonNull
    public static ItemImConversitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImConversitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemImConversitionBinding>inflate(inflater, R.layout.item_im_conversition, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemImConversitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImConversitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_im_conversition, null, false), bindingComponent);
    }

    @NonNull
    public static ItemImConversitionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImConversitionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged as the root of item_im_conversition throws instead of being bound.
        if (!"layout/item_im_conversition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImConversitionBinding(bindingComponent, view);
    }
}
