/*
 * Chat panel for a room: incoming room messages are appended to a list shown in a RecyclerView, an
 * input row can be slid open or shut across the screen width, and a control icon fades and slides
 * the message list in or out. The layout and its nested adapter share one list instance, so every
 * change goes through notifyAdapter, which refreshes the rows and scrolls to the newest one. The
 * adapter formats each row by message type, colors nicknames with the layout's colors and makes
 * other users' nicknames clickable to post a bus event. Gift rows show text first and, when the
 * gift is cached, may later be redrawn on the main thread with the gift icon.
 */
package com.dorraro.pinch.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.gift.GiftCache;
import com.dorraro.pinch.gift.bean.GiftBean;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.KeyBoardUtil;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.StringUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;

import impb.Impb;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublicScreenLayout extends FrameLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter; the same instance is passed to MyAdapter, so it must be
     * changed in place (clear/addAll) rather than replaced.
     */
    private List<Impb.MsgRoomIm> mDatas;
    private MyAdapter mMyAdapter;
    private EditText editText;
    private OnSendClickListener mOnSendclickListener;
    private Context mContext;
    private LinearLayout ll_input;
    private ImageView iv_control;
    private LinearLayout ll_continer;
    /**
     * Last known full height of the message list, cached so the hide and show animations still
     * know the distance when the list itself no longer reports it.
     */
    private int recyclerViewHeight;

    /**
     * Resolved once in init and read directly by MyAdapter through its publicScreenLayout
     * reference.
     */
    private int mSystemColor, mChatColor, mGiftColor;

    public PublicScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two-argument constructor delegates here with defStyle 0; init must run before any other
     * method because every other method uses the views it looks up. The background is set fully
     * transparent.
     */
    public PublicScreenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
        this.setBackgroundColor(0x00000000);
    }

    /**
     * Keeps at most 100 messages: when 100 are already held, the oldest is dropped before
     * appending, so the size stays at 100 and index 0 is always the oldest.
     */
    public void addData(Impb.MsgRoomIm msgRoomIm) {
        if (mDatas.size() >= 100) {
            mDatas.remove(0);
        }
        mDatas.add(msgRoomIm);
        notifyAdapter();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Focus is cleared before the input row collapses from full width to zero, while btSend fades
     * back in.
     */
    public void hideInputBox(View btSend) {
        editText.clearFocus();
        startWidthAnima(1, 0, btSend);
    }

    /**
     * Width rather than visibility is checked because the animation only resizes ll_input; after a
     * completed hide its width is 0.
     */
    public boolean isShow() {
        return ll_input.getWidth() > 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_tv_send:
                clickListener();
                break;
            case R.id.iv_control:
                hideOrShowMsgList();
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Copies into the existing list instead of assigning it, because the adapter holds the same
     * reference.
     */
    public void setDatas(List<Impb.MsgRoomIm> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyAdapter();
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        mOnSendclickListener = onSendClickListener;
    }

    /**
     * Each time visibility is set, the list scrolls to the newest message; the null checks skip
     * this while the views are not yet set up.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (recyclerView != null && mMyAdapter != null && mDatas.size() > 0) {
            recyclerView.smoothScrollToPosition(mDatas.size() - 1);
        }
    }

    /**
     * Opening the input also brings the list back if it was faded out (alpha 0), so the user sees
     * the chat while typing.
     */
    public void showInputBox(View btSend) {
        startWidthAnima(0, 1, btSend);
        if (recyclerView.getAlpha() == 0) {
            hideOrShowMsgList();
        }
    }

    /**
     * The box is cleared after the send, and also when no listener is registered.
     */
    private void clickListener() {
        if (mOnSendclickListener != null) {
            mOnSendclickListener.onSend(editText.getText().toString());
        }
        editText.setText("");
    }

    /**
     * The cached height is refreshed on first use or whenever the list reports a different
     * non-zero height; if both the live and cached heights are 0 there is nothing to animate. The
     * control is disabled until the animation ends, which stops a second tap from starting an
     * opposite animation midway.
     */
    private void hideOrShowMsgList() {
        int currentRecyclerViewHeight = recyclerView.getHeight();
        if (recyclerViewHeight == 0 || (currentRecyclerViewHeight > 0 && recyclerViewHeight != currentRecyclerViewHeight)) {
            recyclerViewHeight = currentRecyclerViewHeight;
        }
        if (currentRecyclerViewHeight == 0 && recyclerViewHeight == 0) {
            return;
        }
        iv_control.setEnabled(false);
        if (recyclerView.getAlpha() == 0) {
            startHeightAnima(0, 1, recyclerViewHeight);
        } else {
            startHeightAnima(1, 0, recyclerViewHeight);
        }

    }

    private void init() {
        Resources resources = mContext.getResources();
        mSystemColor = resources.getColor(R.color.color_system_msg);
        mChatColor = resources.getColor(R.color.white);
        mGiftColor = resources.getColor(R.color.gift_color);
        mDatas = new ArrayList<>();
        // Inflated with a null root and then added, so this FrameLayout becomes the parent of the
        // whole panel.
        View inflate = inflate(mContext, R.layout.layout_public_screen, null);
        addView(inflate);

        recyclerView = (RecyclerView) inflate.findViewById(R.id.layout_recyclerview_msg);
        TextView tv_send = (TextView) inflate.findViewById(R.id.layout_tv_send);
        editText = (EditText) inflate.findViewById(R.id.layout_edit_text_input);
        ll_input = (LinearLayout) inflate.findViewById(R.id.layout_ll_input);
        iv_control = (ImageView) inflate.findViewById(R.id.iv_control);
        ll_continer = (LinearLayout) inflate.findViewById(R.id.ll_msg_continer);
        tv_send.setOnClickListener(this);
        iv_control.setOnClickListener(this);
        // The control icon stays hidden until notifyAdapter sees at least one message.
        iv_control.setVisibility(GONE);
        mMyAdapter = new MyAdapter(mDatas, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(mMyAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The Enter key sends the same way as tapping the send view and returns true so the key is
        // consumed instead of adding a new line.
        editText.setOnKeyListener((v, keyCode, event) -> {
            boolean b = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                clickListener();
                b = true;

            }
            return b;
        });
    }

    /**
     * A full data-set refresh is used because addData may both remove index 0 and append. The list
     * is made visible if it was gone, scrolled to the last index, and the control icon is shown
     * only when the list is non-empty.
     */
    private void notifyAdapter() {
        if (recyclerView.getVisibility() == GONE) {
            recyclerView.setVisibility(VISIBLE);
        }
        mMyAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(mDatas.size() - 1);
        iv_control.setVisibility(mDatas.size() == 0 ? GONE : VISIBLE);
    }

    /**
     * Value runs from start to end over 500 ms; the container is shifted down by |h·v − h| = h·(1
     * − v) while the list's alpha follows v. With h = 300, v = 0.5 gives a 150 px shift and alpha
     * 0.5; v = 0 pushes it down the full 300 px. The icon turns 180° in about the same time.
     */
    private void startHeightAnima(int start, final int end, final int recyclerViewHeight) {
        iv_control.animate().rotationBy(180f).setDuration(490);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener((valueAnimator1) -> {
            Float value = (Float) valueAnimator1.getAnimatedValue();
            float abs = Math.abs(recyclerViewHeight * value - recyclerViewHeight);
            ll_continer.setTranslationY(abs);
            recyclerView.setAlpha(value);
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-enables the control that hideOrShowMsgList disabled.
                iv_control.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * The input row's width is the screen width times the animated value, and btSend's alpha is
     * its complement; with a 1080 px screen, value 0.25 gives a 270 px row and alpha 0.75.
     */
    private void startWidthAnima(float start, final float end, View btSend) {
        final int width = (int) DisplayUtil.getScreenWH(mContext)[0];
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams1 = ll_input.getLayoutParams();
            layoutParams1.width = (int) (width * value);
            ll_input.setLayoutParams(layoutParams1);
            btSend.setAlpha(1 - value);
            // On expand, btSend is set GONE only on the final frame; on collapse it is made
            // VISIBLE again on the first frame that finds it gone.
            if (end == 1 && value == 1) {
                btSend.setVisibility(GONE);
            } else if (end == 0 && btSend.getVisibility() == GONE) {
                btSend.setVisibility(VISIBLE);
            }
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The keyboard is shown only after an expand finishes, when the EditText has its
                // full width.
                if (end == 1) {
                    KeyBoardUtil.showKeyboard(mContext, editText);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * Receives the raw text of the input box when the user sends, whether by the send view or the
     * Enter key.
     */
    public interface OnSendClickListener {
        void onSend(String msg);
    }

    public static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private static final String DEBUG_TAG = "debug_MyAdapter";
        /**
         * The same list object the layout mutates; the adapter never copies it.
         */
        public List<Impb.MsgRoomIm> mMsgScreenBeanList;
        private final PublicScreenLayout publicScreenLayout;

        public MyAdapter(List<Impb.MsgRoomIm> msgScreenBeanList, PublicScreenLayout publicScreenLayout) {
            mMsgScreenBeanList = msgScreenBeanList;
            this.publicScreenLayout = publicScreenLayout;
        }

        /**
         * Builds "sender, connector, receiver, connector, gift name" and colors both nicknames.
         * The receiver span starts one character after the sender nick: sender "Ann" (3) and
         * receiver "Bo" (2) give spans 0–3 and 4–6.
         */
        private SpannableString setGiftMsg(Impb.MsgRoomIm msgRoomTm) {
            StringBuilder stringBuilder = new StringBuilder();
            String senderNick = msgRoomTm.getSenderInfo().getNick();
            String receiverNick = msgRoomTm.getReceiverInfo().getNick();
            stringBuilder.append(senderNick).append("给").append(receiverNick).append("送了一个").append(msgRoomTm.getGiftInfo().getName());
            SpannableString spannableString = StringUtils.converTextColor(stringBuilder.toString(), 0, senderNick.length(), publicScreenLayout.mGiftColor);
            int receiverStart = (senderNick + "给").length();
            return StringUtils.converMsgTextColor(spannableString, receiverStart, receiverStart + receiverNick.length(), publicScreenLayout.mGiftColor);
        }

        /**
         * Shows the plain gift text right away if the gift isn't cached. Otherwise the icon is
         * fetched on an io thread and the text is set on the main thread. Because the holder may
         * be rebound before the download finishes, a late result is dropped if the row's tag no
         * longer holds this message.
         */
        private void setItemGiftMsg(MyViewHolder holder, Impb.MsgRoomIm msgRoomTm, TextView tvMsg, long sender) {
            tvMsg.setTextColor(Color.parseColor("#FEB11A"));
            // Rebuilt here, matching setGiftMsg's text, so the icon placeholder can be appended to
            // it after the download.
            StringBuilder stringBuilder = new StringBuilder();
            String senderNick = msgRoomTm.getSenderInfo().getNick();
            String receiverNick = msgRoomTm.getReceiverInfo().getNick();
            stringBuilder.append(senderNick).append("给").append(receiverNick).append("送了一个").append(msgRoomTm.getGiftInfo().getName());
            SpannableString spannableString1 = setGiftMsg(msgRoomTm);
            GiftBean giftBean = GiftCache.getGiftById(holder.itemView.getContext(), msgRoomTm.getGiftInfo().getId());
            if (giftBean != null) {
                Observable.create((ObservableOnSubscribe<File>) e -> {
                    try {
                        // The blocking get() is why this runs on the io scheduler; a failure is
                        // passed to onError, so the error callback below runs on the main thread.
                        File file = Glide.with(holder.itemView.getContext()).load(giftBean.getIcon_3x()).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        e.onNext(file);
                        e.onComplete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        e.onError(e1);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            int diameter = DisplayUtil.dp2px(holder.itemView.getContext(), 20);
                            Bitmap bitmap = BitmapUtils.decodeBitmapFromDisk(file.getAbsolutePath(), diameter, diameter);
                            // Identity comparison with the tag set in onBindViewHolder: if the
                            // holder was rebound to another message meanwhile, the result is
                            // dropped.
                            if (bitmap != null && tvMsg.getTag() == msgRoomTm) {
                                String s1 = stringBuilder.toString();
                                stringBuilder.append(" [image]");
                                SpannableString spannableString = StringUtils.converTextColor(stringBuilder.toString(), 0, senderNick.length(), publicScreenLayout.mGiftColor);
                                int receiverStart = (senderNick + "给").length();
                                spannableString = StringUtils.converMsgTextColor(spannableString, receiverStart, receiverStart + receiverNick.length(), publicScreenLayout.mGiftColor);
                                // The placeholder is appended after a space, so the image span
                                // starts one past the old text's end: text of length 20 becomes 28
                                // long and the bitmap covers 21–28, replacing "[image]".
                                int imageStart = s1.length() + 1;
                                spannableString = StringUtils.converMsgBitmap(holder.itemView.getContext(), spannableString, imageStart, stringBuilder.length(), bitmap);
                                setSpannableClick(senderNick, spannableString, sender);
                                tvMsg.setText(spannableString);
                            }
                        }, throwable -> {
                            if (tvMsg.getTag() == msgRoomTm) {
                                tvMsg.setText(spannableString1);
                            }
                        });
            } else {
                L.e(DEBUG_TAG, "397行,setItemGiftMsg  ============= ");
                setSpannableClick(senderNick, spannableString1, sender);
                tvMsg.setText(spannableString1);
            }
        }

        /**
         * Adds nothing when sender is 0 or is the logged-in user, so only other users' nicknames
         * become clickable. The click re-checks the user id and posts the sender id on RxBus.
         * MyUnderlineSpan over the same range sets the underline off.
         */
        private void setSpannableClick(String senderNick, SpannableString spannableString1, long sender) {
            L.e(DEBUG_TAG, "436行,setSpannableClick uid = " + sender);
            if (sender != 0) {
                if (UserSession.getInstance().getUserId() != sender) {
                    spannableString1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            L.e(DEBUG_TAG, "439行,onClick uid = " + sender);
                            if (UserSession.getInstance().getUserId() != sender) {
                                RxBus.getDefault().post(new BaseEvent("chatroom_detail_public_msg_click", sender));
                            }
                        }
                    }, 0, senderNick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new MyUnderlineSpan(), 0, senderNick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mMsgScreenBeanList == null ? 0 : mMsgScreenBeanList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Impb.MsgRoomIm msgRoomTm = mMsgScreenBeanList.get(position);
            TextView tvMsg = holder.getView(R.id.tv_msg);
            // The tag must be set before any text work because setItemGiftMsg's late callbacks
            // compare against it.
            tvMsg.setTag(msgRoomTm);
            Impb.MsgRoomIm.Type type = msgRoomTm.getType();
            long sender = msgRoomTm.getSender();
            if (type == Impb.MsgRoomIm.Type.IM) {
                tvMsg.setTextColor(Color.WHITE);
                // The span length includes the appended full-width colon, so nick "Ann" colors and
                // makes clickable 0–4.
                String senderNick = msgRoomTm.getSenderNick() + "：";
                SpannableString spannableString = StringUtils.converTextColor(String.format("%s%s", senderNick, msgRoomTm.getContent()), 0, senderNick.length(), publicScreenLayout.mGiftColor);
                setSpannableClick(senderNick, spannableString, sender);
                tvMsg.setText(spannableString);
            } else if (type == Impb.MsgRoomIm.Type.ENTER_ROOM) {
                // The whole entry message is colored with the system color and gets no click span.
                tvMsg.setText(StringUtils.converTextColor(msgRoomTm.getContent(), 0, msgRoomTm.getContent().length(), publicScreenLayout.mSystemColor));
            } else if (type == Impb.MsgRoomIm.Type.GIFT) {
                setItemGiftMsg(holder, msgRoomTm, tvMsg, sender);
            }
            // LinkMovementMethod is what routes touches to the ClickableSpan; it is set only for
            // IM and GIFT rows, the types that can carry one.
            if (tvMsg.getText() != null && (type == Impb.MsgRoomIm.Type.IM || type == Impb.MsgRoomIm.Type.GIFT)) {
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_public_screen_msg, parent, false);
            return new MyViewHolder(inflate);
        }

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Unchecked cast: the caller's declared type must match the view with that id, or a
         * ClassCastException is thrown at the assignment.
         */
        public <T extends View> T getView(@IdRes int id) {
            return (T) itemView.findViewById(id);
        }

        public void setText(@IdRes int id, String content) {
            ((TextView) itemView.findViewById(id)).setText(content);
        }

        public void setTextColor(@IdRes int id, int color) {
            ((TextView) getView(id)).setTextColor(color);
        }
    }

    /**
     * Extends UnderlineSpan only to switch underlining off in updateDrawState.
     */
    private static class MyUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
