/*
 * Shows one user's posts in a paged RecyclerView fed by DiscoveryPresenter and, on the signed-in
 * user's own list, offers share and delete. load(offset) asks the presenter for a page and keeps
 * its offset in loadingOffset, which blocks further loads until onLoaded or onError clears it.
 * Offset 0 replaces the rows and any other offset appends. The adapter holds the rows, bitmaps
 * cached by position with the positions already requested, and the row whose voice clip plays. Bus
 * messages about deletes arrive in receiveBaseEvent, and DISCOVERY_DELETE reloads from offset 0.
 */
package com.dorraro.pinch.discovery;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.ToolbarStyler;
import com.dorraro.pinch.audiorecord.AudioPlayer;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityPersonDiscoveryBinding;
import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.DateUtil;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.DeleteCommentDialog;
import com.dorraro.pinch.window.dialog.ShareLauncher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A user's posts, newest first, 20 a page (pull to refresh, more on reaching the end). A tap opens
 * the post; on one's own list a long press offers share and delete (PostOptionsClickListener).
 */
public class PersonDiscoveryActivity extends BaseActivity implements DiscoveryCallback {
    private static final String TAG = "PersonDiscoveryActivity";
    private static final String EXTRA_UID = "extra_uid";
    /**
     * Paging stops at a page shorter than this: onLoaded sets hasMore from it, so 20 posts keep it
     * true and 7 set it false.
     */
    private static final int PAGE_SIZE = 20;

    private ActivityPersonDiscoveryBinding binding;
    /**
     * Package-private so PostOptionsClickListener can reach the presenter and the adapter's rows.
     */
    DiscoveryPresenter presenter;
    PersonDiscoveryAdapter adapter;
    /** Whose posts. */
    private long uid;
    /** The offset of the page on its way, -1 when none is. */
    private int loadingOffset = -1;
    /** The last page was full, so there may be more. */
    private boolean hasMore = true;

    /**
     * The posts of the user uid (the page's "toTweet").
     */
    public static void start(Activity activity, long uid) {
        Intent intent = new Intent(activity, PersonDiscoveryActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        activity.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_person_discovery);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here so receiveBaseEvent gets bus messages; onDestroy unregisters.
        registRxBus(true, this);
        // A missing extra gives uid 0, which isOwn then compares with the signed-in id.
        uid = getIntent().getLongExtra(EXTRA_UID, 0);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        new ToolbarStyler(this, binding.toolbar);
        binding.toolbar.title.setText(isOwn() ? "我的动态" : "TA的动态");

        presenter = new DiscoveryPresenter(this, this);
        adapter = new PersonDiscoveryAdapter(binding.discoveryList);
        binding.discoveryList.setLayoutManager(new LinearLayoutManager(this));
        binding.discoveryList.setAdapter(adapter);
        binding.discoveryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Runs on every scroll step; once the last row is visible it asks for the page
                // after the rows held, for example offset 40 when 40 rows are loaded. Repeats
                // while that page is pending are dropped by load, and hasMore stops requests after
                // a short page.
                if (hasMore && adapter.getItemCount() > 0
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(adapter.getData().size());
                }
            }
        });
        // A pull while another page is pending is dropped by load; the spinner then stops when
        // that page returns.
        binding.swipeContainer.setOnRefreshListener(() -> load(0));
        // Setting the spinner from code does not call the refresh listener, so the first page is
        // requested explicitly on the next line.
        binding.swipeContainer.setRefreshing(true);
        load(0);
    }

    private boolean isOwn() {
        return uid == UserSession.getInstance().getUserId();
    }

    private void load(int offset) {
        // One page at a time: any call while loadingOffset is 0 or more returns at once, whatever
        // offset it asks for.
        if (loadingOffset >= 0) {
            return;
        }
        loadingOffset = offset;
        presenter.loadTweets(uid, offset);
    }

    @Override
    public void onLoaded(List<PersonDiscoveryBean> pdbs) {
        // loadingOffset still holds the offset this page was asked for, so 0 means a first load or
        // refresh and the rows are replaced.
        if (loadingOffset == 0) {
            adapter.setNewData(pdbs);
        } else {
            adapter.addData(pdbs);
        }
        hasMore = pdbs.size() >= PAGE_SIZE;
        loadingOffset = -1;
        binding.swipeContainer.setRefreshing(false);
    }

    @Override
    public void onError() {
        // Clearing loadingOffset lets the next scroll or pull try again; rows already shown stay.
        loadingOffset = -1;
        binding.swipeContainer.setRefreshing(false);
        ToastUtils.showShort(mContext, "加载失败");
    }

    /**
     * Share (left), delete (middle) or cancel for the post at position.
     */
    private void showOptions(int position) {
        DeleteCommentDialog dialog = (DeleteCommentDialog) new DeleteCommentDialog.DeleteCommentDialogBuilder()
                .setShowLeft(true)
                .setContext(this)
                .build();
        // The position is fixed at the long press; each button looks the post up again in the
        // adapter's rows.
        dialog.setListener(new PostOptionsClickListener(this, dialog, position));
        dialog.show();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.msg) {
            // Reloads from offset 0 so the removed post leaves the list and paging starts over.
            case "DISCOVERY_DELETE":
                ToastUtils.showShort(mContext, "删除成功");
                binding.swipeContainer.setRefreshing(true);
                load(0);
                break;
            case "DISCOVERY_DELETE_ERROR":
                ToastUtils.showShort(mContext, "删除失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        registRxBus(false, this);
        // A clip is stopped only if a row of this list is marked as playing.
        if (adapter.playingPosition >= 0) {
            AudioPlayer.getInstance().stop();
        }
        super.onDestroy();
    }

    /**
     * The rows of the list. Pictures are loaded once each (ActivityBitmapConsumer hands them back by
     * index); one voice clip plays at a time.
     */
    class PersonDiscoveryAdapter extends RecyclerView.Adapter<PersonDiscoveryAdapter.Holder> {
        private final RecyclerView recyclerView;
        private final List<PersonDiscoveryBean> data = new ArrayList<>();
        /**
         * Keyed by adapter position; setImageImpl stores one and redraws just that row, whose next
         * bind finds the bitmap.
         */
        private final SparseArray<Bitmap> images = new SparseArray<>();
        /**
         * Positions already sent for loading, kept after success or failure, so rebinding a row
         * never requests its picture twice within one data set.
         */
        private final Set<Integer> requested = new HashSet<>();
        /** The row whose clip plays, -1 for none. */
        int playingPosition = -1;

        class Holder extends RecyclerView.ViewHolder {
            final TextView time;
            final TextView content;
            final ImageView image;
            final View play;
            final ImageView playIcon;
            final TextView length;
            final TextView subject;
            final TextView like;
            final TextView comment;

            Holder(View view) {
                super(view);
                time = view.findViewById(R.id.tv_discovery_time);
                content = view.findViewById(R.id.tv_discovery_content);
                image = view.findViewById(R.id.iv_discovery);
                play = view.findViewById(R.id.vg_play);
                playIcon = view.findViewById(R.id.iv_play);
                length = view.findViewById(R.id.tv_time);
                subject = view.findViewById(R.id.tv_subject);
                like = view.findViewById(R.id.tv_like);
                comment = view.findViewById(R.id.tv_comment);
            }
        }

        PersonDiscoveryAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        List<PersonDiscoveryBean> getData() {
            return data;
        }

        void setNewData(List<PersonDiscoveryBean> beans) {
            // Bitmaps and requested positions are keyed by position, which now refers to other
            // posts, so both are dropped with the rows.
            data.clear();
            images.clear();
            requested.clear();
            // The playing clip is stopped too, since its row index no longer names the same post.
            if (playingPosition >= 0) {
                AudioPlayer.getInstance().stop();
            }
            setPlayingPosition(-1);
            addData(beans);
        }

        void addData(List<PersonDiscoveryBean> beans) {
            data.addAll(beans);
            notifyDataSetChanged();
        }

        void setPlayingPosition(int position) {
            playingPosition = position;
            // Redraws every row, so the old row's icon goes back to play and the new one shows
            // pause.
            notifyDataSetChanged();
        }

        void setImageImpl(int index, Bitmap bitmap) {
            images.put(index, bitmap);
            notifyItemChanged(index);
        }

        void showFailedImpl(Throwable throwable) {
            L.e(TAG, "image load failed: " + throwable);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_discovery, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final PersonDiscoveryBean bean = data.get(position);
            holder.time.setText(DateUtil.getTime(bean.time));
            holder.content.setText(bean.content);
            holder.content.setVisibility(TextUtils.isEmpty(bean.content) ? View.GONE : View.VISIBLE);
            // Until a bitmap is stored the row shows the error shape, and a post without imageUrl
            // keeps it.
            Bitmap bitmap = images.get(position);
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.image.setImageResource(R.drawable.shape_image_error);
                // requested.add is false for a position already in the set, so each position
                // starts at most one load.
                if (!TextUtils.isEmpty(bean.imageUrl) && requested.add(position)) {
                    BitmapUtils.loadUserIcon(mContext, bean.imageUrl)
                            .subscribe(ActivityBitmapConsumer.create(this, position), ActivityErrorConsumer.create(this));
                }
            }
            holder.play.setVisibility(TextUtils.isEmpty(bean.audioUrl) ? View.GONE : View.VISIBLE);
            // The length is followed by a double quote; for example, 12 shows as 12".
            holder.length.setText(bean.audioLength + "\"");
            holder.playIcon.setImageResource(position == playingPosition ? R.drawable.icon_pause_white : R.drawable.icon_play_white);
            holder.play.setOnClickListener(v -> {
                // The holder's current position is read at click time rather than the bound one. A
                // tap on the playing row stops it; a tap on any other row sets a fresh finish
                // listener, plays that clip and marks this row as playing.
                if (holder.getAdapterPosition() == playingPosition) {
                    AudioPlayer.getInstance().stop();
                    setPlayingPosition(-1);
                } else {
                    AudioPlayer.getInstance().setPlayerListener(new PlayFinishedListener(this));
                    AudioPlayer.getInstance().play(mContext, bean.audioUrl);
                    setPlayingPosition(holder.getAdapterPosition());
                }
            });
            holder.subject.setText(TextUtils.isEmpty(bean.subjectName) ? "" : "# " + bean.subjectName);
            holder.like.setText(bean.likeNum + "人赞");
            holder.comment.setText(bean.commentNum + "条评论");
            holder.itemView.setOnClickListener(v -> PersonDiscoveryDetailActivity.start(mContext, bean.tid));
            holder.itemView.setOnLongClickListener(v -> {
                // Only one's own list handles the long press; returning false elsewhere leaves it
                // unconsumed.
                if (isOwn()) {
                    showOptions(holder.getAdapterPosition());
                }
                return isOwn();
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Static, holding the activity and the position captured at the long press; each button acts
     * on the post at that position in the adapter's rows.
     */
    private static final class PostOptionsClickListener extends BaseDialog.DialogClickListener {
        final PersonDiscoveryActivity activity;
        final DeleteCommentDialog dialog;
        final int position;

        PostOptionsClickListener(PersonDiscoveryActivity personDiscoveryActivity,
                                  DeleteCommentDialog deleteCommentDialog, int position) {
            super();
            this.activity = personDiscoveryActivity;
            this.dialog = deleteCommentDialog;
            this.position = position;
        }

        @Override
        public void leftClick() {
            dialog.dismiss();
            try {
                // Share loads the post's imageUrl through loadShareImage and writes the bitmap to
                // a file named from imageUrl plus "thumb_share.jpg". It then passes bitmap, file
                // path and tid to ShareLauncher with 260 as it stands. A failed image load shows a
                // toast, and an exception thrown while setting up the load is caught and ignored.
                BitmapUtils.loadShareImage(activity.mContext,
                        ((PersonDiscoveryBean) activity.adapter.getData().get(position)).imageUrl)
                        .subscribe(bitmap -> {
                                    ShareInfo info = new ShareInfo();
                                    info.setBitmap(bitmap);
                                    info.setBitmapUrl(FileUtils.writeBitmap(activity.mContext, bitmap,
                                            ((PersonDiscoveryBean) activity.adapter.getData().get(position)).imageUrl
                                                    + "thumb_share.jpg"));
                                    info.setShareCode("");
                                    info.setTid(((PersonDiscoveryBean) activity.adapter.getData().get(position)).tid);
                                    ShareLauncher.shareContent(activity, info, 260);
                                },
                                throwable -> ToastUtils.showShort(activity.mContext, "加载图片失败"));
            } catch (Exception e) { }
        }

        @Override
        public void midClick() {
            super.midClick();
            dialog.dismiss();
            try {
                // Delete asks the presenter by tid; nothing here waits for the outcome.
                activity.presenter.deleteDiscovery(((PersonDiscoveryBean) activity.adapter.getData().get(position)).tid);
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void rightClick(String str) {
            // Cancel only closes the dialog.
            dialog.dismiss();
        }
    }

    private static final class PlayFinishedListener implements AudioPlayer.PlayerListener {
        final PersonDiscoveryActivity.PersonDiscoveryAdapter adapter;

        PlayFinishedListener(PersonDiscoveryActivity.PersonDiscoveryAdapter personDiscoveryAdapter) {
            this.adapter = personDiscoveryAdapter;
        }

        @Override
        public void onPlayFinished() {
            // The clip ended, so no row is playing and every row redraws with the play icon.
            adapter.setPlayingPosition(-1);
        }
    }
}
