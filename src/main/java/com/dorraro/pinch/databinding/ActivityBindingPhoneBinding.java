/*
 * Binds the phone-entry layout in both directions: the EditText shows loginVM.phone, and each edit
 * is written back into that ObservableField. Dirty bits drive the work: 0x1 marks a toolbar
 * change, 0x2 a new value in loginVM.phone, 0x4 a new view model from setLoginVM, 0x8 a full
 * invalidation. executeBindings reads and clears the bits under the lock, re-observes
 * loginVM.phone, pushes its text into the EditText and, only on a full invalidation, installs the
 * text watcher that feeds edits back through inputPhoneTextListener. The constructor's
 * invalidateAll sets 0x8, so the first pass does all of these steps.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.login_reg.LoginViewModel;

public class ActivityBindingPhoneBinding extends ViewDataBinding {
    /**
     * Runs on each text change of inputPhone and copies the text into loginVM.phone; it does
     * nothing while no view model is set or its phone field is null. mLoginVM is read at call
     * time, so a later setLoginVM redirects edits without reinstalling the watcher.
     */
    private InverseBindingListener inputPhoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginVM.phone.get()
            String loginVMPhoneGet = TextViewBindingAdapter.getTextString(inputPhone);
            // loginVM.phone != null
            boolean loginVMPhoneJavaLangObjectNull = false;
            // loginVM
            LoginViewModel loginVM = mLoginVM;
            // loginVM != null
            boolean loginVMJavaLangObjectNull = false;
            // loginVM.phone
            ObservableField<String> loginVMPhone = null;



            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {


                loginVMPhone = loginVM.phone;

                loginVMPhoneJavaLangObjectNull = (loginVMPhone) != (null);
                if (loginVMPhoneJavaLangObjectNull) {



                    loginVMPhone.set(((String) (loginVMPhoneGet)));
                }
            }
        }
    };
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: 0 the root LinearLayout, 1 the EditText, 2 the included toolbar, 3 tvNext.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"common_toolbar"},
                new int[] {2},
                new int[] {R.layout.common_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Only tvNext is located by id; the EditText in slot 1 is found through its view tag,
        // which the constructor then clears.
        sViewsWithIds.put(R.id.tv_next, 3);
    }

    @Nullable
    public final CommonToolbarBinding activityBindingPhone;
    @NonNull
    public final EditText inputPhone;
    @Nullable
    private LoginViewModel mLoginVM;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvNext;

    public ActivityBindingPhoneBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // Two observed-field slots: 0 for the toolbar binding, 1 for loginVM.phone.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityBindingPhone = (CommonToolbarBinding) bindings[2];
        this.setContainedBinding(this.activityBindingPhone);
        this.inputPhone = (EditText) bindings[1];
        this.inputPhone.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNext = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityBindingPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindingPhoneBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent component) {
        // Rejects any view not inflated from this layout, including one with a null tag.
        if (!"layout/activity_binding_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindingPhoneBinding(component, view);
    }

    @NonNull
    public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_binding_phone, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root,
                                                      boolean attachToRoot,
                                                      @Nullable DataBindingComponent component) {
        return (ActivityBindingPhoneBinding) DataBindingUtil.inflate(inflater, R.layout.activity_binding_phone, root, attachToRoot, component);
    }

    private boolean onChangeActivityBindingPhone(CommonToolbarBinding binding, int fieldId) {
        // A toolbar change sets 0x1, which only triggers a pass, because executeBindings tests
        // bits 0xe and 0x8 but never 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginVMPhone(ObservableField<String> loginVMPhone, int fieldId) {
        // Bit 0x2 makes the next pass reread the field; for example phone.set("a") sets 0x2 and
        // the pass then puts "a" into the EditText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String loginVMPhoneGet = null;
        boolean loginVMJavaLangObjectNull = false;
        ObservableField<String> loginVMPhone = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel loginVM = mLoginVM;

        // Any of 0x2, 0x4 or 0x8 rereads the phone field; a toolbar-only change (0x1) skips this
        // block.
        if ((dirtyFlags & 0xeL) != 0) {
            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {


                loginVMPhone = loginVM.phone;
            }

            // Points observer slot 1 at the current phone field; with no view model it receives
            // null, dropping the earlier observation so a replaced field stops triggering rebinds.
            updateRegistration(1, loginVMPhone);


            if (loginVMPhone != null) {
                // read loginVM.phone.get()
                loginVMPhoneGet = loginVMPhone.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no view model or phone field, loginVMPhoneGet is still null and null is passed
            // as the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputPhone, loginVMPhoneGet);
        }
        // Installed only on a full invalidation; setLoginVM sets 0x4 alone and leaves the existing
        // watcher in place.
        if ((dirtyFlags & 0x8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPhone,
                    (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null,
                    inputPhoneTextListener);
        }
        // The included toolbar is rebound on every pass, whichever bits were set.
        executeBindingsOn(activityBindingPhone);
    }

    @Nullable
    public LoginViewModel getLoginVM() {
        return mLoginVM;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (activityBindingPhone.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 already makes the pass rebind the phone text
            // and install the watcher.
            mDirtyFlags = 0x8L;
        }
        activityBindingPhone.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityBindingPhone((CommonToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLoginVMPhone((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public void setLoginVM(@Nullable LoginViewModel LoginVM) {
        // The field is written before the bit is set and the rebind requested, so the pass reads
        // the new model; null is accepted and the next pass binds a null text.
        this.mLoginVM = LoginVM;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of this binding under property id 6, the same id setVariable routes
        // to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is handled; any other id returns false so the caller learns the variable was
        // not set.
        if (6 == variableId) {
            setLoginVM((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
