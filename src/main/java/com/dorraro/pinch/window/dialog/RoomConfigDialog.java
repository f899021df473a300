/*
 * Edits an existing chat room's name and broadcaster ticket count, and opens a category picker.
 * updateRoomInfo() loads a MsgRoomInfo into the views. The reduce and add buttons keep the count
 * between 0 and 99, and a long press on add repeats the increment every 150 ms through
 * AutoIncrementRunnable until AddTouchListener clears the repeating flag. The next button compares
 * the inputs with the loaded info: if either value changed, it asks detailViewModel to recreate
 * the room with only the changed values; otherwise it enters the studio room unless the builder is
 * in studio mode. Once room info is loaded, both paths close the dialog.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.splash.SplashViewModel;
import com.dorraro.pinch.util.CategoryUtil;
import com.dorraro.pinch.watching.ChatRoomDetailViewModel;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;
import com.dorraro.pinch.watching.chatroom.ChatRoomViewModel;

import impb.Impb;

import java.util.List;

public class RoomConfigDialog extends BaseDialog implements View.OnClickListener {

    TextView ticketNumView;

    ImageView reduceButton;
    ImageView addButton;

    TextView labelView;
    EditText nameInput;
    TextView nextButton;

    public static class RoomConfigBuilder extends BaseDialog.BaseDialogBuilder {

        /**
         * In studio mode the next button reads "modify", and submitting unchanged values only
         * closes the dialog.
         */
        boolean studioMode;

        public void setStudioMode(boolean mode) {
            studioMode = mode;
        }

        @Override
        public BaseDialog build() {
            return newRoomConfigDialog();
        }

        public RoomConfigDialog newRoomConfigDialog() {
            return new RoomConfigDialog(this);
        }

        public boolean isStudioMode() {
            return studioMode;
        }
    }

    /**
     * The view models are created here, while initContent() builds the views and the listeners
     * that use them.
     */
    protected RoomConfigDialog(RoomConfigBuilder builder) {
        super(builder);
        detailViewModel = new ChatRoomDetailViewModel(builder.getContext());
        chatRoomViewModel = new ChatRoomViewModel(builder.getContext());
        splashHelper = new SplashViewModel(builder.getContext());
    }

    @Override
    protected void initContent(BaseDialogBuilder builder) {
        final RoomConfigBuilder roomConfigBuilder = (RoomConfigBuilder) builder;

        View view = View.inflate(roomConfigBuilder.getContext(), R.layout.dialog_layout_room_config, null);
        dialog = new Dialog(roomConfigBuilder.getContext(), R.style.DialogStyle_nomal);
        dialog.setContentView(view);
        dialog.setCancelable(true);//用户可以点击后退键关闭Dialog
        dialog.setCanceledOnTouchOutside(true);//用户可以点击外部关闭Dialog

        reduceButton = (ImageView) view.findViewById(R.id.iv_reduce);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        ticketNumView = (TextView) view.findViewById(R.id.tv_ticket_num);
        labelView = (TextView) view.findViewById(R.id.tv_room_label);
        nameInput = (EditText) view.findViewById(R.id.input_room_name);
        nextButton = (TextView) view.findViewById(R.id.next);

        if (roomConfigBuilder.isStudioMode()) {
            nextButton.setText(R.string.modify);
        }

        // Both calls need the views found above; the count shows 0 until updateRoomInfo loads a
        // room.
        bindListeners();
        refreshTicketNum();

        // The keyboard starts hidden, and the window resizes instead of being covered when the
        // keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        layoutDialog(dialog, Gravity.CENTER, 1.0, 0.0);
    }

    /**
     * Stays null until updateRoomInfo gets a non-null value; while it is null the next button does
     * nothing and the dialog stays open.
     */
    Impb.MsgRoomInfo roomInfo;

    /**
     * Writes into the views, so it must run after initContent(); a null argument is ignored and
     * the current state is kept.
     */
    public void updateRoomInfo(Impb.MsgRoomInfo ri) {
        if (ri != null) {
            roomInfo = ri;

            String roomName = roomInfo.getName();
            nameInput.setText(roomName);
            // Puts the cursor at the end of the loaded name.
            nameInput.setSelection(roomName.length());

            broadcasterTicketNum = roomInfo.getBroadcasterTicketNum();
            refreshTicketNum();

            // Falls back in order: the room's own category name, then the first selector title's
            // name, then a fixed placeholder text when both are empty.
            String categoryName = CategoryUtil.getInstance().getCategoryName(roomInfo.getCategory());
            if (TextUtils.isEmpty(categoryName)) {
                ChatRoomTitleBean.ChatRoomTitle first = CategoryUtil.getInstance().getSelectorFirstTitle();
                if (first != null)
                    categoryName = first.getName();
            }
            labelView.setText(TextUtils.isEmpty(categoryName) ? "未选择" : categoryName);
        }
    }

    /**
     * The buttons keep this between 0 and 99, but a value loaded by updateRoomInfo is shown as it
     * is.
     */
    int broadcasterTicketNum;

    /**
     * The buttons turn off at the limits: at 0 reduce is disabled, and at 99 add is disabled.
     */
    void refreshTicketNum() {
        ticketNumView.setText("" + broadcasterTicketNum);

        reduceButton.setEnabled(broadcasterTicketNum > 0);
        addButton.setEnabled(broadcasterTicketNum < 99);
    }

    void bindListeners() {
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        labelView.setOnClickListener(this);

        // The long-click listener starts the repeat and the touch listener stops it, and both
        // share the repeating flag.
        addButton.setOnLongClickListener(AddLongClickListener.create(this));
        addButton.setOnTouchListener(AddTouchListener.create(this));
    }

    SplashViewModel splashHelper;

    ChatRoomDetailViewModel detailViewModel;

    ChatRoomViewModel chatRoomViewModel;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reduce:
                // The guard keeps the count at 0 even if a click arrives while the button is still
                // enabled.
                if (broadcasterTicketNum > 0) {
                    broadcasterTicketNum -= 1;
                }
                refreshTicketNum();
                break;
            case R.id.iv_add:
                if (broadcasterTicketNum < 99) {
                    broadcasterTicketNum += 1;
                }
                refreshTicketNum();
                break;
            case R.id.tv_room_label:
                // A null list means the categories are not loaded yet, so loading is started
                // instead of the picker being shown.
                List<ChatRoomTitleBean.ChatRoomTitle> categories = CategoryUtil.getInstance().getSelectorCategoryList();
                if (categories != null) {
                    detailViewModel.showCategoryDialog(false, getBuilder().getContext().getString(R.string.room_label), categories);
                } else {
                    splashHelper.loadCategories(true);
                }
                break;
            case R.id.next:
                if (roomInfo == null) {
                    break;
                }
                String name = nameInput.getText().toString();
                // The count is read back from the text view, which refreshTicketNum keeps equal to
                // broadcasterTicketNum.
                int broadcaterTicketNum = Integer.parseInt(ticketNumView.getText().toString());

                // Unchanged values are marked so that only changes are sent. Example: with a
                // loaded name "A" and count 5, changing only the count to 6 sends null and 6;
                // changing only the name to "B" sends "B" and -1.
                if (!name.equals(roomInfo.getName()) || broadcaterTicketNum != roomInfo.getBroadcasterTicketNum()) {
                    if (name.equals(roomInfo.getName())) {
                        name = null;
                    }
                    if (broadcaterTicketNum == roomInfo.getBroadcasterTicketNum()) {
                        broadcaterTicketNum = -1;
                    }
                    detailViewModel.reCreateRoomInfo("CHAT_ROOM_RECREATE", roomInfo.getRoomId(), name, broadcaterTicketNum);
                } else {
                    // Nothing changed: outside studio mode this enters the studio room; in studio
                    // mode it only closes.
                    if (!((RoomConfigBuilder) getBuilder()).studioMode) {
                        chatRoomViewModel.enterStudioRoom();
                    }
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Set by AddLongClickListener, cleared by AddTouchListener, and read on every
     * AutoIncrementRunnable run.
     */
    boolean repeating = false;
    /**
     * Delay in milliseconds between repeated increments.
     */
    int repeatDelay = 150;
    /**
     * Created with no looper argument, so it is bound to the thread that builds the dialog, and
     * the posted runnables run on that thread.
     */
    Handler handler = new Handler();

    // Keeps raising the ticket number while the add button is held down.
    class AutoIncrementRunnable implements Runnable {
        @Override
        public void run() {
            // Stops when the flag is cleared or the count reaches 99. Example: holding from 97
            // gives 98, then 99, and the next run does not post itself again.
            if (repeating && broadcasterTicketNum < 99) {
                broadcasterTicketNum += 1;
                refreshTicketNum();

                // The same instance is posted again, so one long press drives a single chain of
                // increments.
                handler.postDelayed(this, repeatDelay);
            }
        }
    }
}
