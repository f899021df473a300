/*
 * Binds the activity_verify layout to a VerifyViewModel. The phone field fills a text view, and
 * the code field is bound both ways with a VerificationCodeEditText, so text typed there is
 * written back into the model. Setters and field-change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots those bits and refreshes just the views whose
 * inputs changed. The included common_toolbar layout has its own binding, attached as a child so
 * that its pending work and invalidation travel with this one.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.dorraro.pinch.R;
import com.dorraro.pinch.verify.VerifyViewModel;
import com.dorraro.pinch.view.CountdownTextView;

public class ActivityVerifyBinding extends ViewDataBinding {
    /**
     * Include table for the six bound views: the view at index 1 holds the common_toolbar layout,
     * whose binding lands at index 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resent view's id to slot 5 so mapBindings finds it even though it has no binding
     * expression.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CountdownTextView resent;
    @Nullable
    public final CommonToolbarBinding toolbarContainer;
    @NonNull
    public final VerificationCodeEditText verifyCode;
    /**
     * Inverse listener that copies the edit text's current string into the model's code field; it
     * does nothing when the model or that field is null.
     */
    private InverseBindingListener verifyCodeandroidTextAttrChanged;
    @Nullable
    private VerifyViewModel mVfViewModel;
    /**
     * Pending-work bits: 1 toolbar binding changed, 2 phone field changed, 4 code field changed, 8
     * new view model set, 16 full invalidation. Every read and write of them here is done under
     * the object lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"common_toolbar"}, new int[]{4}, new int[]{R.layout.common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resent, 5);
    }

    public ActivityVerifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observed local fields: 0 the toolbar binding, 1 the phone field,
        // 2 the code field, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.verifyCodeandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String verifyCodeandroidTextescaped = TextViewBindingAdapter.getTextString(ActivityVerifyBinding.this.verifyCode);
                VerifyViewModel vfViewModel = ActivityVerifyBinding.this.mVfViewModel;
                boolean vfViewModelcodeJavaLangObjectNull = false;
                boolean vfViewModelJavaLangObjectNull = vfViewModel != null;
                if (vfViewModelJavaLangObjectNull) {
                    ObservableField code = vfViewModel.code;
                    vfViewModelcodeJavaLangObjectNull = code != null;
                    if (vfViewModelcodeJavaLangObjectNull) {
                        code.set(verifyCodeandroidTextescaped);
                    }
                }

            }
        };
        // Temporarily marks everything dirty; invalidateAll at the end replaces this with the
        // single full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Walks the view tree once, placing each tagged view, the included binding and the
        // id-mapped view into a six-slot array by index.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Each setTag(null) clears the layout tag that mapBindings used to locate that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.resent = (CountdownTextView) bindings[5];
        this.toolbarContainer = (CommonToolbarBinding) bindings[4];
        // Makes this binding the toolbar binding's container, so the toolbar's rebind requests go
        // through this one.
        this.setContainedBinding(this.toolbarContainer);
        this.verifyCode = (VerificationCodeEditText) bindings[3];
        this.verifyCode.setTag(null);
        this.setRootTag(root);
        // Schedules the first full bind, which is also the pass that attaches the text watcher.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVerifyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The slot indices above fit only this layout's tree, so a root carrying any other tag is
        // rejected.
        if (!"layout/activity_verify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityVerifyBinding(component, view);
        }
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, then checks the tag and builds the binding through bind.
        return bind(inflater.inflate(R.layout.activity_verify, (ViewGroup) null, false), component);
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityVerifyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_verify, root, attachToRoot, component);
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change arriving while views are updated sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String verifyCodeJavaLangStringGet = null;
        ObservableField vfViewModelcodeGet;
        String vfViewModelphoneGet = null;
        VerifyViewModel vfViewModel = this.mVfViewModel;
        // 31 covers every bit. Example: after setVfViewModel alone the bits are 8; 8 & 26 and 8 &
        // 28 are non-zero, so both fields are read again, while 8 & 16 is zero and the watcher is
        // not reattached.
        if ((31L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 26L) != 0L) {
                vfViewModelcodeGet = null;
                if (vfViewModel != null) {
                    // The local declared for code holds the phone field here; 26 is 16|8|2, so
                    // phone is re-read on full invalidation, a new model, or a phone change.
                    vfViewModelcodeGet = vfViewModel.phone;
                }

                // Moves the observation at local id 1 to the current phone field, so
                // onChangeVfViewModelPhone fires for that field; a null model leaves nothing
                // observed there.
                this.updateRegistration(1, vfViewModelcodeGet);
                if (vfViewModelcodeGet != null) {
                    vfViewModelphoneGet = (String) vfViewModelcodeGet.get();
                }
            }

            // 28 is 16|8|4: full invalidation, a new model, or a change to the code field.
            if ((dirtyFlags & 28L) != 0L) {
                vfViewModelcodeGet = null;
                if (vfViewModel != null) {
                    vfViewModelcodeGet = vfViewModel.code;
                }

                // Observes the code field at local id 2; a write from the inverse listener comes
                // back as bit 4 and pushes the text to the view again.
                this.updateRegistration(2, vfViewModelcodeGet);
                if (vfViewModelcodeGet != null) {
                    verifyCodeJavaLangStringGet = (String) vfViewModelcodeGet.get();
                }
            }
        }

        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, vfViewModelphoneGet);
        }

        if ((28L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.verifyCode, verifyCodeJavaLangStringGet);
        }

        // The watcher is attached only on full invalidation, so setting a new model does not add
        // another one.
        if ((16L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.verifyCode, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.verifyCodeandroidTextAttrChanged);
        }

        // Runs the toolbar binding's pending work on every pass, whatever bits were set here.
        executeBindingsOn(this.toolbarContainer);
    }

    @Nullable
    public VerifyViewModel getVfViewModel() {
        return this.mVfViewModel;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has bits set or the included toolbar binding still has work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.toolbarContainer.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 16 alone is enough because masks 26 and 28 both include
            // it.
            this.mDirtyFlags = 16L;
        }

        // Invalidates the toolbar too so both refresh in the same pass.
        this.toolbarContainer.invalidateAll();
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, or 0 for the toolbar; any other
        // slot is ignored.
        switch (localFieldId) {
            case 0:
                return this.onChangeToolbarContainer((CommonToolbarBinding) object, fieldId);
            case 1:
                return this.onChangeVfViewModelPhone((ObservableField) object, fieldId);
            case 2:
                return this.onChangeVfViewModelCode((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the generated id of the vfViewModel variable; any other id is refused with false.
        if (12 == variableId) {
            this.setVfViewModel((VerifyViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVfViewModel(@Nullable VerifyViewModel VfViewModel) {
        this.mVfViewModel = VfViewModel;
        synchronized (this) {
            // Bit 8 makes the next pass re-read both fields and move both observations to the new
            // model's fields.
            this.mDirtyFlags |= 8L;
        }

        // Notifies listeners of this binding that variable 12 changed, before the rebind is
        // scheduled.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    private boolean onChangeToolbarContainer(CommonToolbarBinding ToolbarContainer, int fieldId) {
        // Only a change reported with fieldId 0, meaning the whole object, is taken; other
        // property ids return false and set no bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVfViewModelPhone(ObservableField vfViewModelPhone, int fieldId) {
        // Same rule as the toolbar callback, setting bit 2 for the phone field.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVfViewModelCode(ObservableField vfViewModelCode, int fieldId) {
        // Same rule again, setting bit 4 for the code field.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }
}
