/*
 * Control screen shown while a screen share runs. It binds ScreenService for its own lifetime and
 * lets the user pause or resume the Tencent push. After a confirmation dialog, it closes the
 * recording through ScreenSharePresenter. An RxBus "screen_share_delete" event stops the service
 * and the push and closes the screen, and while the push runs the back key sends the app home
 * instead of closing.
 */
package com.dorraro.pinch.screenshare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityRecordSettingBinding;
import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.service.ScreenService;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.window.dialog.HintDialog;
import com.dorraro.pinch.window.dialog.BaseDialog.DialogClickListener;

/**
 * Function: 录屏设置页面
 */
public class RecordSettingActivity extends BaseActivity implements View.OnClickListener {
    private ActivityRecordSettingBinding binding;
    private Intent serviceIntent;
    /**
     * The connection only logs; binding with BIND_AUTO_CREATE is what creates ScreenService and
     * keeps it bound while this activity holds the connection.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            L.e("debug_RecordSettingActivity", "165 ,onServiceConnected:  = " + name);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.e("debug_RecordSettingActivity", "171 ,onServiceDisconnected:  = " + name);
        }
    };

    private void stopTencentPush() {
        ScreenPushManager.getInstance().stopPush();
    }

    public static void launch(Context context) {
        // Skips starting when this activity is already on top, so repeated connect events from
        // ScreenPushManager do not stack copies.
        if (!(ActivityStack.getInstance().getTopActivity() instanceof RecordSettingActivity)) {
            Intent intent = new Intent(context, RecordSettingActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_setting);
        // serviceIntent is set only here, right before binding, so a non-null value later means
        // bindService was called and unbindService or stopService may use it.
        serviceIntent = new Intent(this, ScreenService.class);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        registRxBus(true, this);
        super.setDislpayMode(4);
        binding.tvPauseRecord.setOnClickListener(this);
        binding.tvExitRecord.setOnClickListener(this);
    }

    @Override
    public void onBackPressedSupport() {
        // While the push runs, back opens the launcher in a new task instead of finishing, so this
        // activity and its service binding stay alive.
        if (ScreenPushManager.getInstance().isRunning()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pause_record: {
                // The label follows the pusher's paused flag: resuming restores the pause text,
                // and pausing switches it to the continue text and shows a toast.
                if (ScreenPushManager.getInstance().isPaused()) {
                    ScreenPushManager.getInstance().resumePush();
                    binding.tvPauseRecord.setText("暂停录屏");
                } else {
                    ScreenPushManager.getInstance().pausePush();
                    binding.tvPauseRecord.setText("继续录屏");
                    ToastUtils.showShort(getApplicationContext(), "已暂停录屏");
                }
            }
            break;
            case R.id.tv_exit_record: {
                Resources resources = getResources();
                String content = resources.getString(R.string.confirm_close_record);
                String cancelBtn = resources.getString(R.string.cancel);
                String confirmBtn = resources.getString(R.string.confirm);

                // Dialog texts come from string resources. The left button only dismisses; the
                // right one dismisses, asks a new ScreenSharePresenter to close the recording and
                // refits the status bar view for full screen.
                final HintDialog dialog = (HintDialog) new HintDialog.HintDialogBuilder<>()
                        .setContext(this)
                        .setContent(content)
                        .setLeftText(cancelBtn)
                        .setRightText(confirmBtn)
                        .build();
                dialog.setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        super.leftClick();
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick(String content) {
                        dialog.dismiss();
                        new ScreenSharePresenter(RecordSettingActivity.this).closeRecord();
                        DisplayUtil.statusBarFullScreenFit(RecordSettingActivity.this, binding.statusBar, true);
                    }
                });
                dialog.show();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if the bind in setContentView ran, then leaves RxBus before the base class
        // teardown.
        if (serviceIntent != null) {
            unbindService(serviceConnection);
        }
        registRxBus(false, this);
        super.onDestroy();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.msg) {
            case "screen_share_delete":
                // Stops ScreenService and the Tencent push before finishing, so both end together
                // with the deleted share.
                if (serviceIntent != null) {
                    stopService(serviceIntent);
                }
                stopTencentPush();
                finish();
                break;
            default:
                break;
        }
    }
}
