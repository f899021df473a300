/*
 * Binds the certification screen layout: a root LinearLayout containing an included common toolbar
 * and a FrameLayout. No layout variables exist, so the binding tracks only dirty bits. A change in
 * the toolbar marks bit 0x1, invalidateAll writes 0x2, and executeBindings resets the bits under
 * the lock before rebinding the toolbar. bind verifies the root view's tag before constructing,
 * and each inflate overload either inflates and calls bind or delegates to DataBindingUtil.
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
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

public class ActivityCertificationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Tells mapBindings to find the FrameLayout by id and store it in slot 2.
        sViewsWithIds.put(R.id.fl_content, 2);
    }

    @Nullable
    public final CommonToolbarBinding certificationToolbar;
    @NonNull
    public final FrameLayout flContent;
    /**
     * All bits set until the constructor's invalidateAll overwrites them with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCertificationBinding(@NonNull DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // One observed-field slot, taken by the toolbar as local field 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.certificationToolbar = (CommonToolbarBinding) bindings[1];
        // Makes the toolbar report its changes here through onFieldChange with local field 0.
        this.setContainedBinding(this.certificationToolbar);
        this.flContent = (FrameLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is no longer needed once mapping is done.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityCertificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCertificationBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent component) {
        // Throws for any root view whose tag doesn't name this layout, such as a view from a
        // different layout or one left untagged.
        if (!"layout/activity_certification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityCertificationBinding(component, view);
        }
    }

    @NonNull
    public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, and the result goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_certification, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCertificationBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot,
                                                     @Nullable DataBindingComponent component) {
        return (ActivityCertificationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_certification, root, attachToRoot, component);
    }

    private boolean onChangeCertificationToolbar(CommonToolbarBinding binding, int fieldId) {
        // Only a fieldId of 0 marks bit 0x1; other ids are reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The toolbar is the only bound content, so the pass ends by rebinding it.
        executeBindingsOn(this.certificationToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Falls through to the toolbar only when this binding has no dirty bits.
        return certificationToolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Invalidating the toolbar too makes the next requested pass rebind it as well.
        this.certificationToolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCertificationToolbar((CommonToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true whatever the id and keeps nothing, since there are no variables to hold.
        return true;
    }

    static {
        // Class initialization runs this before any instance is built, so the first mapBindings
        // call already sees common_toolbar included in slot 1.
        sIncludes.setIncludes(0,
                new String[]{"common_toolbar"},
                new int[]{1},
                new int[]{R.layout.common_toolbar});
    }
}
