/*
 * Builds one static list of face effect thumbnails from a fixed drawable list and shows them in a
 * grid, where a selected thumbnail gets a highlight background. The list is filled once when the
 * class initialises. The constructor always hands that same list to the adapter, so selection
 * flags set on items through one instance are seen by every other instance.
 */
package com.dorraro.pinch.video.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaceEffectGridAdapter extends BaseQuickAdapter<FaceEffectGridAdapter.FaceEffectItem, BaseViewHolder> {
    public static class FaceEffectItem {

        public FaceEffectItem(int resId) {
            this.resId = resId;
        }

        private int resId;

        private boolean isSelected;

        public int getResId() {
            return resId;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Raw-typed and static; the static block appends one item per drawable in list order, so
     * position 0 holds the first drawable.
     */
    public static List data = new ArrayList<>();

    static {
        List<Integer> drawables = Arrays.asList(R.drawable.ic_delete_all,
            R.drawable.chmaomi_ztt_fu,
            R.drawable.dmmao_zh_fu,
            R.drawable.glassesy_ztt_fu1,
            R.drawable.hboluo_zh_fu,
            R.drawable.mood,
            R.drawable.daisypig1,
            R.drawable.demon,
            R.drawable.fu_zh_tuzisha,
            R.drawable.qxzhinv_zh_fu,
            R.drawable.huanlady2,
            R.drawable.huanlady3,
            R.drawable.pirate,
            R.drawable.pirate2,
            R.drawable.etye_zh_fu,
            R.drawable.huanxing_ztt_fu,
            R.drawable.xiaoxueshen_ztt_fu,
            R.drawable.apron2,
            R.drawable.chri1,
            R.drawable.earmuff,
            R.drawable.sdlr,
            R.drawable.dayici,
            R.drawable.jingtan,
            R.drawable.fu_ztt_lihua,
            R.drawable.hatshenshi_ztt_fu,
            R.drawable.item0204,
            R.drawable.item0207,
            R.drawable.juanhuzi_lm_fu,
            R.drawable.yuguan,
            R.drawable.chibi_reimu,
            R.drawable.xiongmao
        );

        // One item per drawable id; each starts unselected because the boolean field defaults to
        // false.
        for (Integer drawableRes : drawables) {
            data.add(new FaceEffectItem(drawableRes));
        }

    }

    public FaceEffectGridAdapter() {
        super(R.layout.item_face_effect_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceEffectItem item) {


        // A selected item gets the tag background shape. An unselected item falls back to a
        // transparent colour, which clears the highlight from a recycled view.
        helper.setImageResource(R.id.img_thumb, item.getResId()).addOnClickListener(R.id.img_thumb).setBackgroundRes(R.id.img_thumb, item.isSelected() ?
            R.drawable.shape_effect_tags_bg :
            R.color.transparent
        );

    }
}
