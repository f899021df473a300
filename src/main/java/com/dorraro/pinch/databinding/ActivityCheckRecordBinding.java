/*
 * Wraps the check-record screen's layout and exposes its icon and four text views as typed fields,
 * so callers skip repeated view lookups. The static factories either inflate the layout through
 * DataBindingUtil or check the tag of a view that is already inflated. The constructor then maps
 * the tagged views into an array and marks the binding dirty. The layout binds no variables and no
 * observable fields, so executeBindings only clears the dirty mask and never changes a view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.CircleImageView;

public class ActivityCheckRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final CircleImageView ivIcon;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvStartRecordScreen;
    @NonNull
    public final TextView tvToggleAccount;
    @NonNull
    public final TextView tvUid;
    @NonNull
    public final TextView tvUsername;
    /**
     * Starts as -1, with all bits set, so the binding already counts as pending before the
     * constructor's invalidateAll narrows the mask to 1.
     */
    private long dirtyFlags = -1;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so these ids take slots 1 to 5, and that is why the constructor passes a size of 6.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_icon, 1);
        viewsWithIds.put(R.id.tv_username, 2);
        viewsWithIds.put(R.id.tv_uid, 3);
        viewsWithIds.put(R.id.tv_start_record_screen, 4);
        viewsWithIds.put(R.id.tv_toggle_account, 5);
    }

    public ActivityCheckRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and puts each view into its numbered slot; the size must cover
        // slots 0 to 5 or the casts below fail.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.ivIcon = (CircleImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag held the layout marker that bind() checks; once it is cleared,
        // calling bind() again on the same root throws.
        this.rootLayout.setTag(null);
        this.tvStartRecordScreen = (TextView) bindings[4];
        this.tvToggleAccount = (TextView) bindings[5];
        this.tvUid = (TextView) bindings[3];
        this.tvUsername = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the mask to 1, the only bit this layout uses, and asks the base class to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings first runs and zeroes the mask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so nothing is stored whatever id or value arrives.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCheckRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCheckRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCheckRecordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_check_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCheckRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCheckRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind() so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_check_record, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCheckRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag equals the layout marker. Any other tag, null included, throws
     * a RuntimeException that names the tag it found.
     */
    @NonNull
    public static ActivityCheckRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_check_record_0".equals(view.getTag())) {
            return new ActivityCheckRecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
