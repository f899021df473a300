/*
 * Centered, non-cancelable dialog that lets the user pick one target filter from a server-supplied
 * list and reports the chosen gender. initContent sets up the list, then requests the config on an
 * io thread; on the main thread FilterListMapper extracts the filters and FilterListConsumer fills
 * the adapter, preselecting the first item. Row taps go to ItemChildClickListener, which keeps a
 * single selection and reports each change. With back press and outside touches disabled, the
 * confirm area closes the dialog through ConfirmClickListener.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.video.openlive.bean.ConfigAllModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TargetFilterDialog extends BaseDialog {


    protected TargetFilterDialog(Builder builder) {
        super(builder);
    }

    public static final class Builder extends BaseDialogBuilder {
        private int position;
        /**
         * Receives every selection change, including the automatic first-item selection after
         * loading; it is read through getTargetChangedListener, separately from the base builder's
         * getListener.
         */
        private TargetChangedListener listener;

        public BaseDialog create() {
            return build();
        }

        public TargetFilterDialog build() {
            return new TargetFilterDialog(this);
        }

        public Builder setListener(TargetChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public TargetChangedListener getTargetChangedListener() {
            return listener;
        }

    }



    @Override
    protected void initContent(final BaseDialogBuilder builders) {
        final View vIn = View.inflate(builders.getContext(), R.layout.dialog_layout_home_target_filter, null);
        dialog = new Dialog(builders.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(vIn);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RecyclerView rv = (RecyclerView) vIn.findViewById(R.id.recycler_target_filter);
        rv.setLayoutManager(new LinearLayoutManager(builders.getContext()));
        // The adapter is assigned before the request is subscribed, so FilterListConsumer finds it
        // when the response arrives.
        adapter = new FilterAdapter();
        rv.setAdapter(adapter);
        // map is placed after observeOn, so the filter extraction also runs on the main thread.
        ApiRetrofit.getP2pService().getConfigAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(FilterListMapper.getInstance())
                .subscribe(FilterListConsumer.create(this, builders), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request leaves the list empty.
                        throwable.printStackTrace();
                    }
                });
        adapter.setOnItemChildClickListener(ItemChildClickListener.create(builders));
        ((ViewGroup) vIn.findViewById(R.id.layout_confirm)).setOnClickListener(ConfirmClickListener.create(this));
    }

    /**
     * Package-private so FilterListConsumer can push the loaded list into it.
     */
    FilterAdapter adapter;




    /**
     * Starts empty; rows appear only once the config response is delivered.
     */
    class FilterAdapter extends BaseQuickAdapter<ConfigAllModel.ConfigAll.FilterBean, BaseViewHolder> {


        private FilterAdapter() {
            super(R.layout.item_target_filter_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConfigAllModel.ConfigAll.FilterBean item) {
            bindFilter(helper,item);
        }

        protected void bindFilter(BaseViewHolder helper, ConfigAllModel.ConfigAll.FilterBean item) {
            // Registering the row's content layout as a child click source is what makes
            // ItemChildClickListener fire for that row.
            helper.setText(R.id.text_title,item.getTitle())
                    .setText(R.id.text_desc,item.getDesc())
                    .addOnClickListener(R.id.layout_content);
            ImageView imageView = helper.getView(R.id.img_male);
            // The icon's selected state mirrors the bean flag, so notifyDataSetChanged redraws the
            // single selection.
            imageView.setSelected(item.isSelected());
        }



        }

    /**
     * gender is the chosen bean's getFilter_gender value.
     */
    public interface TargetChangedListener{
        void onTargetChanged(int gender);
    }




}
