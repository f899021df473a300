/*
 * Binds recommendation rows and a load-more footer into a two-type list, and drives voice playback
 * on top of the state shared through BasePlayVoiceAdapter. convert casts each item to
 * PersonDiscoveryBean, and bindItem fills either a content row (type 1) or the footer (type 2).
 * Tapping a row's play area either stops the row that is playing, or resets the previous row,
 * marks this one, plays item.text through AudioPlayer and starts a countdown on the row's time
 * label via updatePlayState. The footer posts a refresh_recommend_list event on RxBus and shows
 * its loading view until setFooterLoading, addData or setNewData clears loading.
 */
package com.dorraro.pinch.recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.audiorecord.AudioPlayer;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.discovery.PersonDiscoveryBean;
import com.dorraro.pinch.discovery.SubjectActivity;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.util.DateUtil;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.view.CircleImageView;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;
import com.dorraro.pinch.web.WebActivity;

import java.util.Collection;
import java.util.List;

/**
 * 推荐列表适配器
 */

public class RecommendListAdapter extends BasePlayVoiceAdapter {
    /**
     * When 0, rows show their subject tag if one is set; any other value hides the tag.
     */
    private int mode;
    /**
     * True while the footer waits for more data; it decides whether the footer shows its tag text
     * or its loading view.
     */
    private boolean loading;
    /**
     * Used to find the holder of the row that was playing, so that row can be reset in place
     * without a full rebind.
     */
    private RecyclerView recyclerView;
    /**
     * Label the running countdown writes to, so that binding another row does not cancel a timer
     * that row does not own.
     */
    private TextView timerView;

    public RecommendListAdapter(List<PersonDiscoveryBean> data, int mode, RecyclerView recyclerView) {
        super(data);
        this.mode = mode;
        this.recyclerView = recyclerView;
        // View type 1 is a content row and 2 is the footer; each item's type must be one of these.
        addItemType(1, R.layout.item_recommend_grid_list);
        addItemType(2, R.layout.item_recommend_grid_footer);
    }

    //切换播放按钮状态
    private void updatePlayState(ImageView playIcon, TextView tvTime, boolean flag, String  defaultTime) {
        if (flag) {
            playIcon.setImageResource(R.drawable.icon_pause_white);
            // Remaining time from the shared endTime; an endTime 10 s ahead gives countTime 10000.
            long countTime = endTime - System.currentTimeMillis();
            if (countTime > 0) {//倒计时
                // Only one countdown runs; any earlier timer is cancelled before the field is
                // replaced.
                cancelCountDown();
                // One second is added to the length with 1 s ticks, so for countTime 10000 the
                // timer runs about 11000 ms and its first tick reports about 11000 remaining.
                timer = new CountDownTimer(countTime + 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvTime.setText(DateUtil.getRecommendVoiceTime(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        ((PersonDiscoveryBean) getData().get(position)).flag = false;
                        position = -1;
                        tvTime.setText(defaultTime);
                        playIcon.setImageResource(R.drawable.icon_play_white);
                    }
                };
                timerView = tvTime;
                timer.start();
            } else {
                // When the end time has passed or was never set, the label shows zero instead of
                // counting down.
                tvTime.setText("0\"");
            }
        } else {
            // Rebinding a row that is not playing cancels the timer only if the timer writes into
            // this same recycled TextView.
            if (timerView == tvTime) {
                cancelCountDown();
            }
            playIcon.setImageResource(R.drawable.icon_play_white);
        }
    }

    void publishClick(PersonDiscoveryBean item, View view) {
        // The profile URL is the H5 base URL with the user's uid appended.
        StringBuilder url = new StringBuilder(H5UrlManager.USERINFO_H5_URL).append(item.uid);
        WebActivity.startAction(mContext,
                mContext.getResources().getString(R.string.user_central), url.toString());
    }

    protected void bindItem(BaseViewHolder holder, PersonDiscoveryBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                //发现页数据
                final int position = holder.getLayoutPosition();
                ViewGroup vgPic = holder.getView(R.id.vg_pic);

                ImageView ivDiscovery = holder.getView(R.id.iv_discovery);
                CircleImageView avatar = holder.getView(R.id.avatar);

                ViewGroup vgPlay = holder.getView(R.id.vg_play);
                ImageView ivPlay = holder.getView(R.id.iv_play);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvTag = holder.getView(R.id.tv_tag);

                //打开用户主页
                avatar.setOnClickListener(PublishClickListener.create(this, item));

                if (mode == 0) {
                    holder.setVisible(R.id.tv_tag, true);
                    // Even with mode 0, an empty subject name hides the tag.
                    if (!TextUtil.isEmpty(item.subjectName)){
                        holder.setText(R.id.tv_tag, item.subjectName);
                    } else {
                        holder.setVisible(R.id.tv_tag, false);
                    }
                } else {
                    holder.setVisible(R.id.tv_tag, false);
                }

                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, SubjectActivity.class).putExtra("tsid", item.subjectId));
                    }
                });

                ImageLoader.loadImageWithPlaceholder(avatar, item.avatarUrl, R.drawable.shape_image_error);
                ImageLoader.loadImageWithPlaceholder(ivDiscovery, item.imageUrl, R.drawable.shape_image_error);

                // A second load as a bitmap only records the image's width-to-height ratio in
                // item.distance; a 600x800 image gives 0.75. The source data is kept in the disk
                // cache.
                Glide.with(mContext)
                        .load(item.imageUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                item.distance = (float) (1.0 * resource.getWidth() / resource.getHeight());
                            }
                        });

                holder.setText(R.id.tv_name, item.nickname);
                holder.setText(R.id.tv_like, item.likeNum + "人赞");
                // setGone with true keeps the view visible, so the like count shows only when it
                // is above zero.
                holder.setGone(R.id.tv_like, item.likeNum > 0);
                //时间转换
                String timeString;
                // Durations under one second, including 0 and negatives, show 0" instead of being
                // formatted.
                if (item.count < 1) {
                    timeString = "0\"";
                } else {
                    timeString = DateUtil.getRecommendVoiceTime(item.count * 1000L);
                }
                tvTime.setText(timeString);
                updatePlayState(ivPlay, tvTime, item.flag, timeString);
                vgPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player is fetched from the AudioPlayer singleton on the first tap.
                        if (player == null) {
                            player = AudioPlayer.getInstance();
                        }
                        // Tapping the row that is already playing stops it and restores its label
                        // and icon directly.
                        if (RecommendListAdapter.this.position == position) {
                            markPlaying(-1);
                            //停止播放语音
                            player.stop();
                            //移除倒计时
                            cancelCountDown();
                            ivPlay.setImageResource(R.drawable.icon_play_white);
                            tvTime.setText(timeString);
                        } else {
                            // Another row was playing: its flag is cleared and its holder reset in
                            // place if it is on screen, otherwise that row is rebound.
                            if (RecommendListAdapter.this.position >= 0) {
                                ((PersonDiscoveryBean) getData().get(RecommendListAdapter.this.position)).flag = false;//更新数据源
                                //如果刚好能找到那个Holder就局部刷新
                                BaseViewHolder fpHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(RecommendListAdapter.this.position);
                                if (fpHolder != null) {
                                    ImageView fpIvPlay = fpHolder.getView(R.id.iv_play);
                                    TextView fpTvTime = fpHolder.getView(R.id.tv_time);
                                    fpIvPlay.setImageResource(R.drawable.icon_play_white);
                                    PersonDiscoveryBean bean = (PersonDiscoveryBean) getData().get(RecommendListAdapter.this.position);
                                    fpTvTime.setText(bean.count < 1 ? "0\"" : DateUtil.getRecommendVoiceTime(bean.count * 1000L));
                                } else {
                                    notifyItemChanged(RecommendListAdapter.this.position);
                                }
                            }

                            // Must run before updatePlayState, which reads the endTime that
                            // markPlaying derives from item.count.
                            markPlaying(position);
                            //播放语音
                            player.play(mContext, item.text);

                            // When the clip ends, stopPlaying clears the flag, position, timer and
                            // player, and the captured views are reset.
                            player.setPlayerListener(new AudioPlayer.PlayerListener() {
                                @Override
                                public void onPlayFinished() {
                                    stopPlaying();
                                    ivPlay.setImageResource(R.drawable.icon_play_white);
                                    tvTime.setText(timeString);
                                }
                            });
                            updatePlayState(ivPlay, tvTime, true, timeString);
                        }
                    }
                });
                break;
            case 2:
                //底部加载更多数据
                holder.setGone(R.id.tv_tag, !loading);
                holder.setGone(R.id.vg_loading, loading);
                // With getItemCount() 7, 7 - 1 is even and view_bottom is hidden; with 6 it is
                // shown.
                if ((getItemCount() - 1) % 2 == 0) {
                    holder.setGone(R.id.view_bottom, false);
                } else {
                    holder.setGone(R.id.view_bottom, true);
                }
                holder.getView(R.id.tv_tag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The footer switches to loading at once and stays so until
                        // setFooterLoading(false), addData or setNewData.
                        loading = true;
                        holder.setGone(R.id.tv_tag, !loading);
                        holder.setGone(R.id.vg_loading, loading);
                        //发布事件
                        RxBus.getDefault().post(new BaseEvent<>("refresh_recommend_list"));
                    }
                });
                break;
        }
    }

    //设置底部布局状态
    public void setFooterLoading(boolean loading) {
        this.loading = loading;
        // Full refresh, because the footer's position is not tracked here.
        notifyDataSetChanged();
    }

    @Override
    public void addData(@NonNull Collection newData) {
        super.addData(newData);
        // New rows end the footer's loading state; super has already cleared playback.
        loading = false;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item is cast to PersonDiscoveryBean, so the list must hold only that type.
        bindItem(baseViewHolder, (PersonDiscoveryBean) o);
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
        // Replacing the data also ends any pending footer load.
        loading = false;
    }
}
