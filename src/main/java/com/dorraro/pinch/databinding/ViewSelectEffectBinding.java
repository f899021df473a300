/*
 * Holds typed references to the 21 views with ids in the effect selection layout, among them
 * RecyclerViews, image and text views, and two DiscreteSeekBar widgets. The layout binds no
 * variables, so the class only does lookup. The id map sends each view to a fixed slot of the
 * array that mapBindings fills, the constructor casts each slot to its field type, and the rebind
 * methods just keep and clear one dirty flag.
 */
package com.dorraro.pinch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;

public class ViewSelectEffectBinding extends android.databinding.ViewDataBinding {

    /**
     * Nothing is included from other layouts, so every slot comes from this layout's own tree.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fix where each view lands in the bindings array, at slots 1 to 21; a view missing
     * from the layout leaves its slot, and so its field, null.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_face, 1);
        sViewsWithIds.put(R.id.layout_other_effect, 2);
        sViewsWithIds.put(R.id.layout_video_sticker, 3);
        sViewsWithIds.put(R.id.img_video_sticker, 4);
        sViewsWithIds.put(R.id.text_video_sticker, 5);
        sViewsWithIds.put(R.id.layout_video_filter, 6);
        sViewsWithIds.put(R.id.img_video_filter, 7);
        sViewsWithIds.put(R.id.text_video_filter, 8);
        sViewsWithIds.put(R.id.layout_beauty_face, 9);
        sViewsWithIds.put(R.id.img_beauty_face, 10);
        sViewsWithIds.put(R.id.text_beauty_face, 11);
        sViewsWithIds.put(R.id.layout_beauty_shape, 12);
        sViewsWithIds.put(R.id.img_beauty_shape, 13);
        sViewsWithIds.put(R.id.text_beauty_shape, 14);
        sViewsWithIds.put(R.id.recycler_video_filter, 15);
        sViewsWithIds.put(R.id.recycler_beauty_face, 16);
        sViewsWithIds.put(R.id.recycler_face_effect, 17);
        sViewsWithIds.put(R.id.recycler_beauty_shape, 18);
        sViewsWithIds.put(R.id.thinface_seekbar, 19);
        sViewsWithIds.put(R.id.bigeye_seekbar, 20);
        sViewsWithIds.put(R.id.view_bottom_effect_blank, 21);
    }
    // views
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar bigeyeSeekbar;
    @NonNull
    public final android.widget.ImageView imgBeautyFace;
    @NonNull
    public final android.widget.ImageView imgBeautyShape;
    @NonNull
    public final android.widget.ImageView imgVideoFilter;
    @NonNull
    public final android.widget.ImageView imgVideoSticker;
    @NonNull
    public final android.widget.LinearLayout layoutBeautyFace;
    @NonNull
    public final android.widget.LinearLayout layoutBeautyShape;
    @NonNull
    public final android.widget.FrameLayout layoutFace;
    @NonNull
    public final android.widget.LinearLayout layoutOtherEffect;
    @NonNull
    public final android.widget.LinearLayout layoutVideoFilter;
    @NonNull
    public final android.widget.LinearLayout layoutVideoSticker;
    /**
     * The root RelativeLayout sits in slot 0 and is private; callers reach it through getRoot.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerBeautyFace;
    /**
     * Declared as a LinearLayout, matching the cast of slot 18 in the constructor, so RecyclerView
     * methods are not available on it.
     */
    @NonNull
    public final android.widget.LinearLayout recyclerBeautyShape;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerFaceEffect;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerVideoFilter;
    @NonNull
    public final android.widget.TextView textBeautyFace;
    @NonNull
    public final android.widget.TextView textBeautyShape;
    @NonNull
    public final android.widget.TextView textVideoFilter;
    @NonNull
    public final android.widget.TextView textVideoSticker;
    /**
     * Both seek bars come from the discreteseekbar library; nothing in this class sets their
     * ranges or listeners.
     */
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar thinfaceSeekbar;
    @NonNull
    public final android.view.View viewBottomEffectBlank;

    /**
     * mapBindings fills a 22-slot array: slot 0 is the root and slots 1 to 21 follow the id map. A
     * cast throws ClassCastException if the layout declares a different view type at an id.
     */
    public ViewSelectEffectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.bigeyeSeekbar = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[20];
        this.imgBeautyFace = (android.widget.ImageView) bindings[10];
        this.imgBeautyShape = (android.widget.ImageView) bindings[13];
        this.imgVideoFilter = (android.widget.ImageView) bindings[7];
        this.imgVideoSticker = (android.widget.ImageView) bindings[4];
        this.layoutBeautyFace = (android.widget.LinearLayout) bindings[9];
        this.layoutBeautyShape = (android.widget.LinearLayout) bindings[12];
        this.layoutFace = (android.widget.FrameLayout) bindings[1];
        this.layoutOtherEffect = (android.widget.LinearLayout) bindings[2];
        this.layoutVideoFilter = (android.widget.LinearLayout) bindings[6];
        this.layoutVideoSticker = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's binding tag is cleared; the other views are found by id.
        this.mboundView0.setTag(null);
        this.recyclerBeautyFace = (android.support.v7.widget.RecyclerView) bindings[16];
        this.recyclerBeautyShape = (android.widget.LinearLayout) bindings[18];
        this.recyclerFaceEffect = (android.support.v7.widget.RecyclerView) bindings[17];
        this.recyclerVideoFilter = (android.support.v7.widget.RecyclerView) bindings[15];
        this.textBeautyFace = (android.widget.TextView) bindings[11];
        this.textBeautyShape = (android.widget.TextView) bindings[14];
        this.textVideoFilter = (android.widget.TextView) bindings[8];
        this.textVideoSticker = (android.widget.TextView) bindings[5];
        this.thinfaceSeekbar = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[19];
        this.viewBottomEffectBlank = (android.view.View) bindings[21];
        // Attaches this binding to the root, so it can be found again from the view.
        setRootTag(root);
        // Leaves one flag set, so the binding counts as pending until its first pass, which does
        // nothing.
        invalidateAll();
    }

    @NonNull
    public static ViewSelectEffectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSelectEffectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from any other layout and throws with the tag it
        // found.
        if (!"layout/view_select_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSelectEffectBinding(bindingComponent, view);
    }

    @NonNull
    public static ViewSelectEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSelectEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root is not attached anywhere, then checks its tag
        // and binds it.
        return bind(inflater.inflate(R.layout.view_select_effect, null, false), bindingComponent);
    }

    @NonNull
    public static ViewSelectEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSelectEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to this class, so the result is cast to this class.
        return (ViewSelectEffectBinding) DataBindingUtil.inflate(inflater, R.layout.view_select_effect, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag defined for this binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist; every id is reported as set and the value is dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never true, because nothing observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flag under the lock is the whole pass; no view changes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
