/*
 * Shows gift banners in a container laid over an activity's decor view, at most two at a time, and
 * plays a full-screen frame animation for gifts marked with effects. addGift refreshes a banner
 * that has the same key, shows a new one, or parks the gift in one of two insertion-ordered
 * queues. A timer fades out banners whose timestamp is 3000 ms old, and the end of the
 * out-animation sends a handler message that removes the banner and pulls the next queued gift.
 * The effectPlaying flag, set while a frame animation runs, holds back both direct display and the
 * queues. show must attach the layout before addGift runs.
 */
package com.dorraro.pinch.gift;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.gift.bean.GiftInfoBean;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.GiftView;
import com.dorraro.pinch.view.imageframe.ImageFrameCustomView;
import com.dorraro.pinch.view.imageframe.ImageFrameHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des：礼物展示控制器
 */
public class GiftControl {
	
	/**
	 * Both queues are keyed by giftId_receiverId_senderId; LinkedHashMap keeps arrival order, so
	 * the first key is the oldest entry and is shown first.
	 */
	private volatile LinkedHashMap<String, GiftInfoBean> effectQueue;
	private volatile LinkedHashMap<String, GiftInfoBean> normalQueue;
	private  Activity activity;
	private LinearLayout giftContainer;
	private TranslateAnimation inAnimation;
	private AnimationSet outAnimation;
	private View rootView;
	/**
	 * Static, so getCurrentType reports the type passed to the most recent constructor, whichever
	 * instance is asked.
	 */
	private static int currentType = 273;
	private static GiftControl instance;
	private ViewGroup parentView;
	private ImageFrameCustomView imageFrameView;
	private void attachView(ViewGroup parentView) {

		rootView = View.inflate(activity, R.layout.layout_gift_show, null);

		giftContainer = (LinearLayout) rootView.findViewById(R.id.ll_gift_continer);
		imageFrameView = (ImageFrameCustomView) rootView.findViewById(R.id.image_frame_view);

		// The cast requires the container's layout parent to be a FrameLayout. The bottom margin
		// is 0.54 of the second value from getScreenWH, so 2000 gives 1080 px.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) giftContainer.getLayoutParams();
		layoutParams.bottomMargin = (int) ( (DisplayUtil.getScreenWH(activity)[1]) * 0.54);
		giftContainer.setLayoutParams(layoutParams);
		giftContainer.requestLayout();

		parentView.addView(rootView);
	}

	/**
	 * loadAnimations also starts the timer here, so it ticks before show attaches the layout; each
	 * tick returns early while giftContainer is null.
	 */
	private GiftControl(Activity activity, int giftType) {
		this.activity = activity;
		this.currentType = giftType;
		this.normalQueue = new LinkedHashMap<>();
		this.effectQueue = new LinkedHashMap<>();
		this.loadAnimations();
	}

	/**
	 * Always builds a new control and replaces the static instance, dismissing the one it replaces;
	 * nothing is reused.
	 */
	public static GiftControl create(Activity activity, int giftType){
		if(instance != null) instance.dismiss();
		instance = new GiftControl(activity, giftType);
		return instance;
	}

	private Timer timer;
	private boolean effectPlaying = false;
	/**
	 * Gifts with effects go to effectQueue, which showNextQueued drains only when no banner is
	 * showing.
	 */
	private void queueGift(String key, GiftInfoBean giftInfoBean) {
        if(giftInfoBean.getGiftBean().isHas_effects()) {
            putIntoQueue(effectQueue, key, giftInfoBean);
        } else {
            putIntoQueue(normalQueue, key, giftInfoBean);
        }
	}

    /**
     * A repeated key adds one to the count of the bean already queued, and the new bean and its
     * own count are dropped. For example, a queued count of 1 followed by two repeats becomes 3.
     */
    private void putIntoQueue(LinkedHashMap<String, GiftInfoBean> giftInfoBeanLinkedHashMap,String key, GiftInfoBean giftInfoBean) {
        GiftInfoBean b = giftInfoBeanLinkedHashMap.get(key);
        if(b!=null) {
            b.setGiftNum(b.getGiftNum()+1);
            giftInfoBeanLinkedHashMap.put(key,b);
        } else {
            giftInfoBeanLinkedHashMap.put(key,giftInfoBean);
        }
    }

	/**
	 * Adds the banner without checking anything, so callers enforce the two-banner limit. An
	 * effect gift starts its frame animation only when none is playing; otherwise it appears as a
	 * banner alone.
	 */
	private void showGift(String key, GiftInfoBean giftInfoBean){
		final GiftView giftView = GiftView.createGiftView(activity,key, currentType,giftInfoBean);
		giftContainer.addView(giftView);
		giftContainer.postInvalidate();
		giftView.startInAnim(giftInfoBean);

		Log.e("debug_GiftControl", "153,showGift: isHas_effects = " + giftInfoBean.getGiftBean().isHas_effects());

		if(giftInfoBean.getGiftBean().isHas_effects() && !effectPlaying) {

			showBigGift(key,giftInfoBean.getGiftBean());
		}

	}

	private void loadAnimations(){
		inAnimation = (TranslateAnimation)AnimationUtils.loadAnimation(activity,R.anim.gift_in);
		outAnimation = (AnimationSet)AnimationUtils.loadAnimation(activity,R.anim.gift_out);
		startTimer();
	}

	/**
	 * Called from the timer's task on the main thread; observeOn starts the out-animation there.
	 */
	private void fadeOutChild(int index){
		GiftView giftView = (GiftView)giftContainer.getChildAt(index);

		Observable.just(1).observeOn(AndroidSchedulers.mainThread())
			.subscribe(GiftAnimEndConsumer.create(this,giftView));

	}

	final int removeViewMessage = 0x11;
	/**
	 * Handler() binds to the Looper of the constructing thread, so GiftControl must be built on a
	 * thread that has one. Banners are removed here, and the slot each removal frees is refilled
	 * from the queues.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				// Same value as removeViewMessage, which GiftAnimEndConsumer sends with the banner
				// as obj.
				case 0x11:
					View view = (View)msg.obj;
					giftContainer.removeView(view);
					showNextQueued();
					break;
			}
		}
	};

	/**
	 * Ticks every 1000 ms on the Timer thread and acts on at most one banner per tick, on the main
	 * thread, then returns.
	 */
	private void startTimer() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The banners are read and changed on the main thread, where the handler runs.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(giftContainer == null || giftContainer.getChildCount() ==0) return;

						// Scans banners in order and handles only the first that qualifies on each
						// tick. A null icon tag removes the banner at once, and an age of at least
						// 3000 ms fades it out. The tag must be a Long timestamp in ms: a banner
						// stamped at 10000 fades on the tick at 13000.
						int childCount = giftContainer.getChildCount();
						for(int i=0;i<childCount;i++){
							GiftView child = (GiftView)giftContainer.getChildAt(i);
							CircleImageView sender_icon_iv = (CircleImageView)child.findViewById(R.id.iv_sender_icon);
							Object tag= sender_icon_iv.getTag();
							if(tag == null){
								giftContainer.removeView(child);
								return;
							}else {
								if(System.currentTimeMillis() - (long)tag >= 3000){
									fadeOutChild(i);
									return;
								}
							}
						}
					}
				});
			}
		};

		timer = new Timer();
		// The first tick runs at once, then one every 1000 ms until dismiss cancels the timer.
		timer.schedule(task,0,1000);
	}

	private void showNextQueued(){

		// Nothing is pulled while an effect plays and effect gifts are waiting. Otherwise at most
		// one gift is taken: the oldest effect gift when no banner shows and no effect plays, or
		// else the oldest normal gift when fewer than two banners show. For example, with one
		// banner up and an effect queued, the effect waits and a normal gift may fill the slot.
		if(!(effectQueue.size() > 0 && effectPlaying)) {
            if (effectQueue.size() > 0 && !effectPlaying && giftContainer.getChildCount() == 0) {
                String key = effectQueue.keySet().iterator().next();
                GiftInfoBean info = effectQueue.get(key);
                if (info != null) {
                    showGift(key, info);
                }
                effectQueue.remove(key);
            } else if (giftContainer.getChildCount() < 2 && normalQueue.size() > 0) {
				String key = (String) normalQueue.keySet().toArray()[0];
				GiftInfoBean info = normalQueue.get(key);
				if(info != null){
					showGift(key,info);
				}
				normalQueue.remove(key);
			}
		}

	}

	public void addGift(GiftInfoBean giftInfoBean){
		GiftBean giftBean = giftInfoBean.getGiftBean();
		GiftInfoBean.ReceiverInfo receiverInfo = giftInfoBean.getReceiverInfo();
		GiftInfoBean.SenderInfo senderInfo = giftInfoBean.getSenderInfo();

		// Gift 5 from sender 34 to receiver 12 gives the key 5_12_34, so there is one key per
		// gift, receiver and sender combination.
		final String giftKey = giftBean.getId()+"_"+receiverInfo.getId()+"_"+senderInfo.getId();

		// A view already tagged with the key is refreshed through updataGiftView; the new bean,
		// including its count, is not passed to it.
		View giftView = giftContainer.findViewWithTag(giftKey);
		if(giftView == null){
			// New gifts are queued when two banners are up or an effect plays, so this path never
			// adds a third banner.
			if(giftContainer.getChildCount() == 2 || effectPlaying) {
				queueGift(giftKey, giftInfoBean);
			} else {
				showGift(giftKey, giftInfoBean);
			}
		}else {
			GiftView child = (GiftView)giftView;
			child.updataGiftView();
		}
	}

	/**
	 * Expects a folder named after the gift under the downloader's cache dir, holding an images
	 * folder and data.json. If any of these is missing it returns without changing effectPlaying.
	 */
	public void showBigGift(String tag,GiftBean giftBean) {
        File cacheDir = GiftDownloader.create().getGiftCacheDir(activity);
        File unzip_file = new File(cacheDir.getAbsolutePath(), giftBean.getName());
        boolean exists = unzip_file.exists();

		Log.e("debug_GiftControl", "163,showBigGift: exists = " + exists);

        if (!exists)
            return;
        File image_dir = new File(unzip_file.getAbsolutePath(), "images");
        File json_file = new File(unzip_file.getAbsolutePath(), "data.json");

		Log.e("debug_GiftControl", "168,showBigGift:  = " + image_dir.exists() + "    json = " + json_file.exists());
        if (!image_dir.exists() || !json_file.exists()) return;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(json_file);
            // The buffer is sized from the file length and decoded as UTF-8.
            int length = (int) json_file.length();
            byte[] contents = new byte[length];
            inputStream.read(contents, 0, length);
            String result = new String(contents, Charset.forName("UTF-8"));
            JSONObject object = new JSONObject(result);

            // Frames per second default to 16 when data.json has no frame_rate, and the frames
            // play once without looping.
            int frame_rate = 16;
            if (object.has("frame_rate")) {
                frame_rate = object.optInt("frame_rate");
            }

            ImageFrameHandler frameHandler = new ImageFrameHandler.FileHandlerBuilder(image_dir.listFiles())
                    .setFps(frame_rate)
                    .setLoop(false)
                    .build();

            // Set before playback starts so that addGift and showNextQueued hold new gifts back;
            // each catch below clears it again.
            effectPlaying = true;

			imageFrameView.setTag(tag);
            imageFrameView.startImageFrame(frameHandler);
            imageFrameView.setOnImageAnimEndListener(new ImageFrameCustomView.OnImageAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    effectPlaying = false;

                    imageFrameView.setImageDrawable(null);
                    imageFrameView.postInvalidate();
                    System.gc();

					// The effect replays as long as a banner with the same tag remains in the
					// container; once that banner is gone, the queues are drained instead.
					if(giftContainer.getChildCount() > 0 && giftContainer.findViewWithTag((String) imageFrameView.getTag()) != null) {
						showBigGift(tag,giftBean);
					} else {

						showNextQueued();
					}
                }
            });

        } catch (FileNotFoundException e) {
            effectPlaying = false;
            e.printStackTrace();
        } catch (IOException e) {
            effectPlaying = false;
            e.printStackTrace();
        } catch (JSONException e) {
            effectPlaying = false;
            e.printStackTrace();
        } finally {
            if (inputStream != null) {

                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * Works only while the view is attached; it stops the timer and clears the static instance and
	 * the activity, after which isFinished reports true.
	 */
	public boolean dismiss() {
		if(rootView != null && rootView.getParent() != null && parentView != null){
			timer.cancel();
			clearGifts();
			parentView.removeView(rootView);
			activity = null;
			parentView = null;
			instance = null;
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Removes only the banners; both queues keep their entries.
	 */
	public void clearGifts() {
		if(giftContainer != null && giftContainer.getChildCount() >0){
			giftContainer.removeAllViews();
		}
	}
	
	public int getCurrentType(){
		return currentType;
	}

	public void show() {
		if(activity != null && activity.isFinishing()) {
			dismiss();
		}
		
		// parentView doubles as the attached flag, so the decor view gets the layout only once; a
		// control dismissed just above is not attached again.
		if(parentView == null && activity != null){
			parentView = (ViewGroup) activity.getWindow().getDecorView();
            attachView(parentView);
		}
	}

	/**
	 * Returns true once dismiss has cleared the activity, which makes GiftInitializer build a new
	 * control.
	 */
	public boolean isFinished(){
		if(activity == null || activity.isFinishing()) return true;
		return false;
	}
}
