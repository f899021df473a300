/*
 * Binds the dynamic-detail screen: a LinearLayout with an included common_toolbar, an image,
 * location and topic rows with delete icons, and a RecordVoiceLayout. The toolbar's binding is
 * kept as a child and is the one observed local field (id 0). invalidateAll, hasPendingBindings
 * and executeBindings each pass through to that child. Apart from running the toolbar's bindings,
 * this binding updates no views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.RecordVoiceLayout;

public class ActivityDynamicDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Holds the binding created for the included toolbar; the other methods dereference it without
     * a null check, relying on the constructor to fill it.
     */
    @Nullable
    public final CommonToolbarBinding dynamicDetailToolbar;
    @NonNull
    public final ImageView ivDeleteLocation;
    @NonNull
    public final ImageView ivDeleteTopic;
    @NonNull
    public final ImageView ivDynamicImg;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecordVoiceLayout rvlDynamic;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvTopic;
    private long dirtyFlags;

    static {
        // Sized for 8 slots. The root at slot 0 contains one include, common_toolbar, which goes
        // to slot 1, so the plain views listed below take slots 2 to 7.
        includes = new IncludedLayouts(8);
        includes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{1}, new int[]{R.layout.common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_dynamic_img, 2);
        viewsWithIds.put(R.id.tv_location, 3);
        viewsWithIds.put(R.id.iv_delete_location, 4);
        viewsWithIds.put(R.id.tv_topic, 5);
        viewsWithIds.put(R.id.iv_delete_topic, 6);
        viewsWithIds.put(R.id.rvl_dynamic, 7);
    }

    public ActivityDynamicDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields: just the toolbar, at local id 0, which
        // onFieldChange switches on.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.dynamicDetailToolbar = (CommonToolbarBinding) bindings[1];
        // Links the toolbar binding to this one as its container; the field must be set before
        // invalidateAll below, which calls into it.
        setContainedBinding(this.dynamicDetailToolbar);
        this.ivDeleteLocation = (ImageView) bindings[4];
        this.ivDeleteTopic = (ImageView) bindings[6];
        this.ivDynamicImg = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvlDynamic = (RecordVoiceLayout) bindings[7];
        this.tvLocation = (TextView) bindings[3];
        this.tvTopic = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, then invalidates the toolbar as well so that both rebind on the next
            // pass.
            this.dirtyFlags = 2;
        }
        this.dynamicDetailToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own mask under the lock, then the toolbar's outside it. For example, an own mask
     * of 0 with a toolbar that has pending bindings still returns true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.dynamicDetailToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the toolbar; any other id returns false, which means no rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeDynamicDetailToolbar((CommonToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 sets bit 1 and returns true; a change reported under any other property id is
     * ignored here.
     */
    private boolean onChangeDynamicDetailToolbar(CommonToolbarBinding DynamicDetailToolbar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Zeroes its own mask, then runs any pending bindings on the toolbar; nothing else is
     * evaluated.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.dynamicDetailToolbar);
    }

    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDynamicDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_dynamic_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_dynamic_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDynamicDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDynamicDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this layout's marker, so a view from another layout, or
        // one already bound, throws.
        if ("layout/activity_dynamic_detail_0".equals(view.getTag())) {
            return new ActivityDynamicDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
