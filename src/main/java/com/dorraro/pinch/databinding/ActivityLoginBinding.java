/*
 * Binds the login layout to a LoginViewModel. The phone EditText is kept in two-way sync with the
 * view model's phone field. The next button and the three third-party icons forward clicks to
 * thirdLoginClick, each with a fixed name. setLoginVM stores the model and flags a rebind;
 * executeBindings then re-reads the phone field, re-registers an observer on it and writes its
 * value into the EditText. The text watcher and click listeners are attached only on a full
 * invalidation. User edits flow back through the inverse listener into the phone field, whose
 * change notification sets bit 0x1 and triggers another pass. Dirty bits are changed while
 * synchronized on the binding.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.login_reg.LoginViewModel;

public class ActivityLoginBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView agreement;
    @NonNull
    public final View centerDivider;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final EditText inputPhone;
    /**
     * Inverse listener for the two-way text binding of inputPhone; executeBindings attaches it as
     * the text watcher's change callback.
     */
    private InverseBindingListener inputPhoneandroidTextAttrChanged;
    /**
     * May be null; while it is, edits are not written back and clicks do nothing.
     */
    @Nullable
    private LoginViewModel mLoginVM;
    /**
     * Each click callback carries the source id it was built with in the constructor, which
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback18;
    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView next;
    @NonNull
    public final Space spaceQq;
    @NonNull
    public final Space spaceWeibo;
    @NonNull
    public final LinearLayout thirdContainer;
    @NonNull
    public final ImageView thirdQq;
    @NonNull
    public final ImageView thirdWechat;
    @NonNull
    public final ImageView thirdWeibo;

    static {
        // This layout includes no other layouts.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.center_divider, 6);
        ActivityLoginBinding.sViewsWithIds.put(R.id.agreement, 7);
        ActivityLoginBinding.sViewsWithIds.put(R.id.third_container, 8);
        ActivityLoginBinding.sViewsWithIds.put(R.id.space_qq, 9);
        ActivityLoginBinding.sViewsWithIds.put(R.id.space_weibo, 10);
    }

    public ActivityLoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed-field slot, used for the phone ObservableField.
        super(bindingComponent, root, 1);
        this.inputPhoneandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                // Reads the EditText's current content as a String each time the text changes.
                final String inputPhoneandroidTextString = TextViewBindingAdapter.getTextString(ActivityLoginBinding.this.inputPhone);
                final LoginViewModel loginVM = ActivityLoginBinding.this.mLoginVM;
                boolean loginVMNotNull = false;
                if (loginVM != null) {
                    loginVMNotNull = true;
                }
                // The edit is written back only when both the model and its phone field exist. The
                // set fires the field's observer, so onChangeLoginVMPhone sets bit 0x1 and a
                // rebind writes the same text back into the EditText.
                if (loginVMNotNull) {
                    final ObservableField<String> phone = loginVM.phone;
                    boolean phoneNotNull = false;
                    if (phone != null) {
                        phoneNotNull = true;
                    }
                    if (phoneNotNull) {
                        phone.set(inputPhoneandroidTextString);
                    }
                }
            }
        };
        // Eleven slots: the root container at 0, the bound views at 1 to 5, and the ID-only views
        // at 6 to 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, ActivityLoginBinding.sIncludes, ActivityLoginBinding.sViewsWithIds);
        this.agreement = (TextView) bindings[7];
        this.centerDivider = (View) bindings[6];
        this.container = (RelativeLayout) bindings[0];
        // Clearing tags on the root and the bound views removes the slot markers once mapping has
        // used them.
        this.container.setTag((Object) null);
        this.inputPhone = (EditText) bindings[1];
        this.inputPhone.setTag((Object) null);
        this.next = (TextView) bindings[2];
        this.next.setTag((Object) null);
        this.spaceQq = (Space) bindings[9];
        this.spaceWeibo = (Space) bindings[10];
        this.thirdContainer = (LinearLayout) bindings[8];
        this.thirdQq = (ImageView) bindings[4];
        this.thirdQq.setTag((Object) null);
        this.thirdWechat = (ImageView) bindings[3];
        this.thirdWechat.setTag((Object) null);
        this.thirdWeibo = (ImageView) bindings[5];
        this.thirdWeibo.setTag((Object) null);
        // Stores this binding on the root view so later lookups return it.
        this.setRootTag(root);
        // The callbacks must exist before invalidateAll, because the first executeBindings runs
        // the 0x4 branch that attaches them.
        this.mCallback19 = new OnClickListener(this, 2);
        this.mCallback21 = new OnClickListener(this, 4);
        this.mCallback20 = new OnClickListener(this, 3);
        this.mCallback18 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only a root tagged with this layout's marker is bound; any other tag, or none, throws a
        // RuntimeException.
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new ActivityLoginBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates without a parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_login, null, false), component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // DataBindingUtil inflates and binds together; the cast depends on this layout ID mapping
        // to this class.
        return ((ActivityLoginBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, component));
    }

    /**
     * Reached for observer slot 0, the phone field. fieldId 0 sets bit 0x1 and returns true to
     * schedule a rebind; other ids return false.
     */
    private boolean onChangeLoginVMPhone(final ObservableField<String> LoginVMPhone, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // sourceId is the id each OnClickListener got in the constructor, and the model is read at
        // click time. Example: tapping thirdQq fires mCallback20, built with id 3, so case 3 calls
        // thirdLoginClick("qq").
        switch (sourceId) {
            case 1: {
                final LoginViewModel loginVM = this.mLoginVM;
                boolean b = false;
                if (loginVM != null) {
                    b = true;
                }
                if (b) {
                    // The next button goes through the same thirdLoginClick entry, using the name
                    // "next".
                    loginVM.thirdLoginClick("next");
                    break;
                }
                break;
            }
            case 2: {
                final LoginViewModel loginVM2 = this.mLoginVM;
                boolean b2 = false;
                if (loginVM2 != null) {
                    b2 = true;
                }
                if (b2) {
                    loginVM2.thirdLoginClick("wechat");
                    break;
                }
                break;
            }
            case 3: {
                final LoginViewModel loginVM3 = this.mLoginVM;
                boolean b3 = false;
                if (loginVM3 != null) {
                    b3 = true;
                }
                if (b3) {
                    loginVM3.thirdLoginClick("qq");
                    break;
                }
                break;
            }
            case 4: {
                final LoginViewModel loginVM4 = this.mLoginVM;
                boolean b4 = false;
                if (loginVM4 != null) {
                    b4 = true;
                }
                if (b4) {
                    loginVM4.thirdLoginClick("weibo");
                    break;
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local so the whole pass works with a single model reference.
        final LoginViewModel loginVM = this.mLoginVM;
        String s = null;
        // bit 0: phone field changed, bit 1: view model changed, bit 2: full rebind
        if ((dirtyFlags & 0x7L) != 0x0L) {
            ObservableField<String> field = null;
            if (loginVM != null) {
                field = loginVM.phone;
            }
            // Moves the slot-0 observer onto the current phone field. When there is no model or
            // field, null removes the old registration, so a replaced model's field stops
            // triggering rebinds.
            this.updateRegistration(0, field);
            if (field != null) {
                // s stays null when there is no model or field, and setText then receives that
                // null.
                s = field.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // Example: after setLoginVM the flags are 0x2. Since 0x2 & 0x7 is nonzero, the text is
            // refreshed; since 0x2 & 0x4 is zero, the listeners below are not attached again.
            TextViewBindingAdapter.setText(this.inputPhone, s);
        }
        // Only a full invalidation (bit 0x4) attaches the watcher and click listeners. None of
        // them hold the model, because the callbacks read mLoginVM when they fire.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.inputPhoneandroidTextAttrChanged);
            this.next.setOnClickListener(this.mCallback18);
            this.thirdQq.setOnClickListener(this.mCallback20);
            this.thirdWechat.setOnClickListener(this.mCallback19);
            this.thirdWeibo.setOnClickListener(this.mCallback21);
        }
    }

    @Nullable
    public LoginViewModel getLoginVM() {
        return this.mLoginVM;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no nested bindings, so only this binding's own flags count.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any bits with 0x4, which passes every check in executeBindings.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeLoginVMPhone((ObservableField<String>)object, fieldId);
            }
            default:
                return false;
        }
    }

    public void setLoginVM(@Nullable final LoginViewModel LoginVM) {
        // The field is written before bit 0x2 is flagged, so the pass scheduled below sees the new
        // model.
        this.mLoginVM = LoginVM;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // 6 is the same variable id that setVariable matches; notifying it tells observers of this
        // binding that the view model changed.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Only id 6 is recognized; any other id returns false and leaves the binding untouched. A
        // value of the wrong type makes the cast throw ClassCastException.
        if (6 == variableId) {
            this.setLoginVM((LoginViewModel) variable);
        }
        else {
            b = false;
        }
        return b;
    }
}
