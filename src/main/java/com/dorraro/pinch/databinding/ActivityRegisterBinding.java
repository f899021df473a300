/*
 * Exposes the register layout's username and password fields and its register button as final
 * fields, with no includes, observed fields or data variables. The constructor walks the view tree
 * once into a four-slot array and casts each entry. A single dirty flag then marks whether a pass
 * is pending, and the pass only resets it. All static inflate() and bind() overloads end in
 * bind(), which accepts only a root carrying this layout's tag.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dorraro.pinch.R;

public class ActivityRegisterBinding extends ViewDataBinding {
    /**
     * Null since no include tags appear in this layout.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button btnRegister;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final EditText passwd;
    public final EditText uname;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow this map: uname 1, passwd 2, btn_register 3. The root is always 0.
        sViewsWithIds.put(R.id.uname, 1);
        sViewsWithIds.put(R.id.passwd, 2);
        sViewsWithIds.put(R.id.btn_register, 3);
    }

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 4 slots are the root plus three mapped views. The casts below read exactly these
        // indexes.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnRegister = (Button) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tag bind() checks is removed here, so binding this root a second time throws.
        this.mboundView0.setTag(null);
        this.passwd = (EditText) bindings[2];
        this.uname = (EditText) bindings[1];
        setRootTag(root);
        // The scheduled pass only clears the flag, since no view is bound to data.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit. hasPendingBindings() treats any nonzero value as pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every notification is ignored.
        return false;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which picks the binding class from activity_register and
        // attaches to root only when attachToRoot is true.
        return (ActivityRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The inflated view has no parent and must pass the tag check in bind().
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view other than a fresh activity_register root causes the RuntimeException, whose
        // message shows the tag found.
        if ("layout/activity_register_0".equals(view.getTag())) {
            return new ActivityRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variable fields, so every id returns true and nothing is kept.
        return true;
    }
}
