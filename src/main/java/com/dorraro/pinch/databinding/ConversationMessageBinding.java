/*
 * Exposes the views of one conversation row as typed fields: avatar image, name, message text and
 * unread count, found by id when the binding is built. The static inflate and bind methods both
 * end in the constructor, which reads the view tree once into final fields. With no variables and
 * no observed fields, the rebind cycle only moves mDirtyFlags. invalidateAll sets it and asks for
 * a pass, executeBindings clears it, and hasPendingBindings reports whether that pass is still
 * owed.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;

/**
 * Binding for conversation_message, one row of the conversation list: avatar, name, last
 * message and unread badge. ConversationView fills the row by id.
 */
public class ConversationMessageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 go to header, name, content and unReadCount, and the constructor's casts read
     * the same numbers, so both must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.unReadCount, 4);
    }

    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView header;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView unReadCount;
    /**
     * One bit: a full rebind. Starts with every bit set so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public ConversationMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observable local fields, 0 here, which is why
        // onFieldChange can return false for every call.
        super(bindingComponent, root, 0);
        // Five slots: the root RelativeLayout at 0 and the four ids above. For example,
        // unReadCount is listed as 4 and is read from bindings[4].
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[3];
        this.header = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared after bind has checked it, and setRootTag then links
        // the root view to this binding.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[2];
        this.unReadCount = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as owed; requestRebind asks for a later
            // executeBindings call rather than binding here.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock as invalidateAll means a request made after
        // this point sets the flag again instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ConversationMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConversationMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ConversationMessageBinding>inflate(inflater, R.layout.conversation_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ConversationMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConversationMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, then checked by bind like any other root view.
        return bind(inflater.inflate(R.layout.conversation_message, null, false), bindingComponent);
    }

    @NonNull
    public static ConversationMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConversationMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view not inflated from conversation_message, including
        // one with a null tag.
        if (!"layout/conversation_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConversationMessageBinding(bindingComponent, view);
    }
}
