/*
 * Ties the common_toolbar layout to typed view fields. A static table maps four view ids to slots,
 * and the constructor has the library walk the inflated tree into an array, then casts each slot
 * to its field. The static inflate and bind methods are the entry points that build an instance.
 * The layout binds no variables, so a rebind pass does nothing itself and only forwards to a
 * layout the stub may inflate. mDirtyFlags, read and written only under this object's lock,
 * records whether a pass is still owed: invalidateAll sets it and executeBindings clears it.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;

/**
 * Binding for common_toolbar, the title bar most screens include: the Toolbar root with a
 * back arrow, a centred title, a right-hand text button (edit) and a stub for one more
 * right-hand view.
 */
public class CommonToolbarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings: each listed view lands at its number in the bindings
     * array, and slot 0 is kept for the root. The numbers must match the casts in the constructor;
     * changing one side alone puts a view in the wrong field or fails the cast.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.edit, 3);
        sViewsWithIds.put(R.id.stub, 4);
    }

    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView edit;
    @NonNull
    public final ViewStubProxy stub;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    /**
     * One bit: a full rebind. Starts with every bit set so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public CommonToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four listed ids, so the array covers slots 0 to 4. For
        // example, back is listed as 1, comes back in bindings[1] and is cast to ImageView below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[1];
        this.edit = (TextView) bindings[3];
        // The stub is wrapped rather than stored, since a ViewStub is replaced once it inflates.
        // The proxy is told its containing binding so that a binding for the inflated layout is
        // tied to this one.
        this.stub = new ViewStubProxy((ViewStub) bindings[4]);
        this.stub.setContainingBinding(this);
        this.title = (TextView) bindings[2];
        this.toolbar = (Toolbar) bindings[0];
        // Clears the layout tag on the root Toolbar that bind checked. setRootTag then links this
        // binding to the root view, and invalidateAll runs last so the pass it asks for sees every
        // field set.
        this.toolbar.setTag(null);
        setRootTag(root);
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
            // Stays true from invalidateAll until executeBindings has run and cleared the flag.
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
            mDirtyFlags = 0;
        }
        // The proxy holds a binding only once the stub has inflated a bound layout. Until then
        // this pass does nothing beyond clearing the flag.
        if (stub.getBinding() != null) {
            executeBindingsOn(stub.getBinding());
        }
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CommonToolbarBinding>inflate(inflater, R.layout.common_toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root's
        // layout tag is checked as for any other view.
        return bind(inflater.inflate(R.layout.common_toolbar, null, false), bindingComponent);
    }

    @NonNull
    public static CommonToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from common_toolbar fails here with a RuntimeException instead of a
        // wrong cast later. An untagged view fails too, and the message then ends in null.
        if (!"layout/common_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonToolbarBinding(bindingComponent, view);
    }
}
