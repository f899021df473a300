/*
 * Hosts a bottom panel of effect pickers: a sticker grid, a filter list, a beauty-face list and
 * two face-shape seek bars, all created and wired in initView, which leaves the panel hidden. A
 * tap in any list marks that entry as the only selected one, saves its position in Settings and
 * applies it through FUManager; the seek bars save and apply their progress the same way. Tabs
 * switch which list is visible through selectType. reloadSetting reads the saved values back and
 * reapplies them, so the adapters must already hold items at those positions. Tapping the blank
 * area hides the panel and either notifies the dismiss listener or posts a bus event.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faceunity.FUManager;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ViewSelectEffectBinding;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.video.openlive.bean.EffectItem;
import com.dorraro.pinch.video.view.BeautyListAdapter;
import com.dorraro.pinch.video.view.FaceEffectGridAdapter;
import com.dorraro.pinch.video.view.VideoFilterEffectListAdapter;

import java.util.Arrays;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SelectEffectView extends RelativeLayout {

    ViewSelectEffectBinding mBinding;
    FaceEffectGridAdapter   mFaceEffectGridAdapter;
    BeautyListAdapter       mBeautyFaceListAdapter;
    VideoFilterEffectListAdapter mVideoFilterEffectListAdapter;

    /**
     * Indexed by EffectType ordinal, so the array order must match the enum order.
     */
    ImageView[] iconList;
    TextView[]  titleList;
    OnDismissListener mOnDismissListener;

    public SelectEffectView( @NonNull Context context ) {
        super(context);
        initView(context);
    }

    public SelectEffectView( @NonNull Context context, @Nullable AttributeSet attrs ) {
        super(context, attrs);
        initView(context);
    }

    public SelectEffectView( @NonNull Context context, @Nullable AttributeSet attrs,
                             @AttrRes int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView( Context context ) {
        // Attached to this view, so every binding view becomes a child of this layout.
        mBinding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.view_select_effect,
                this,
                true);

        mBinding.viewBottomEffectBlank.setOnClickListener(v -> onClickBlank());

        mFaceEffectGridAdapter = new FaceEffectGridAdapter();
        // Five columns, scrolling vertically.
        mBinding.recyclerFaceEffect.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        mBinding.recyclerFaceEffect.setAdapter(mFaceEffectGridAdapter);
        // Clears every flag before setting the tapped one, so exactly one sticker shows as
        // selected. While FUManager.creatingItem is true the highlight still moves, but the
        // sticker is neither applied nor saved.
        mFaceEffectGridAdapter.setOnItemChildClickListener(( adapter, view, position ) -> {
            for( FaceEffectGridAdapter.FaceEffectItem item : (List<FaceEffectGridAdapter.FaceEffectItem>) adapter.getData() ) {
                item.setSelected(false);
            }
            ((FaceEffectGridAdapter.FaceEffectItem) adapter.getData().get(position)).setSelected(true);
            if( !FUManager.creatingItem ) {
                FUManager.setCurrentItemByPosition(position);
                Settings.save("SETTING_STICKER_EFFECT_POSITION", position);
            }

            adapter.notifyDataSetChanged();
        });

        mVideoFilterEffectListAdapter = new VideoFilterEffectListAdapter();
        mBinding.recyclerVideoFilter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mBinding.recyclerVideoFilter.setAdapter(mVideoFilterEffectListAdapter);
        mVideoFilterEffectListAdapter.setOnItemChildClickListener(( adapter, view, position ) -> {
            // Unlike the sticker grid, the whole tap is ignored while an item is being created, so
            // the highlight and the applied filter stay in step.
            if( !FUManager.creatingItem ) {
                for( EffectItem item : (List<EffectItem>) adapter.getData() ) {
                    item.setSelected(false);
                }
                ((EffectItem) adapter.getItem(position)).setSelected(true);
                adapter.notifyDataSetChanged();
                Settings.save("setting_filter_effect_position", position);
                FUManager.setCurrentFilterByPosition(position);
            }
        });

        mBeautyFaceListAdapter = new BeautyListAdapter();
        // The list position itself is used as the beauty level; tapping position 2 saves 2 and
        // calls setBeautyFaceLevel(2).
        mBeautyFaceListAdapter.setOnItemChildClickListener(( adapter, view, position ) -> {
            if( !FUManager.creatingItem ) {
                for( EffectItem item : (List<EffectItem>) adapter.getData() ) {
                    item.setSelected(false);
                }
                ((EffectItem) adapter.getItem(position)).setSelected(true);
                adapter.notifyDataSetChanged();
                Settings.save("setting_beauty_face_position", position);
                FUManager.setBeautyFaceLevel(position);
            }
        });

        mBinding.thinfaceSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged( DiscreteSeekBar seekBar, int i, boolean fromUser ) {
                // Each seek bar writes its own settings key, and reloadSetting restores each bar
                // from its own key; until the eye key is saved, it reads this shared one.
                Settings.save("setting_beauty_shape_positon", i);
                // The raw seek bar progress goes straight to FUManager with no scaling here.
                FUManager.setCheekThinning(i, 10);
            }

            @Override
            public void onStartTrackingTouch( DiscreteSeekBar seekBar ) {

            }

            @Override
            public void onStopTrackingTouch( DiscreteSeekBar seekBar ) {

            }
        });
        mBinding.bigeyeSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged( DiscreteSeekBar seekBar, int i, boolean fromUser ) {
                Settings.save("setting_beauty_eye_position", i);
                FUManager.setEyeEnlarging(i, 10);
            }

            @Override
            public void onStartTrackingTouch( DiscreteSeekBar seekBar ) {

            }

            @Override
            public void onStopTrackingTouch( DiscreteSeekBar seekBar ) {

            }
        });

        mBinding.recyclerBeautyFace.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mBinding.recyclerBeautyFace.setAdapter(mBeautyFaceListAdapter);

        // The order here matches EffectType, so BEAUTY_FACE (ordinal 2) maps to imgBeautyFace and
        // textBeautyFace.
        iconList = new ImageView[]{ mBinding.imgVideoSticker, mBinding.imgVideoFilter, mBinding.imgBeautyFace, mBinding.imgBeautyShape };
        titleList = new TextView[]{ mBinding.textVideoSticker, mBinding.textVideoFilter, mBinding.textBeautyFace, mBinding.textBeautyShape };
        mBinding.layoutVideoSticker.setOnClickListener(v -> selectType(EffectType.VIDEO_STICKER));
        mBinding.layoutVideoFilter.setOnClickListener(v -> selectType(EffectType.VIDEO_FILTER));
        mBinding.layoutBeautyFace.setOnClickListener(v -> selectType(EffectType.BEAUTY_FACE));
        mBinding.layoutBeautyShape.setOnClickListener(v -> selectType(EffectType.BEAUTY_SHAPE));

        // The panel starts hidden; a show method must be called to display it.
        dismiss();
    }

    /**
     * Only one of the two notifications fires: a registered listener replaces the
     * "home_blank_click" bus event.
     */
    private void onClickBlank() {
        dismiss();
        if( mOnDismissListener != null ) {
            mOnDismissListener.onDismiss();
        } else {
            RxBus.getDefault()
                 .post(new BaseEvent<>("home_blank_click"));
        }
    }

    /**
     * Clears the selected state on every tab, then selects the icon and title at the type's
     * ordinal and shows only that type's list.
     */
    private void selectType( EffectType type ) {
        for( ImageView view : Arrays.asList(iconList) ) {
            view.setSelected(false);
        }
        for( TextView view : Arrays.asList(titleList) )
            view.setSelected(false);
        iconList[type.ordinal()].setSelected(true);
        titleList[type.ordinal()].setSelected(true);

        switch( type ) {
            case VIDEO_STICKER:
                mBinding.recyclerFaceEffect.setVisibility(VISIBLE);
                mBinding.recyclerVideoFilter.setVisibility(GONE);
                mBinding.recyclerBeautyFace.setVisibility(GONE);
                mBinding.recyclerBeautyShape.setVisibility(GONE);

                break;
            case VIDEO_FILTER:
                mBinding.recyclerFaceEffect.setVisibility(GONE);
                mBinding.recyclerVideoFilter.setVisibility(VISIBLE);
                mBinding.recyclerBeautyFace.setVisibility(GONE);
                mBinding.recyclerBeautyShape.setVisibility(GONE);
                break;
            case BEAUTY_FACE:
                mBinding.recyclerFaceEffect.setVisibility(GONE);
                mBinding.recyclerVideoFilter.setVisibility(GONE);
                mBinding.recyclerBeautyFace.setVisibility(VISIBLE);
                mBinding.recyclerBeautyShape.setVisibility(GONE);

                break;
            case BEAUTY_SHAPE:
                mBinding.recyclerFaceEffect.setVisibility(GONE);
                mBinding.recyclerVideoFilter.setVisibility(GONE);
                mBinding.recyclerBeautyFace.setVisibility(GONE);
                mBinding.recyclerBeautyShape.setVisibility(VISIBLE);

                break;
        }
    }

    /**
     * Only hides the view; unlike onClickBlank it neither calls the listener nor posts an event.
     */
    public void dismiss() {
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * A stored beauty position of 0 is replaced by 3 before it is read below, so position 0 is
     * restored as 3.
     */
    public void reloadSetting() {
        if( Settings.getInt("setting_beauty_face_position") == 0 ) {
            Settings.save("setting_beauty_face_position", 3);
        }
        // The sticker position is applied to FUManager only; no grid item is marked selected here.
        FUManager.setCurrentItemByPosition(Settings.getInt("SETTING_STICKER_EFFECT_POSITION"));

        // The saved filter index must be within the adapter's data, because getItem is called with
        // it directly.
        mVideoFilterEffectListAdapter.getItem(Settings.getInt("setting_filter_effect_position"))
                                     .setSelected(true);

        mVideoFilterEffectListAdapter.notifyDataSetChanged();
        FUManager.setCurrentFilterByPosition(Settings.getInt("setting_filter_effect_position"));
        mBeautyFaceListAdapter.getItem(Settings.getInt("setting_beauty_face_position")).setSelected(true);

        mBeautyFaceListAdapter.notifyDataSetChanged();
        FUManager.setBeautyFaceLevel(Settings.getInt("setting_beauty_face_position"));
        //美型
        mBinding.thinfaceSeekbar.setProgress(Settings.getInt("setting_beauty_shape_positon"));
        mBinding.bigeyeSeekbar.setProgress(Settings.getInt("setting_beauty_eye_position", Settings.getInt("setting_beauty_shape_positon")));
        FUManager.setCheekThinning(Settings.getInt("setting_beauty_shape_positon"), 10);
        FUManager.setEyeEnlarging(Settings.getInt("setting_beauty_eye_position", Settings.getInt("setting_beauty_shape_positon")), 10);
    }

    public void setOnDismissListener( OnDismissListener onDismissListener ) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * True shows the blank area that catches outside taps; false removes it, so outside taps no
     * longer dismiss the panel.
     */
    public void setOutsideClickDisappear( boolean isDis ) {
        mBinding.viewBottomEffectBlank.setVisibility(isDis ? VISIBLE : GONE);
    }

    /**
     * Shows the face section and hides the other-effects section, without changing the tab
     * selection.
     */
    public void showFaceEffect() {
        setVisibility(VISIBLE);
        mBinding.layoutFace.setVisibility(VISIBLE);
        mBinding.layoutOtherEffect.setVisibility(GONE);
    }

    /**
     * Resets to the sticker tab on every opening, so the last chosen tab is not kept.
     */
    public void showOtherEffect() {
        selectType(EffectType.VIDEO_STICKER);
        setVisibility(VISIBLE);
        mBinding.layoutFace.setVisibility(GONE);
        mBinding.layoutOtherEffect.setVisibility(VISIBLE);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Declaration order fixes the ordinals that index iconList and titleList.
     */
    enum EffectType {
        VIDEO_STICKER, VIDEO_FILTER, BEAUTY_FACE, BEAUTY_SHAPE
    }
}
