/*
 * Binds the audience-list screen layout: a root LinearLayout holding an included common toolbar, a
 * RecyclerView and a second LinearLayout. The layout declares no variables, so its only state is a
 * dirty-flag word. invalidateAll sets a full-rebind bit, a change reported by the included toolbar
 * sets another, and executeBindings clears the word and forwards the pass to the toolbar binding.
 * Instances come from bind, which checks the root view's tag, or from the inflate overloads, which
 * inflate the layout and then go through bind or DataBindingUtil.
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
import android.widget.LinearLayout;

import com.dorraro.pinch.R;

public class ActivityAudienceListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views without binding expressions are located by id, and these entries tell mapBindings
        // to place the RecyclerView in slot 2 and the second LinearLayout in slot 3.
        sViewsWithIds.put(R.id.audience_list, 2);
        sViewsWithIds.put(R.id.no_audience, 3);
    }

    @NonNull
    public final RecyclerView audienceList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout noAudience;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 2 before any
     * binding pass.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final CommonToolbarBinding toolbarContainer;

    public ActivityAudienceListBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // The 1 reserves one observed-field slot, which the toolbar uses as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.audienceList = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noAudience = (LinearLayout) bindings[3];
        this.toolbarContainer = (CommonToolbarBinding) bindings[1];
        // Routes the toolbar's change notifications to onFieldChange as local field 0.
        this.setContainedBinding(this.toolbarContainer);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityAudienceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAudienceListBinding bind(@NonNull View view,
                                                  @Nullable DataBindingComponent component) {
        // A view inflated from another layout, or one with no tag at all, fails here; a null tag
        // yields a message ending in null.
        if (!"layout/activity_audience_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityAudienceListBinding(component, view);
        }
    }

    @NonNull
    public static ActivityAudienceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAudienceListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against one, then
        // runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_audience_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAudienceListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAudienceListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot,
                                                     @Nullable DataBindingComponent component) {
        return (ActivityAudienceListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_audience_list, root, attachToRoot, component);
    }

    private boolean onChangeToolbarContainer(CommonToolbarBinding binding, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and asks for a rebind; any other id returns false.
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
        // Nothing in this layout is bound directly, so the pass consists of rebinding the included
        // toolbar.
        executeBindingsOn(this.toolbarContainer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reaches the toolbar only when this binding's own flags are clear.
        return toolbarContainer.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The toolbar is invalidated too, so the next pass rebinds both.
        this.toolbarContainer.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarContainer((CommonToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Answers true for every id and stores nothing, as the layout has no variables.
        return true;
    }

    static {
        // Runs during class initialization, after the blocks above and before any constructor, so
        // mapBindings already knows that slot 0 includes common_toolbar in slot 1.
        sIncludes.setIncludes(0,
                new String[]{"common_toolbar"},
                new int[]{1},
                new int[]{R.layout.common_toolbar});
    }
}
