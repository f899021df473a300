/*
 * Shows the settings screen for one chat channel, whose id start passes in as the channel_id
 * extra. initView reads the id back and wires the toolbar back button, two switches and three
 * rows. onClick routes each row: clearing the stored conversation after a bottom-dialog
 * confirmation, opening ComplaintsActivity for the channel, or sending an unfriend message after a
 * confirm dialog. When that send succeeds, it clears local messages, posts a
 * conversation_delete_message event and closes every activity except MainActivity.
 */
package com.dorraro.pinch.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.im.IMService;
import com.suke.widget.SwitchButton;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.BottomButtonDialog;
import com.dorraro.pinch.window.dialog.DialogUtils;

import impb.Impb;

import java.lang.ref.WeakReference;

public class ChatSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in initView; it is -1 when the extra is missing, and that -1 is still
     * passed to the database, IM and complaint calls.
     */
    private long channelId;
    private SwitchButton chatTopSwitch;
    private SwitchButton disturbSwitch;
    private CheckedListener listener;
    private Toolbar toolbar;

    public ChatSettingActivity() {
    }

    /**
     * The key channel_id must match the one initView reads back with getLongExtra.
     */
    public static void start(Context context, long channelId) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("channel_id", channelId);
        context.startActivity(intent);
    }

    /**
     * Overrides BaseActivity's Bundle-taking hook and calls the framework overload that takes a
     * layout id; the two differ by parameter type, so this is not recursion.
     */
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.title);
        tv_title.setText(getResources().getString(R.string.chat_setting));
        toolbar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        channelId = getIntent().getLongExtra("channel_id", -1);
        chatTopSwitch = (SwitchButton) findViewById(R.id.switchview_chat_top);
        disturbSwitch = (SwitchButton) findViewById(R.id.switchview_chat_disturb);
        this.findViewById(R.id.tl_clear_record).setOnClickListener(this);
        this.findViewById(R.id.tl_complaint).setOnClickListener(this);
        this.findViewById(R.id.tl_delete_friend).setOnClickListener(this);

        // One listener instance serves both switches, and onCheckedChanged tells them apart by
        // view id. It holds this activity only weakly, so the switches that keep the listener do
        // not keep the activity reachable through it.
        listener = new CheckedListener(this);
        chatTopSwitch.setOnCheckedChangeListener(listener);
        disturbSwitch.setOnCheckedChangeListener(listener);
        disturbSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tl_clear_record:
                // The left button clears the records and the right one cancels; dialog is final so
                // the anonymous listener below can call dismiss on it.
                final BottomButtonDialog dialog = (BottomButtonDialog) new BottomButtonDialog.Builder().setContext(this)
                        .setLeftText(getResources().getString(R.string.clear_chat_records))
                        .setRightText(getResources().getString(R.string.cancel)).build();
                dialog.setListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void leftClick() {
                        // The toast shows only when clearCoversation returns true; the dialog is
                        // dismissed either way.
                        if (PeerMessageDB.getInstance().clearCoversation(channelId)) {
                            ToastUtils.showShort(getApplicationContext(), "聊天记录已删除");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick(String editString) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tl_complaint:
                ComplaintsActivity.start(this, channelId);
                break;
            case R.id.tl_delete_friend:
                DialogUtils.showDialogByResIdWithCallback(this, null, getString(R.string.isDelete_friend),
                        R.string.confirm, R.string.cancle, new DialogUtils.DefaultDialogCallback() {
                            @Override
                            public void leftOnClick() {
                                // Local cleanup runs only if sendUnFriend returns true for the
                                // current user, this channel and the UNFRIEND type; on false,
                                // nothing changes and no message appears.
                                if (IMService.getInstance()
                                        .sendUnFriend(UserSession.getInstance().getUserId(), channelId,
                                                Impb.MsgUnfriend.UnfriendType.UNFRIEND)) {
                                    // Here the result of clearCoversation does not gate the
                                    // success toast that follows.
                                    PeerMessageDB.getInstance().clearCoversation(channelId);
                                    ToastUtils.showShort(getApplicationContext(), "删除成功");
                                    //通过RxBus删除还未处理的会话
                                    RxBus.getDefault()
                                            .post(new BaseEvent<>("conversation_delete_message", channelId));
                                    //结束聊天界面
                                    ActivityStack.getInstance().finishAllExcept(MainActivity.class);
                                    // Runs after finishAllExcept, so this settings screen closes
                                    // too, whatever that call left open.
                                    finish();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Static, so it carries no implicit reference to the outer activity; the activity is reached
     * only through activityRef, which the garbage collector may clear.
     */
    private static class CheckedListener implements SwitchButton.OnCheckedChangeListener {

        private WeakReference<Activity> activityRef;

        public CheckedListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Clears the weak reference early, so the listener no longer points at the activity; the
         * null check only skips clearing a reference that is already empty.
         */
        public void releaseActivity() {
            if (this.activityRef.get() != null) {
                this.activityRef.clear();
            }

        }

        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.switchview_chat_disturb:

                    break;
                case R.id.switchview_chat_top:

                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener's activity reference after the base teardown, then releases the field
        // itself.
        listener.releaseActivity();
        listener = null;
    }
}
