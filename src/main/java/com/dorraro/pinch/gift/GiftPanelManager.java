/*
 * Builds and shows a bottom dialog for choosing a gift. It holds a ViewPager of gift pages with a
 * dot indicator whose highlighted dot slides during scrolling, a receiver label, a balance text
 * that triggers recharge, and a send button that the adapter's selection callback enables. The
 * single shared instance keeps the dialog and its views between initDialog and show, and forwards
 * send and recharge clicks through GiftPanelListener.
 */
package com.dorraro.pinch.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.util.DisplayUtil;

import java.util.List;

public class GiftPanelManager {

	private static GiftPanelManager instance = new GiftPanelManager();
	private Dialog dialog;
	/**
	 * 选中礼物选中的点
	 */
	private ImageView selectedPoint;
    private int balance;
    private TextView sendText;
    private TextView balanceText;

    public static GiftPanelManager getInstance(){
		return instance;
	}

	private GiftPanelManager() {
	}

	/**
	 * Package-private so the click listener classes can read it directly; clicks do nothing while
	 * it is null.
	 */
	GiftPanelListener listener;

	/**
	 * Width comes from the first value of getScreenWH, height wraps the content, and the window
	 * sits at the bottom of the screen.
	 */
	private void setDialogWindow(Context context) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = (int) DisplayUtil.getScreenWH(context)[0];
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
	}

	/**
	 * Draws one 5 dp dot per page, each dot after the first with a 10 dp left margin, and places
	 * the single highlighted dot over the first one. With a size of 0 no highlighted dot is made,
	 * and selectedPoint keeps any earlier one.
	 */
	private void initPoints(Context context, LinearLayout ll_points, RelativeLayout rl_selector_points, int size){
		ll_points.removeAllViews();
		int dp2px = DisplayUtil.dp2px(context, 5);

		for (int i=0;i<size;i++){
			ImageView point = new ImageView(context);
			LinearLayout.LayoutParams LP_WC = new LinearLayout.LayoutParams(dp2px,dp2px);
			point.setLayoutParams(LP_WC);
			if(i>0) {
				LP_WC.leftMargin = DisplayUtil.dp2px(context, 10);
			}
			point.setImageResource(R.drawable.shape_gift_normal_point);
			ll_points.addView(point);
			if(i ==0){
				selectedPoint = new ImageView(context);
				RelativeLayout.LayoutParams RL_WC = new RelativeLayout.LayoutParams(dp2px,dp2px);
				selectedPoint.setLayoutParams(RL_WC);
				selectedPoint.setImageResource(R.drawable.shape_gift_selector_point);
				rl_selector_points.addView(selectedPoint);
			}
		}
	}

	/**
	 * The text changes only after initDialog has created it; for example, 120 shows as "120 余额".
	 */
	public void setBalance(int balance){
		this.balance = balance;
		if(balanceText != null) {
			balanceText.setText(String.format("%d%s", balance, " 余额"));
		}
	}

	/**
	 * Must run before show; each call replaces the previous dialog.
	 */
	public void initDialog(final Activity activity, String receiver, int balance, List<GiftBean> gifts) {

		this.balance = balance;
		View contentView = View.inflate(activity, R.layout.layout_gift_custom, null);

		dialog = new Dialog(activity, R.style.DialogStyle_bottom);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		TextView tv_receive = (TextView) contentView.findViewById(R.id.tv_receive);
		sendText = (TextView) contentView
			.findViewById(R.id.tv_send);
		balanceText = (TextView)contentView
			.findViewById(R.id.tv_recharge);
		RelativeLayout rl_selector_points = (RelativeLayout)contentView.findViewById(R.id.rl_selector_points);
		LinearLayout ll_points = (LinearLayout)contentView.findViewById(R.id.ll_points);

		tv_receive.setText(receiver);
		balanceText.setText(String.format("%d%s", balance, " 充值"));
		final ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		final GiftPagerAdapter adapter = new GiftPagerAdapter(activity.getApplicationContext(), gifts, new GiftSelectListener() {
                    @Override
                    public void onSelected(boolean selected) {
                        // The adapter reports whether a gift is selected, and the send button is
                        // enabled or disabled to match.
                        if(sendText!=null) {
                            sendText.setEnabled(selected);
                        }
                    }
                });
		viewPager.setAdapter(adapter);

		initPoints(activity,ll_points,rl_selector_points, adapter.getCount());

		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Moves the highlighted dot by one dot width plus the 10 dp gap per page,
				// fractionally while dragging. For example, a 10 px dot, 10 dp = 20 px, position 1
				// and offset 0.5 give 1.5 × 30 = 45 px.
				float offset = selectedPoint.getWidth() * (position + positionOffset);
				float dp2px = DisplayUtil.dp2px(activity.getApplicationContext(), 10) * (position + positionOffset);
				offset += dp2px;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)selectedPoint.getLayoutParams();
				layoutParams.leftMargin = (int)offset;
				selectedPoint.setLayoutParams(layoutParams);
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				adapter.setCurrentPage(position);
			}
		});
		contentView
			.findViewById(R.id.tv_send)
			.setOnClickListener(GiftSendClickListener.create(GiftPanelManager.this,adapter,viewPager,activity));

        balanceText
                .setOnClickListener(GiftRechargeClickListener.create(this));

		setDialogWindow(activity);

	}

	public void setListener(GiftPanelListener listener) {
		this.listener = listener;
	}
	
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	public void show() {
		Log.e("debug_GiftDialog", "145,showDialog:  = " + dialog.isShowing());
		if (dialog == null)
			return;
		// Calling show again while the dialog is visible does nothing.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * The host implements this to act on a send with the chosen gift and on a tap of the balance
	 * text.
	 */
	public interface GiftPanelListener {
		void onGiftSend(GiftBean selectedGift);

		void onRechargeClick();
	}

   
}
