/*
 * Builds a bottom-anchored dialog that lists chat-room actions in a data-bound RecyclerView, with
 * a cancel text that closes it. ChatRoomBottomBuilder picks the rows: each with* method replaces
 * the builder's list with a fixed preset, and build() creates the dialog. The dialog's
 * initContent() wraps that list in an adapter and hands the adapter back to the builder. The
 * builder therefore keeps the live rows, and updateRoomControls and the update*Disabled methods
 * change them after the dialog exists, either in place or by refilling the adapter. The
 * room-control rows come from a cache that the first withRoomControls call fills.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.rcview.rx.BaseRxRVAdapter;
import com.dorraro.pinch.base.rcview.rx.BindingViewHolder;
import com.dorraro.pinch.window.bean.DialogChatRoomBottomBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomBottomDialog extends BaseDialog {

    protected ChatRoomBottomDialog(ChatRoomBottomBuilder builder) {
        super(builder);
    }

    @Override
    protected void initContent(BaseDialogBuilder builder) {
        // The layout is inflated without a parent because the Dialog created next becomes its
        // container, using the bottom-sheet style.
        View view = View.inflate(builder.getContext(), R.layout.dialog_layout_chat_room_bottom, null);
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_bottom);
        dialog.setContentView(view);
        dialog.setCancelable(true);//用户可以点击后退键关闭Dialog
        dialog.setCanceledOnTouchOutside(true);//用户可以点击外部关闭Dialog

        // Rows are stacked vertically, one action per row.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.getContext()));

        // The anonymous adapter pairs the builder's list with one shared ClickHandler, and each
        // row is inflated through data binding from item_chatroom_dialog.
        BaseRxRVAdapter<DialogChatRoomBottomBean, DialogChatRoomBottomBean.ClickHandler> adapter =
                new BaseRxRVAdapter<DialogChatRoomBottomBean, DialogChatRoomBottomBean.ClickHandler>(builder.getList(),
                        new DialogChatRoomBottomBean.ClickHandler()) {


                    public BindingViewHolder<DialogChatRoomBottomBean, DialogChatRoomBottomBean.ClickHandler> createItemHolder(ViewGroup parent, int viewType) {
                        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_chatroom_dialog, parent, false);
                        return new BindingViewHolder<>(binding);
                    }

                    // Routing onCreateViewHolder through createItemHolder makes every view type
                    // use the same data-binding holder.
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return createItemHolder(parent, viewType);
                    }
                };

        adapter.addItems(builder.getList());

        recyclerView.setAdapter(adapter);
        // The builder keeps the adapter so that updateRoomControls can later clear and refill it;
        // until this line runs, getAdapter() on the builder has nothing to return.
        builder.setAdapter(adapter);

        TextView tvCancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
        tvCancel.setOnClickListener(CancelClickListener.create(this));
        int textColor = builder.getContentColor();
        // Any non-zero value is applied. Zero, the default, keeps the layout's colour.
        if (textColor != 0) {
            tvCancel.setTextColor(textColor);
        }

        // Anchors the dialog window at the bottom of the screen.
        layoutDialog(dialog, Gravity.BOTTOM, 1.0, 0.0);
    }

    /**
     * Each with* preset overwrites the list through setList and returns this for chaining, so only
     * the last preset called before build() is shown. In every preset, only the final row gets
     * true as the fifth constructor argument.
     */
    public static final class ChatRoomBottomBuilder extends BaseDialogBuilder {

        /**
         * Keyed by label string and filled only once, by the first withRoomControls call; the same
         * bean objects are then reused by every later call and by updateRoomControls.
         */
        private HashMap<String, DialogChatRoomBottomBean> items = new HashMap<>();

        @Override
        public BaseDialog build() {
            return newChatRoomBottomDialog();
        }

        public ChatRoomBottomDialog newChatRoomBottomDialog() {
            return new ChatRoomBottomDialog(this);
        }

        /**
         * Two rows, media and image; only the image row takes the five-argument form.
         */
        public ChatRoomBottomBuilder withMediaItems() {
            List<DialogChatRoomBottomBean> theItems = new ArrayList<>();
            theItems.add(new DialogChatRoomBottomBean("label_add_media", "添加视频"));
            theItems.add(new DialogChatRoomBottomBean("label_add_image", "添加图片", "添加图片", false, true));
            setList(theItems);
            return this;
        }

        public ChatRoomBottomBuilder withMuteAllItem() {
            List<DialogChatRoomBottomBean> theItems = new ArrayList<>();
            theItems.add(new DialogChatRoomBottomBean("LABEL_MUTE_ALL_VOICE", "关闭静音", "静音", false, true));
            setList(theItems);
            return this;
        }

        public ChatRoomBottomBuilder withSeatItems() {
            List<DialogChatRoomBottomBean> theItems = new ArrayList<>();
            theItems.add(new DialogChatRoomBottomBean("LABEL_LEAVE_SEAT", "离座旁听"));
            theItems.add(new DialogChatRoomBottomBean("LABEL_BEAUTY", "美颜"));
            theItems.add(new DialogChatRoomBottomBean("LABEL_SWITCH_CAMERA_FRONTBACK", "翻转摄像头", "翻转摄像头"));
            theItems.add(new DialogChatRoomBottomBean("LABEL_ADJUST_CAMERA", "开启摄像头", "关闭摄像头"));
            theItems.add(new DialogChatRoomBottomBean("LABEL_ADJUST_MICROPHONE", "开启话筒", "关闭话筒", false, true));
            setList(theItems);
            return this;
        }

        public ChatRoomBottomBuilder withBoardLockerItems() {
            List<DialogChatRoomBottomBean> theItems = new ArrayList<>();
            theItems.add(new DialogChatRoomBottomBean("LABEL_CONTR_CHATBOARD", "打开公屏", "关闭公屏"));
            theItems.add(new DialogChatRoomBottomBean("LABEL_CONTR_LOCKER", "解锁房间", "锁定房间"));
            theItems.add(new DialogChatRoomBottomBean("LABEL_MUTE_ALL_VOICE", "关闭静音", "静音", false, true));
            setList(theItems);

            return this;
        }

        public ChatRoomBottomBuilder withProfileItem() {
            List<DialogChatRoomBottomBean> theItems = new ArrayList<>();
            theItems.add(new DialogChatRoomBottomBean("LABEL_CHECKINFO", "看资料", "看资料", false, true));
            setList(theItems);

            return this;
        }

        /**
         * Builds the three or four rows that control one seat. The disabled flags are read only
         * when the cache is still empty, so on later calls they are ignored and updateRoomControls
         * must be used to change them. The seat row takes chatBoardDisabled as its flag.
         */
        public ChatRoomBottomBuilder withRoomControls(long roomId, boolean cameraDisabled, boolean audioDisabled,
                                                      boolean chatBoardDisabled) {
            // The first call fills the cache. Later calls skip this block and keep the existing
            // beans and their state.
            if (items.size() == 0) {
                items.put("LABEL_CHECKINFO", new DialogChatRoomBottomBean("LABEL_CHECKINFO", "看资料"));
                items.put("LABEL_CONTR_MICROPHONE", new DialogChatRoomBottomBean("LABEL_CONTR_MICROPHONE", "解除禁麦", "禁麦", audioDisabled, false));
                items.put("LABEL_CONTR_CAMERA", new DialogChatRoomBottomBean("LABEL_CONTR_CAMERA", "打开摄像头",
                        "禁用摄像头", cameraDisabled, false));
                items.put("LABEL_CONTR_SEAT", new DialogChatRoomBottomBean("LABEL_CONTR_SEAT",
                        "开启该位置", "关闭该位置", chatBoardDisabled, true));
            }

            // The list holds the very objects stored in the cache, so updateRoomControls can find
            // them with contains and remove and change them in place. Example: roomId 7 gives
            // profile, microphone, camera, seat; roomId 0 gives microphone, camera, seat.
            List<DialogChatRoomBottomBean> theItems = new ArrayList<>();
            if (roomId > 0) {
                theItems.add(items.get("LABEL_CHECKINFO"));
            }
            theItems.add(items.get("LABEL_CONTR_MICROPHONE"));
            theItems.add(items.get("LABEL_CONTR_CAMERA"));
            theItems.add(items.get("LABEL_CONTR_SEAT"));
            setList(theItems);
            return this;
        }

        /**
         * Same camera and microphone rows as withSeatItems, without the leave-seat row, so the
         * list has four rows.
         */
        public ChatRoomBottomBuilder withCameraAndMicItems() {
            List<DialogChatRoomBottomBean> theItems = new ArrayList<>();
            theItems.add(new DialogChatRoomBottomBean("LABEL_BEAUTY", "美颜"));
            theItems.add(new DialogChatRoomBottomBean("LABEL_SWITCH_CAMERA_FRONTBACK", "翻转摄像头", "翻转摄像头"));
            DialogChatRoomBottomBean camera = new DialogChatRoomBottomBean("LABEL_ADJUST_CAMERA", "开启摄像头",
                    "关闭摄像头");
            // Unlike the matching row in withSeatItems, this camera row has its status switched
            // once before it is shown.
            camera.switchEnableStatus();
            theItems.add(camera);
            theItems.add(new DialogChatRoomBottomBean("LABEL_ADJUST_MICROPHONE", "开启话筒",
                    "关闭话筒", false, true));
            setList(theItems);
            return this;
        }

        /**
         * Needs withRoomControls to have filled the cache and initContent() to have set the
         * adapter. Otherwise the lookups below return null.
         */
        public void updateRoomControls(long roomId, boolean cameraDisabled, boolean micDisabled, boolean chatBoardDisabled) {

            // The raw adapter stored by initContent() is cast back to its row and handler types so
            // that clear and addItems can be called on it.
            BaseRxRVAdapter<DialogChatRoomBottomBean, DialogChatRoomBottomBean.ClickHandler> adapter =
                    (BaseRxRVAdapter<DialogChatRoomBottomBean, DialogChatRoomBottomBean.ClickHandler>) getAdapter();

            if (roomId > 0) {
                // Positive roomId and no profile row yet: the profile row is inserted first and
                // the adapter is refilled.
                if (!getList().contains(items.get("LABEL_CHECKINFO"))) {
                    // Index 0 puts the profile row back at the top, in the same order
                    // withRoomControls uses.
                    getList().add(0, items.get("LABEL_CHECKINFO"));
                    // Clearing and then adding the whole list again keeps the adapter's rows in
                    // the same order as the builder's list.
                    adapter.clear();
                    adapter.addItems(getList());

                }
            } else {
                // No room: the profile row, if shown, is removed and the adapter is refilled.
                if (getList().remove(items.get("LABEL_CHECKINFO"))) {
                    adapter.clear();
                    adapter.addItems(getList());
                }
            }

            // These beans are the same objects shown in the list, so their state changes in place
            // without a refill; the seat row takes the chatBoardDisabled flag.
            items.get("LABEL_CONTR_CAMERA").updateDisabled(cameraDisabled);
            items.get("LABEL_CONTR_MICROPHONE").updateDisabled(micDisabled);
            items.get("LABEL_CONTR_SEAT").updateDisabled(chatBoardDisabled);
        }

        /**
         * Works by position only: the first row gets audioEnabled and the second gets
         * cameraEnabled. With fewer than two rows, get throws IndexOutOfBoundsException.
         */
        public ChatRoomBottomBuilder updateMicCameraDisabled(boolean cameraEnabled, boolean audioEnabled) {
            ((DialogChatRoomBottomBean) getList().get(0)).updateDisabled(audioEnabled);
            ((DialogChatRoomBottomBean) getList().get(1)).updateDisabled(cameraEnabled);
            return this;
        }

        /**
         * Changes the fourth and fifth rows, so the list needs at least five. Among the presets
         * here, only withSeatItems has five, and there those rows are the camera and microphone
         * rows.
         */
        public ChatRoomBottomBuilder updateLastTwoDisabled(boolean last1, boolean last2) {
            ((DialogChatRoomBottomBean) getList().get(3)).updateDisabled(last1);
            ((DialogChatRoomBottomBean) getList().get(4)).updateDisabled(last2);
            return this;
        }
    }
}
