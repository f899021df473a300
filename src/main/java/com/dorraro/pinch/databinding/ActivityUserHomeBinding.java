/*
 * Connects the activity_user_home layout to a UserHomeViewModel in both directions and routes its
 * clicks to that model. Setting the model, a change in its birthDate or nickname observable, or a
 * full invalidation each sets a bit in mDirtyFlags and schedules a rebind. executeBindings then
 * reads the flags once, re-registers the observables and pushes their text into the two EditTexts.
 * Typing in those fields runs the inverse listeners, which write the text back into the same
 * observables, and three click callbacks funnel through _internalCallbackOnClick to model methods.
 * The included common_toolbar binding is invalidated, polled and executed together with this one.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.userhome.UserHomeViewModel;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.LoadingView;

public class ActivityUserHomeBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares that the root at index 0 includes common_toolbar, whose binding goes into slot
        // 5 of the 12-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"common_toolbar"}, new int[]{5}, new int[]{R.layout.common_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no bound expressions take slots 6 to 11. They come after the
        // root, the four bound views at 1 to 4 and the include at 5.
        sViewsWithIds.put(R.id.user_home_iv_icon, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        sViewsWithIds.put(R.id.user_home_rg, 8);
        sViewsWithIds.put(R.id.radio_male, 9);
        sViewsWithIds.put(R.id.radio_female, 10);
        sViewsWithIds.put(R.id.radio_secret, 11);
    }

    @NonNull
    public final EditText inputBirthDate;
    @NonNull
    public final EditText inputNickname;
    @Nullable
    private UserHomeViewModel mUHomeViewModel;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    public final TextView next;
    @NonNull
    public final RadioButton radioFemale;
    @NonNull
    public final RadioButton radioMale;
    @NonNull
    public final RadioButton radioSecret;
    @Nullable
    public final CommonToolbarBinding toolbarContainer;
    @NonNull
    public final CircleImageView userHomeIvIcon;
    @NonNull
    public final RadioGroup userHomeRg;
    /**
     * Created in the constructor and attached in executeBindings. Each one copies its EditText's
     * text into the matching model observable.
     */
    private InverseBindingListener inputBirthDateandroidTextAttrChanged;
    private InverseBindingListener inputNicknameandroidTextAttrChanged;
    /**
     * Bits: 0x1 birthDate changed, 0x2 nickname changed, 0x4 toolbar binding changed, 0x8 model
     * replaced, 0x10 full invalidation.
     */
    private long mDirtyFlags;

    public ActivityUserHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves observer slots for local field ids 0 to 2, which onFieldChange dispatches
        // on.
        super(bindingComponent, root, 3);
        // Set first so the binding counts as fully dirty until invalidateAll narrows the flags.
        mDirtyFlags = -1;
        inputBirthDateandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current text and writes it into birthDate only when both the model and
                // its field are non-null. Otherwise the edit stays only in the view.
                String inputBirthDateandroidTextAttrChangeinputBirthDategetTextString = TextViewBindingAdapter.getTextString(ActivityUserHomeBinding.this.inputBirthDate);
                UserHomeViewModel uHomeViewModel = mUHomeViewModel;
                boolean uHomeViewModelbirthDateJavaLangObjectNull = (uHomeViewModel) != (null);
                boolean uHomeViewModelbirthDateJavaLangObjectNullUHomeViewModelbirthDateGetJavaLangStringNull = false;
                ObservableField<String> uHomeViewModelbirthDateGet = null;
                if (uHomeViewModelbirthDateJavaLangObjectNull) {
                    uHomeViewModelbirthDateGet = uHomeViewModel.birthDate;
                    uHomeViewModelbirthDateJavaLangObjectNullUHomeViewModelbirthDateGetJavaLangStringNull = (uHomeViewModelbirthDateGet) != (null);
                }
                if (uHomeViewModelbirthDateJavaLangObjectNullUHomeViewModelbirthDateGetJavaLangStringNull) {
                    uHomeViewModelbirthDateGet.set(inputBirthDateandroidTextAttrChangeinputBirthDategetTextString);
                }
            }
        };
        inputNicknameandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Follows the same path as the birth date listener, but writes into the nickname
                // observable.
                String inputNicknameandroidTextAttrChangeinputNicknamegetTextString = TextViewBindingAdapter.getTextString(ActivityUserHomeBinding.this.inputNickname);
                UserHomeViewModel uHomeViewModel = mUHomeViewModel;
                boolean uHomeViewModelnickNameJavaLangObjectNull = (uHomeViewModel) != (null);
                boolean uHomeViewModelnickNameJavaLangObjectNullUHomeViewModelnickNameGetJavaLangStringNull = false;
                ObservableField<String> uHomeViewModelnickNameGet = null;
                if (uHomeViewModelnickNameJavaLangObjectNull) {
                    uHomeViewModelnickNameGet = uHomeViewModel.nickname;
                    uHomeViewModelnickNameJavaLangObjectNullUHomeViewModelnickNameGetJavaLangStringNull = (uHomeViewModelnickNameGet) != (null);
                }
                if (uHomeViewModelnickNameJavaLangObjectNullUHomeViewModelnickNameGetJavaLangStringNull) {
                    uHomeViewModelnickNameGet.set(inputNicknameandroidTextAttrChangeinputNicknamegetTextString);
                }
            }
        };
        // Fills 12 slots: the root at 0, the bound views at 1 to 4, the included toolbar binding
        // at 5 and the id-only views at 6 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.inputBirthDate = (EditText) bindings[3];
        // Bound views carry tags so mapBindings can find them; each tag is cleared once its view
        // is collected.
        this.inputBirthDate.setTag(null);
        this.inputNickname = (EditText) bindings[2];
        this.inputNickname.setTag(null);
        this.loadingView = (LoadingView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.next = (TextView) bindings[4];
        this.next.setTag(null);
        this.radioFemale = (RadioButton) bindings[10];
        this.radioMale = (RadioButton) bindings[9];
        this.radioSecret = (RadioButton) bindings[11];
        this.toolbarContainer = (CommonToolbarBinding) bindings[5];
        // Registers the included toolbar binding as a child of this binding.
        setContainedBinding(this.toolbarContainer);
        this.userHomeIvIcon = (CircleImageView) bindings[6];
        this.userHomeRg = (RadioGroup) bindings[8];
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 3);
        // The number passed to each callback is the sourceId that _internalCallbackOnClick
        // switches on.
        mCallback23 = new OnClickListener(this, 1);
        mCallback24 = new OnClickListener(this, 2);
        // Runs after the inverse listeners and click callbacks exist, because the first
        // executeBindings attaches them to the views.
        invalidateAll();
    }

    public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_user_home, null, false), bindingComponent);
    }

    public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityUserHomeBinding>inflate(inflater, R.layout.activity_user_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUserHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the activity_user_home tag is accepted. Any other view, or one
        // without a tag, throws.
        if (!"layout/activity_user_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserHomeBinding(bindingComponent, view);
    }

    private boolean onChangeUHomeViewModelBirthDate(ObservableField<String> UHomeViewModelBirthDate, int fieldId) {
        // Only the whole-object notification BR._all marks the binding dirty. Any other field id
        // is reported back as unhandled.
        if (fieldId == com.dorraro.pinch.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUHomeViewModelNickName(ObservableField<String> UHomeViewModelNickName, int fieldId) {
        // Works like the birth date handler, but sets the nickname bit 0x2.
        if (fieldId == com.dorraro.pinch.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarContainer(CommonToolbarBinding ToolbarContainer, int fieldId) {
        // Sets bit 0x4 for the toolbar binding. executeBindings handles the toolbar through
        // executeBindingsOn, not through a mask.
        if (fieldId == com.dorraro.pinch.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            // Only the model's variable id is accepted. Any other id returns false, so the caller
            // can tell the value was not set.
            case 9 :
                setUHomeViewModel((UserHomeViewModel) variable);
                return true;
        }
        return false;
    }

    public void setUHomeViewModel(@Nullable UserHomeViewModel UHomeViewModel) {
        this.mUHomeViewModel = UHomeViewModel;
        synchronized(this) {
            // ORs rather than overwrites, so field changes that are already pending stay marked.
            mDirtyFlags |= 0x8L;
        }
        // Notifies with the same id that setVariable accepts, then schedules the rebind that reads
        // from the new model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public UserHomeViewModel getUHomeViewModel() {
        return mUHomeViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit with 0x10, which every mask in executeBindings includes, so
                // the next pass rebinds everything, listeners included.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated as well, so a full refresh covers it too.
        toolbarContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbarContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration slots: 0 is birthDate, 1 is nickname and 2 is the
        // toolbar binding.
        switch (localFieldId) {
            case 0 :
                return onChangeUHomeViewModelBirthDate((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeUHomeViewModelNickName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeToolbarContainer((CommonToolbarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. Changes that arrive later set fresh bits
        // and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> uHomeViewModelBirthDate = null;
        ObservableField<String> uHomeViewModelNickName = null;
        UserHomeViewModel uHomeViewModel = mUHomeViewModel;
        String uHomeViewModelNickNameGetJavaLangObjectNull = null;
        String uHomeViewModelBirthDateGetJavaLangObjectNull = null;
        // 0x1f covers bits 0x1 through 0x10, so any dirty bit gets in. A lone 0x4 matches neither
        // inner mask.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 combines full invalidation, a new model and a birthDate change. For example,
            // after setUHomeViewModel the flags are 0x8, which hits both 0x19 and 0x1a, so both
            // fields are re-read; it misses 0x10, so the listeners are not reattached.
            if ((dirtyFlags & 0x19L) != 0) {
                uHomeViewModelBirthDate = uHomeViewModel != null ? uHomeViewModel.birthDate : null;
                // Moves observer slot 0 to the current observable, so later set calls on it raise
                // bit 0x1.
                updateRegistration(0, uHomeViewModelBirthDate);
                uHomeViewModelBirthDateGetJavaLangObjectNull = uHomeViewModelBirthDate != null ? uHomeViewModelBirthDate.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                uHomeViewModelNickName = uHomeViewModel != null ? uHomeViewModel.nickname : null;
                updateRegistration(1, uHomeViewModelNickName);
                uHomeViewModelNickNameGetJavaLangObjectNull = uHomeViewModelNickName != null ? uHomeViewModelNickName.get() : null;
            }
        }
        // Listeners and text watchers are attached only on a full invalidation, which the
        // constructor triggers. Replacing the model does not repeat this step.
        if ((dirtyFlags & 0x10L) != 0) {
            this.inputBirthDate.setOnClickListener(mCallback24);
            // The inverse listener serves as the watcher's change callback, so every edit copies
            // the text into the model.
            TextViewBindingAdapter.setTextWatcher(this.inputBirthDate, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputBirthDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputNickname, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputNicknameandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback23);
            this.next.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // When the model or its field is null, the text pushed here is null.
            TextViewBindingAdapter.setText(this.inputBirthDate, uHomeViewModelBirthDateGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.inputNickname, uHomeViewModelNickNameGetJavaLangObjectNull);
        }
        // Runs the toolbar binding's pending work after this binding's own views are updated.
        executeBindingsOn(toolbarContainer);
    }

    // 1 = uHomeViewModel.showAvatarDialog()
    private final View.OnClickListener mCallback23;
    // 3 = uHomeViewModel.validateAndRegister()
    private final View.OnClickListener mCallback25;
    // 2 = uHomeViewModel.showBirthDatePicker()
    private final View.OnClickListener mCallback24;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with: 1 for mboundView1, 2 for
        // inputBirthDate and 3 for next. If no model is set, the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // uHomeViewModel.showAvatarDialog()
                UserHomeViewModel uHomeViewModel = mUHomeViewModel;
                // uHomeViewModel.showAvatarDialog()
                boolean uHomeViewModelJavaLangObjectNull = (uHomeViewModel) != (null);
                // uHomeViewModel != null
                if (uHomeViewModelJavaLangObjectNull) {
                    uHomeViewModel.showAvatarDialog();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // uHomeViewModel.validateAndRegister()
                UserHomeViewModel uHomeViewModel = mUHomeViewModel;
                // uHomeViewModel.validateAndRegister()
                boolean uHomeViewModelJavaLangObjectNull = (uHomeViewModel) != (null);
                // uHomeViewModel != null
                if (uHomeViewModelJavaLangObjectNull) {
                    uHomeViewModel.validateAndRegister();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // uHomeViewModel.showBirthDatePicker()
                UserHomeViewModel uHomeViewModel = mUHomeViewModel;
                // uHomeViewModel.showBirthDatePicker()
                boolean uHomeViewModelJavaLangObjectNull = (uHomeViewModel) != (null);
                // uHomeViewModel != null
                if (uHomeViewModelJavaLangObjectNull) {
                    uHomeViewModel.showBirthDatePicker();
                }
                break;
            }
        }
    }
}
