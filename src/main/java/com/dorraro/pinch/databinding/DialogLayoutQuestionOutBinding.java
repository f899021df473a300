/*
 * Wraps the root of the dialog_layout_question_out layout in a binding object. It has no id table
 * and no public view fields, so its only use is as a handle built through inflate or bind.
 * Construction maps the single root slot, clears the root's layout tag and asks for one rebind.
 * The rebind pass only clears mDirtyFlags, since the layout binds no variables and observes no
 * fields.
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
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

/**
 * Binding for dialog_layout_question_out, the notice shown when a quiz player is out. It has
 * no bound views besides its root.
 */
public class DialogLayoutQuestionOutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No table is needed: the only view mapped is the root, which mapBindings places in slot 0 by
     * itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * One bit: a full rebind. Starts with every bit set so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public DialogLayoutQuestionOutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 1 covers slot 0 alone, the root LinearLayout cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the pass it asks for comes after the root is mapped and tagged.
        // hasPendingBindings stays true until executeBindings clears the flag.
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

    /**
     * Nothing is observed, since 0 fields were passed to super, so a field change never marks this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under the same lock invalidateAll uses, so hasPendingBindings turns
        // false once this runs.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogLayoutQuestionOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutQuestionOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, the library inflates the layout and builds this binding. With
        // attachToRoot false, the parent only supplies layout params.
        return DataBindingUtil.<DialogLayoutQuestionOutBinding>inflate(inflater, R.layout.dialog_layout_question_out, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLayoutQuestionOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutQuestionOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent here, so the root gets no layout params from one; bind then checks its tag.
        return bind(inflater.inflate(R.layout.dialog_layout_question_out, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLayoutQuestionOutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutQuestionOutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, throws here.
        if (!"layout/dialog_layout_question_out_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLayoutQuestionOutBinding(bindingComponent, view);
    }
}
