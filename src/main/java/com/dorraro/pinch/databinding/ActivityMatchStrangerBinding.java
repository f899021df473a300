/*
 * Binds the stranger-matching screen: a root FrameLayout with a confirm button, a random-match
 * button, a channel-name field, a result text and a Lottie animation view, plus one
 * MatchStrangerViewModel variable. The constructor maps the views by slot and creates two click
 * callbacks tagged 1 and 2. The first binding pass, triggered by invalidateAll, attaches those
 * callbacks to the two buttons. A click is routed back through _internalCallbackOnClick, which
 * reads the current view model at click time and calls its onClick with "confirm" or "match".
 * Setting the view model marks dirty bit 1 and requests a rebind, while bit 2 marks a full
 * invalidation.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorraro.pinch.R;
import com.dorraro.pinch.video.vm.MatchStrangerViewModel;

public class ActivityMatchStrangerBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LottieAnimationView animationView;
    @Nullable
    private final View.OnClickListener confirmClickCallback;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnRandomMatch;
    @NonNull
    public final EditText etChannelName;
    @Nullable
    private final View.OnClickListener matchClickCallback;
    private long mDirtyFlags = -1L;
    @Nullable
    private MatchStrangerViewModel mVm;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tvMatchResult;

    static {
        // There are no included layouts. Slots 1 and 2, the two buttons, are not in this id map;
        // the constructor clears their tags after mapping.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_channel_name, 3);
        sViewsWithIds.put(R.id.tv_match_result, 4);
        sViewsWithIds.put(R.id.animation_view, 5);
    }

    public ActivityMatchStrangerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields are reserved, so onFieldChange has nothing to react to and
        // always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.animationView = (LottieAnimationView) bindings[5];
        this.btnConfirm = (Button) bindings[1];
        this.btnConfirm.setTag(null);
        this.btnRandomMatch = (Button) bindings[2];
        this.btnRandomMatch.setTag(null);
        this.etChannelName = (EditText) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMatchResult = (TextView) bindings[4];
        setRootTag(root);
        // Each callback carries a source id that _internalCallbackOnClick switches on: 1 for
        // confirm, 2 for random match.
        this.confirmClickCallback = new OnClickListener(this, 1);
        this.matchClickCallback = new OnClickListener(this, 2);
        // Sets the flags to 2, so the first executeBindings attaches both listeners, because 2 & 2
        // is nonzero.
        invalidateAll();
    }

    @NonNull
    public static ActivityMatchStrangerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMatchStrangerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root without this tag, such as a view inflated from another layout, before any
        // slot is cast.
        if (!"layout/activity_match_stranger_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMatchStrangerBinding(bindingComponent, view);
    }

    @NonNull
    public static ActivityMatchStrangerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMatchStrangerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_match_stranger, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMatchStrangerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMatchStrangerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMatchStrangerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_match_stranger, root, attachToRoot, bindingComponent);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags, including the initial -1, with the full-invalidation bit alone.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted. Any other id returns false, so the caller knows the
        // variable was not handled.
        if (13 == variableId) {
            setVm((MatchStrangerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable MatchStrangerViewModel Vm) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that property 13 changed, then schedules a pass.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public MatchStrangerViewModel getVm() {
        return this.mVm;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MatchStrangerViewModel vm = this.mVm;
        // Listeners are attached only on a full invalidation. After setVm alone the flags are 1, 1
        // & 2 is 0, and the listeners stay as they are. They still reach the new view model,
        // because each click reads mVm afresh.
        if ((dirtyFlags & 2) != 0) {
            this.btnConfirm.setOnClickListener(this.confirmClickCallback);
            this.btnRandomMatch.setOnClickListener(this.matchClickCallback);
        }
    }

    /**
     * Invoked by the two callbacks created in the constructor; an unknown source id does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelNonNull1 = true;
        switch (sourceId) {
            case 1:
                MatchStrangerViewModel viewModel = this.mVm;
                // With no view model set, a click is dropped silently rather than throwing.
                if (viewModel == null) {
                    viewModelNonNull1 = false;
                }
                if (viewModelNonNull1) {
                    // The string passed tells the view model which button was pressed.
                    viewModel.onClick("confirm");
                    return;
                }
                return;
            case 2:
                MatchStrangerViewModel viewModel2 = this.mVm;
                if (viewModel2 == null) {
                    viewModelNonNull1 = false;
                }
                if (viewModelNonNull1) {
                    viewModel2.onClick("match");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
