/*
 * Binds the complaints screen, which is five TextLayout rows inside a LinearLayout. Tapping a row
 * passes that row's complaint string resource to the ComplaintsViewModel set through setVm. The
 * constructor maps the six views, makes one click listener per row numbered 1 to 5 that calls back
 * into _internalCallbackOnClick, and then calls invalidateAll. The first executeBindings runs with
 * bit 2 set and attaches those listeners. The listeners read the current vm field at click time,
 * so setVm does not need to reattach them, and a tap before any model is set does nothing.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.easemob.easeui.widget.TextLayout;
import com.dorraro.pinch.R;
import com.dorraro.pinch.im.ComplaintsViewModel;

public class ActivityComplaintsBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * With no id table, mapBindings finds the root and the five rows by the slot tags they carry,
     * and the constructor clears those tags afterwards.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final TextLayout complaintItem1;
    /**
     * The number each listener gets at construction is the sourceId that _internalCallbackOnClick
     * switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @NonNull
    private final TextLayout complaintItem2;
    @NonNull
    private final TextLayout complaintItem3;
    @NonNull
    private final TextLayout complaintItem4;
    @NonNull
    private final TextLayout complaintItem5;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Read at click time rather than captured by the listeners, so replacing it redirects later
     * taps without a rebind.
     */
    @Nullable
    private ComplaintsViewModel vm;
    /**
     * Bit 1 marks a new vm and bit 2 marks a full rebind; the initial -1 covers both until
     * invalidateAll replaces it.
     */
    private long dirtyFlags;

    public ActivityComplaintsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Six slots: the root at 0 and the rows at 1 to 5, matching the case labels used for
        // clicks.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing each mapped view's tag removes the slot marker mapBindings used to find it.
        this.rootLayout.setTag(null);
        this.complaintItem1 = (TextLayout) bindings[1];
        this.complaintItem1.setTag(null);
        this.complaintItem2 = (TextLayout) bindings[2];
        this.complaintItem2.setTag(null);
        this.complaintItem3 = (TextLayout) bindings[3];
        this.complaintItem3.setTag(null);
        this.complaintItem4 = (TextLayout) bindings[4];
        this.complaintItem4.setTag(null);
        this.complaintItem5 = (TextLayout) bindings[5];
        this.complaintItem5.setTag(null);
        setRootTag(root);
        // Listener numbers must match both the row each listener is attached to and the switch
        // cases. For example, mCallback3 goes on complaintItem3, and its tap reaches case 3, which
        // reads complaints3.
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback5 = new OnClickListener(this, 5);
        this.mCallback4 = new OnClickListener(this, 4);
        this.mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Assigns 2 rather than OR-ing, so any pending bit 1 is dropped; bit 2 alone makes
     * executeBindings attach the listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only id 13 is accepted, and its value is cast to ComplaintsViewModel, so a value of another
     * type throws ClassCastException. Any other id returns false, which tells the caller this
     * layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setVm((ComplaintsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, raises bit 1, notifies observers of property 13 and schedules a rebind. A
     * null model is allowed and makes every tap a no-op.
     */
    public void setVm(@Nullable ComplaintsViewModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public ComplaintsViewModel getVm() {
        return this.vm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the mask under the lock so that flags raised later start a fresh pass.
     * Listeners are attached only when bit 2 was set, as on the first pass after construction;
     * after setVm alone the mask is 1 and this step is skipped.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ComplaintsViewModel vm = this.vm;
        if ((dirtyFlags & 2) != 0) {
            this.complaintItem1.setOnClickListener(this.mCallback1);
            this.complaintItem2.setOnClickListener(this.mCallback2);
            this.complaintItem3.setOnClickListener(this.mCallback3);
            this.complaintItem4.setOnClickListener(this.mCallback4);
            this.complaintItem5.setOnClickListener(this.mCallback5);
        }
    }

    /**
     * Each row's listener calls this with its sourceId. In every case the vm null check runs
     * first, and the complaint text is looked up from the tapped row's resources at that moment.
     * An id outside 1 to 5 falls to default and is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean vmJavaLangObjectNull;
        switch (sourceId) {
            case 1:
                vmJavaLangObjectNull = this.vm != null;
                if (vmJavaLangObjectNull) {
                    this.vm.onComplaintSelected(this.complaintItem1.getResources().getString(R.string.complaints1));
                    return;
                }
                return;
            case 2:
                vmJavaLangObjectNull = this.vm != null;
                if (vmJavaLangObjectNull) {
                    this.vm.onComplaintSelected(this.complaintItem2.getResources().getString(R.string.complaints2));
                    return;
                }
                return;
            case 3:
                vmJavaLangObjectNull = this.vm != null;
                if (vmJavaLangObjectNull) {
                    this.vm.onComplaintSelected(this.complaintItem3.getResources().getString(R.string.complaints3));
                    return;
                }
                return;
            case 4:
                vmJavaLangObjectNull = this.vm != null;
                if (vmJavaLangObjectNull) {
                    this.vm.onComplaintSelected(this.complaintItem4.getResources().getString(R.string.complaints4));
                    return;
                }
                return;
            case 5:
                vmJavaLangObjectNull = this.vm != null;
                if (vmJavaLangObjectNull) {
                    this.vm.onComplaintSelected(this.complaintItem5.getResources().getString(R.string.complaints5));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @NonNull
    public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityComplaintsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_complaints, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_complaints, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityComplaintsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityComplaintsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not the layout marker, including a root whose tag the
        // constructor has already cleared.
        if ("layout/activity_complaints_0".equals(view.getTag())) {
            return new ActivityComplaintsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
