/*
 * Screen for publishing a tweet built from one picture plus a recorded voice clip, with an
 * optional topic and city. On open, the picture passed in the intent is shown, compressed and
 * uploaded, and the upload result comes back as an RxBus event that stores imageUrl. Pressing the
 * record layout's right button uploads the recording. Its success event then calls
 * DiscoveryPresenter.postDiscovery with the audio URL, the clip length, imageUrl, topicId and the
 * location. A later DISCOVERY_POST_NEW event confirms the post and closes the screen.
 */
package com.dorraro.pinch.discovery;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorraro.pinch.PicturePreViewActivity;
import com.dorraro.pinch.R;
import com.dorraro.pinch.audiorecord.AudioPlayer;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseSwipeBackActivity;
import com.dorraro.pinch.databinding.ActivityDynamicDetailBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.RecordVoiceViewModel;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.RecordVoiceLayout;
import com.dorraro.pinch.web.WebActivity;
import com.dorraro.pinch.window.dialog.DialogUtils;

import java.util.ArrayList;

/**
 * Handles its own clicks and receives the one-shot AMap location result.
 */
public class PublishDynamicActivity extends BaseSwipeBackActivity implements View.OnClickListener, AMapLocationListener {
    private ActivityDynamicDetailBinding binding;
    RecordVoiceViewModel recordViewModel;
    private DiscoveryPresenter publisher;
    private String imageUrl;
    /**
     * Set from the audio-upload success event just before posting.
     */
    private String uploadedAudioUrl;
    /**
     * 0 means no topic. It is set by the add_topic event and reset by the topic delete icon.
     */
    private int topicId;

    /**
     * The picture path travels under the "url" extra, which initView reads back.
     */
    public static void start(Context context, String picUrl){
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        intent.putExtra("url",picUrl);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        this.binding = (ActivityDynamicDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_dynamic_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers before the uploads start, so their result events are not missed. onDestroy
        // unregisters.
        registRxBus(true, this);
        recordViewModel = new RecordVoiceViewModel(this);
        publisher = new DiscoveryPresenter(this);
        String imgUrl = getIntent().getStringExtra("url");
        this.binding.dynamicDetailToolbar.title.setText("发布动态");
        this.binding.dynamicDetailToolbar.back.setOnClickListener(this);
        this.binding.ivDeleteLocation.setOnClickListener(this);
        this.binding.ivDeleteTopic.setOnClickListener(this);
        this.binding.tvLocation.setOnClickListener(this);
        this.binding.tvTopic.setOnClickListener(this);
        this.binding.ivDynamicImg.setOnClickListener(this);
        this.binding.rvlDynamic.setRightText("发布");


        // Shows the picture at once from the original path while the compressed copy is uploaded
        // with type 1 in the following statement.
        ImageLoader.loadActivityImage(this, imgUrl, R.drawable.shape_video_error_nomal, -1, this.binding.ivDynamicImg);
        this.binding.rvlDynamic.setOnRecordVoiceListener(new RecordVoiceListener());
        // 压缩后上传图片
        BitmapUtils.compressImage(imgUrl, path -> recordViewModel.uploadAlioss(UserSession.getInstance().getAccessToken(),
                UserSession.getInstance().getUserId(), (String) path, 1));
    }

    /**
     * Forwards record-layout actions to the shared AudioPlayer singleton.
     */
    private class RecordVoiceListener implements RecordVoiceLayout.OnRecordVoiceListener{

        @Override
        public void onStartRecord() {
            AudioPlayer.getInstance().startRecord(new AudioPlayer.RecordErrorListener() {
                @Override
                public void onRecordError() {
                    // A recording error discards the partial clip and resets the layout.
                    clearRecording();
                }
            });
        }

        @Override
        public void onStopRecord() {
            AudioPlayer.getInstance().stopRecording();
        }

        @Override
        public void onStartPlayRecord() {
            AudioPlayer.getInstance().startPlay();
        }

        @Override
        public void onStopPlay() {
            AudioPlayer.getInstance().stop();
        }

        @Override
        public void onCancelRecord() {
            clearRecording();
        }

        @Override
        public void onRightNext() {
            // The same uploader as the picture, but with 2 as its last argument. The publish
            // itself waits for the record_upload_success event.
            recordViewModel.uploadAlioss(UserSession.getInstance().getAccessToken(),
                    UserSession.getInstance().getUserId(), AudioPlayer.getInstance().getRecordPath(), 2);
        }

        @Override
        public void onPausePlayRecord() {
            AudioPlayer.getInstance().pausePlaying();
        }

        @Override
        public void onRestorePlay() {
            AudioPlayer.getInstance().resumePlaying();
        }

        @Override
        public void onRemainingRecord() {
            // Only the dialog's right (confirm) button throws the recording away. Cancel keeps it.
            DialogUtils.showDialogWithCallback(PublishDynamicActivity.this, null, getString(R.string.remaining_record),
                    getString(R.string.cancel), getString(R.string.confirm), new DialogUtils.DefaultDialogCallback() {
                        @Override
                        public void rightOnClick() {
                            clearRecording();
                        }
                    });
        }
    }

    /**
     * Resets the record layout and cancels the recording in AudioPlayer. It is used on record
     * error, on cancel, and when the remaining-record dialog is confirmed.
     */
    private void clearRecording() {
        binding.rvlDynamic.resetRecordVoice();
        AudioPlayer.getInstance().cancelRecording();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                this.onBackPressedSupport();
                break;
            case R.id.tv_topic:
                // The chosen topic is applied when an add_topic event arrives.
                WebActivity.startAction(this, "选择话题", H5UrlManager.TOPIC);
                break;
            case R.id.iv_delete_topic:
                // Clearing topicId makes postDiscovery receive 0 when the user removes the topic.
                topicId = 0;
                showTopic(false,"# 添加话题");
                break;
            case R.id.tv_location:
                locate();
                break;
            case R.id.iv_delete_location:
                // Restores the placeholder "显示位置", which receiveBaseEvent reads as "no location"
                // and sends as null.
                showLocation(false, "显示位置");
                break;
            case R.id.iv_dynamic_img:
                ArrayList<String> images = new ArrayList<>();
                // Previews the uploaded imageUrl, not the local path from the intent.
                images.add(imageUrl);
                PicturePreViewActivity.start(this, images, binding.ivDynamicImg);
                break;
        }
    }

    private void locate() {
        // Each tap builds a new client for a single battery-saving fix. The result arrives in
        // onLocationChanged.
        AMapLocationClient locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * The delete icon is visible only while a real topic is shown.
     */
    private void showTopic(boolean shouldShow, String topic){
        this.binding.tvTopic.setText(topic);
        this.binding.ivDeleteTopic.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void showLocation(boolean shouldShow, String location){
        this.binding.tvLocation.setText(location);
        this.binding.ivDeleteLocation.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registRxBus(false, this);
        // Drops the listener so the record layout no longer calls back into this finished
        // activity.
        this.binding.rvlDynamic.setOnRecordVoiceListener(null);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (null != amapLocation) {
            // An error code of 0 is success. The city then replaces the placeholder and the delete
            // icon appears. Any other code shows a toast and logs the code and message.
            if (amapLocation.getErrorCode() == 0) {
                showLocation(true,amapLocation.getCity());
            } else {
                ToastUtils.showShort(getApplicationContext(),"获取位置信息失败");
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Dispatches on the event's msg string. Unknown messages are ignored.
     */
    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.msg) {
            case "record_upload_success":
                // 上传语音返回成功
                uploadedAudioUrl = ((String) baseEvent.data);
                // The placeholder text stands for no location and becomes null. Otherwise the
                // displayed city is sent.
                String location = "显示位置".equals(binding.tvLocation.getText()) ? null : binding.tvLocation.getText().toString();
                publisher.postDiscovery(null, uploadedAudioUrl,
                        AudioPlayer.getInstance().getDuration(AudioPlayer.getInstance().getRecordPath()), imageUrl, topicId, location);
                break;
            case "RECORD_IMAGE_UPLOAD_SUCCESS":
                imageUrl = (String) baseEvent.data;
                break;
            case "add_topic":
                Object[] objects = baseEvent.obj;
                // objects[0] is the topic id and objects[1] its name. For example {12, "Travel"}
                // sets topicId 12 and the label "# Travel".
                topicId = (int) objects[0];
                String topic = String.format("# %s",(String) objects[1]);
                showTopic(true,topic);
                break;
            case "DISCOVERY_POST_NEW":
                ToastUtils.showShort(mContext, "发布成功");
                finish();
                break;
        }
    }
}
