/*
 * Shows one post and its comments, and sends new comments, likes and deletions through
 * DiscoveryPresenter. The activity reacts to bus events in receiveBaseEvent rather than to return
 * values. Each successful change (a like, a new comment or a deleted comment) reloads the whole
 * detail, which rebuilds the adapter's rows through showDetail. Voice comments take two steps: the
 * recording is uploaded first, and its "record_upload_success" event then posts the comment. The
 * adapter and the voice listener share the AudioPlayer singleton with the rest of the app.
 * playingPosition tracks which row is playing so that playback can be stopped when the rows change
 * or the screen closes.
 */
package com.dorraro.pinch.discovery;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.ToolbarStyler;
import com.dorraro.pinch.audiorecord.AudioPlayer;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityPersonDiscoveryDetailBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.RecordVoiceViewModel;
import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.DateUtil;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.util.KeyBoardUtil;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.RecordVoiceLayout;
import com.dorraro.pinch.window.dialog.BaseDialog;
import com.dorraro.pinch.window.dialog.DeleteCommentDialog;
import com.dorraro.pinch.window.dialog.ShareLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * One post with its comments. The list's first row is the post (a PersonDiscoveryCommentBean
 * holding it), the others its comments. The bar below comments in text or voice (a tap on a
 * comment answers it), and likes; one's own post can be shared or deleted
 * (PostOptionsClickListener), one's own comment deleted by a long press.
 */
public class PersonDiscoveryDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PersonDiscoveryDetail";
    private static final String EXTRA_TID = "extra_tid";
    private static final String EXTRA_DISTANCE = "extra_distance";
    /** Item type of the post row; comments are type 1. */
    private static final int TYPE_DISCOVERY = 2;

    private ActivityPersonDiscoveryDetailBinding binding;
    DiscoveryPresenter presenter;
    personDiscoveryDetailAdapter adapter;
    int tid;
    /** The picture's width / height, 0 when not known. */
    private float distance;
    /** The post, once loaded. */
    private PersonDiscoveryBean discovery;
    /** The comment being answered; 0 comments on the post. */
    private int replyCid;
    private RecordVoiceViewModel recordViewModel;

    /**
     * Starts without a known ratio, so distance is 0 and onBindViewHolder leaves the picture's
     * height as the layout sets it.
     */
    public static void start(Context context, int tid) {
        start(context, tid, 0);
    }

    public static void start(Context context, int tid, float distance) {
        Intent intent = new Intent(context, PersonDiscoveryDetailActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_DISTANCE, distance);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_person_discovery_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers on the bus before the first loadDetail below, so the events answering that
        // load reach receiveBaseEvent.
        registRxBus(true, this);
        tid = getIntent().getIntExtra(EXTRA_TID, 0);
        distance = getIntent().getFloatExtra(EXTRA_DISTANCE, 0);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        new ToolbarStyler(this, binding.toolbar);
        binding.toolbar.title.setText("动态详情");
        binding.toolbar.edit.setText("更多");
        binding.toolbar.edit.setOnClickListener(this);

        presenter = new DiscoveryPresenter(this);
        recordViewModel = new RecordVoiceViewModel(this);
        adapter = new personDiscoveryDetailAdapter();
        binding.discoveryList.setLayoutManager(new LinearLayoutManager(this));
        binding.discoveryList.setAdapter(adapter);
        // Pull-to-refresh reloads the same post. The spinner is turned off by either the detail
        // event or the error event.
        binding.swipeContainer.setOnRefreshListener(() -> presenter.loadDetail(tid));

        binding.inputCmt.setImeOptions(EditorInfo.IME_ACTION_SEND);
        binding.inputCmt.setOnEditorActionListener((v, actionId, event) -> {
            String text = binding.inputCmt.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                // A text-only comment sends null audio with length 0. replyCid picks the post (0)
                // or the comment being answered. The box is cleared only when
                // "DISCOVERY_POST_NEW_COMMENT" arrives, so a failed send keeps the text. Returning
                // true consumes the send action even when the text is empty.
                presenter.postComment(tid, replyCid, text, null, 0);
            }
            return true;
        });
        binding.ivLeft.setOnClickListener(this);
        binding.vgComment.setOnClickListener(this);
        binding.ivLike.setOnClickListener(this);
        binding.rvlLayout.setRightText("发送");
        binding.rvlLayout.setOnRecordVoiceListener(new VoiceCommentListener());

        // The first load is not started by a pull, so the spinner is shown by hand.
        binding.swipeContainer.setRefreshing(true);
        presenter.loadDetail(tid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                showOptions();
                break;
            case R.id.iv_left:
                // Toggles the voice-recording panel; the successful-comment branch hides it again.
                binding.rvlLayout.setVisibility(binding.rvlLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.vg_comment:
                reply(null);
                break;
            case R.id.iv_like:
                // discovery stays null until the first detail arrives, so taps on the star before
                // then do nothing. The star shows the current state, and the call made is its
                // opposite.
                if (discovery != null) {
                    if (discovery.liked) {
                        presenter.unlikeDiscovery(tid);
                    } else {
                        presenter.likeDiscovery(tid);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Answers the comment, or the post when comment is null.
     */
    private void reply(PersonDiscoveryCommentBean comment) {
        // 0 means a comment on the post itself. This value is sent with both text and voice
        // comments until a successful post resets it.
        replyCid = comment == null ? 0 : comment.commentId;
        binding.inputCmt.setHint(comment == null ? "说点什么…" : "回复 " + comment.nickname);
        binding.inputCmt.requestFocus();
        KeyBoardUtil.showKeyboard(this, binding.inputCmt);
    }

    /**
     * Share (left), delete (middle) or cancel for one's own post.
     */
    private void showOptions() {
        DeleteCommentDialog dialog = (DeleteCommentDialog) new DeleteCommentDialog.DeleteCommentDialogBuilder()
                .setShowLeft(true)
                .setContext(this)
                .build();
        dialog.setListener(new PostOptionsClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Delete or cancel for one's own comment.
     */
    private void showCommentOptions(final PersonDiscoveryCommentBean comment) {
        final DeleteCommentDialog dialog = (DeleteCommentDialog) new DeleteCommentDialog.DeleteCommentDialogBuilder()
                .setShowLeft(false)
                .setContext(this)
                .build();
        dialog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void midClick() {
                dialog.dismiss();
                // A successful delete sends "DISCOVERY_DELETE_COMMENT", which reloads the detail
                // so the row disappears.
                presenter.deleteComment(tid, comment.commentId);
            }

            @Override
            public void rightClick(String str) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showDetail(DiscoveryModel model) {
        discovery = presenter.toPersonDiscoveryBean(model);
        // The head row carries the post in its discovery field. The adapter reads the post row at
        // index 0 for the picture, and PostOptionsClickListener reads it there for sharing.
        PersonDiscoveryCommentBean head = new PersonDiscoveryCommentBean(TYPE_DISCOVERY);
        head.discovery = discovery;
        List<PersonDiscoveryCommentBean> rows = new ArrayList<>();
        rows.add(head);
        rows.addAll(presenter.convertComments(model));
        // setNewData decides from the head row's imageUrl whether the picture must be fetched
        // again.
        adapter.setNewData(rows);
        binding.likeNum.setText(String.valueOf(discovery.likeNum));
        binding.commentNum.setText(String.valueOf(discovery.commentNum));
        // Counts and star come from the reloaded post, so after a like they show the server's
        // values, not a local guess.
        binding.ivLike.setImageResource(discovery.liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        // The "more" button (share or delete) is offered only when the post's uid is the signed-in
        // user.
        binding.toolbar.edit.setVisibility(discovery.uid == UserSession.getInstance().getUserId() ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.msg) {
            case "DISCOVERY_DETAIL":
                binding.swipeContainer.setRefreshing(false);
                showDetail((DiscoveryModel) baseEvent.data);
                break;
            case "discovery_detail_error":
                binding.swipeContainer.setRefreshing(false);
                ToastUtils.showShort(mContext, "加载失败");
                break;
            case "discovery_detail_delete":
                ToastUtils.showShort(mContext, "该动态已被删除");
                finish();
                break;
            case "DISCOVERY_LIKE":
            case "DISCOVERY_DELETE_COMMENT":
                // Both successes reload the whole detail instead of patching rows or counts.
                presenter.loadDetail(tid);
                break;
            case "DISCOVERY_LIKE_ERROR":
                ToastUtils.showShort(mContext, "操作失败");
                break;
            case "DISCOVERY_POST_NEW_COMMENT":
                ToastUtils.showShort(mContext, "评论成功");
                binding.inputCmt.setText("");
                binding.inputCmt.setHint("说点什么…");
                replyCid = 0;
                // Resets everything that pointed at the sent comment before reloading: the text,
                // the hint, the reply target, the recording, the panel and the keyboard.
                clearRecording();
                binding.rvlLayout.setVisibility(View.GONE);
                KeyBoardUtil.hideKeyboard(this, binding.inputCmt);
                presenter.loadDetail(tid);
                break;
            case "DISCOVERY_DELETE_COMMENT_ERROR":
            case "DISCOVERY_DELETE_ERROR":
                ToastUtils.showShort(mContext, "删除失败");
                break;
            case "DISCOVERY_DELETE":
                ToastUtils.showShort(mContext, "删除成功");
                finish();
                break;
            case "record_upload_success":
                // data is the uploaded clip's URL. The comment goes to the current replyCid, and
                // its length is read from the recording layout, so the layout must not be reset
                // between sending and this event.
                presenter.postComment(tid, replyCid, null, (String) baseEvent.data, binding.rvlLayout.getAudioLength());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        registRxBus(false, this);
        binding.rvlLayout.setOnRecordVoiceListener(null);
        // Stops the shared player only when one of this list's rows is playing. Playback started
        // elsewhere is left alone.
        if (adapter.playingPosition >= 0) {
            AudioPlayer.getInstance().stop();
        }
        super.onDestroy();
    }

    /**
     * Records a voice comment; "send" uploads it, and the upload's URL is posted as the comment.
     */
    private class VoiceCommentListener implements RecordVoiceLayout.OnRecordVoiceListener {
        @Override
        public void onStartRecord() {
            // The callback passed to startRecord resets the layout and drops the recording.
            AudioPlayer.getInstance().startRecord(PersonDiscoveryDetailActivity.this::clearRecording);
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
        public void onPausePlayRecord() {
            AudioPlayer.getInstance().pausePlaying();
        }

        @Override
        public void onRestorePlay() {
            AudioPlayer.getInstance().resumePlaying();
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
        public void onRemainingRecord() {
            clearRecording();
        }

        @Override
        public void onRightNext() {
            // Uploads the file at the player's record path under the session's token and user id.
            // The result comes back as the "record_upload_success" event.
            recordViewModel.uploadAlioss(UserSession.getInstance().getAccessToken(),
                    UserSession.getInstance().getUserId(), AudioPlayer.getInstance().getRecordPath(), 2);
        }
    }

    private void clearRecording() {
        // Resets the panel's display first, then discards the player's recording.
        binding.rvlLayout.resetRecordVoice();
        AudioPlayer.getInstance().cancelRecording();
    }

    /**
     * The post row and the comment rows. The post's picture comes back through setImageImpl
     * (DetailBitmapConsumer); one voice clip plays at a time.
     */
    class personDiscoveryDetailAdapter extends RecyclerView.Adapter<personDiscoveryDetailAdapter.Holder> {
        /**
         * Row 0 is always the post and the rest are comments, since showDetail builds the list in
         * that order.
         */
        private final List<PersonDiscoveryCommentBean> data = new ArrayList<>();
        private Bitmap image;
        /** The row whose clip plays, -1 for none. */
        int playingPosition = -1;

        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;
            final TextView time;
            final TextView content;
            final ImageView image;
            final View play;
            final ImageView playIcon;
            final TextView length;
            final TextView subject;

            Holder(View view) {
                super(view);
                avatar = view.findViewById(R.id.avatar);
                name = view.findViewById(R.id.tv_name);
                time = view.findViewById(R.id.tv_discovery_time);
                content = view.findViewById(R.id.tv_discovery_content);
                image = view.findViewById(R.id.iv_discovery);
                play = view.findViewById(R.id.vg_play);
                playIcon = view.findViewById(R.id.iv_play);
                length = view.findViewById(R.id.tv_time);
                subject = view.findViewById(R.id.tv_subject);
            }
        }

        List<PersonDiscoveryCommentBean> getData() {
            return data;
        }

        void setNewData(List<PersonDiscoveryCommentBean> rows) {
            // The picture is fetched again only on the first load or when the post's imageUrl
            // changed. A reload after a like keeps the same URL, so the cached bitmap stays and no
            // request is made.
            boolean newImage = data.isEmpty() || !TextUtils.equals(data.get(0).discovery.imageUrl, rows.get(0).discovery.imageUrl);
            data.clear();
            data.addAll(rows);
            if (newImage) {
                // Clears the old bitmap so that, while the new one loads or if the URL is empty,
                // the post row shows the error shape.
                image = null;
                if (!TextUtils.isEmpty(rows.get(0).discovery.imageUrl)) {
                    BitmapUtils.loadUserIcon(mContext, rows.get(0).discovery.imageUrl)
                            .subscribe(DetailBitmapConsumer.create(this), DetailThrowableConsumer.create(this));
                }
            }
            // Any reload can move rows, so a playing clip is stopped and no row is marked as
            // playing.
            if (playingPosition >= 0) {
                AudioPlayer.getInstance().stop();
            }
            playingPosition = -1;
            notifyDataSetChanged();
        }

        void setImageImpl(Bitmap bitmap) {
            image = bitmap;
            // Only the post row shows the picture, so only row 0 is rebound.
            notifyItemChanged(0);
        }

        void showFailedImpl(Throwable throwable) {
            L.e(TAG, "image load failed: " + throwable);
        }

        private void setPlayingPosition(int position) {
            playingPosition = position;
            // A full refresh repaints the icons of both the row that stopped and the row that
            // started.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The item type chooses the layout in onCreateViewHolder: TYPE_DISCOVERY gets the
            // header layout, and any other type gets the comment layout.
            return data.get(position).getItemType();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_DISCOVERY
                    ? R.layout.item_discovery_detail_header : R.layout.item_discovery_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final PersonDiscoveryCommentBean row = data.get(position);
            final String audioUrl;
            if (row.getItemType() == TYPE_DISCOVERY) {
                PersonDiscoveryBean post = row.discovery;
                ImageLoader.loadImageWithPlaceholder(holder.avatar, post.avatarUrl, R.drawable.head_bg_def);
                holder.name.setText(post.nickname);
                holder.time.setText(DateUtil.getTime(post.time));
                holder.content.setText(post.content);
                holder.content.setVisibility(TextUtils.isEmpty(post.content) ? View.GONE : View.VISIBLE);
                if (distance > 0) {
                    // Height is screen width divided by the ratio. For example, a 1080-pixel-wide
                    // screen and distance 1.5 give a 720-pixel-high picture.
                    holder.image.getLayoutParams().height = (int) (DisplayUtil.getScreenWH(mContext)[0] / distance);
                }
                if (image != null) {
                    holder.image.setImageBitmap(image);
                } else {
                    holder.image.setImageResource(R.drawable.shape_image_error);
                }
                holder.subject.setText(TextUtils.isEmpty(post.subjectName) ? "" : "# " + post.subjectName);
                // The length is shown with a seconds mark, so an audioLength of 12 reads 12".
                holder.length.setText(post.audioLength + "\"");
                audioUrl = post.audioUrl;
            } else {
                ImageLoader.loadImageWithPlaceholder(holder.avatar, row.avatarUrl, R.drawable.head_bg_def);
                // When replyNick is empty, only the author's name is shown. Otherwise it reads as
                // the author answering replyNick.
                holder.name.setText(TextUtils.isEmpty(row.replyNick) ? row.nickname : row.nickname + " 回复 " + row.replyNick);
                holder.time.setText(row.time);
                holder.content.setText(row.content);
                holder.content.setVisibility(TextUtils.isEmpty(row.content) ? View.GONE : View.VISIBLE);
                holder.length.setText(row.audioLength + "\"");
                audioUrl = row.audioUrl;
                // A tap makes this comment the reply target for the next text or voice comment.
                holder.itemView.setOnClickListener(v -> reply(row));
                holder.itemView.setOnLongClickListener(v -> {
                    boolean own = row.uid == UserSession.getInstance().getUserId();
                    if (own) {
                        showCommentOptions(row);
                    }
                    // The long press is consumed only on one's own comment; on others it returns
                    // false and nothing opens.
                    return own;
                });
            }
            // The play control is hidden for rows without audio, so the listener below only fires
            // for rows that have a URL.
            holder.play.setVisibility(TextUtils.isEmpty(audioUrl) ? View.GONE : View.VISIBLE);
            holder.playIcon.setImageResource(position == playingPosition ? R.drawable.icon_pause_white : R.drawable.icon_play_white);
            holder.play.setOnClickListener(v -> {
                // Reads the adapter position at click time instead of the bound position, which
                // may be stale after rows change. Tapping the playing row stops it; tapping any
                // other row switches playback to it.
                if (holder.getAdapterPosition() == playingPosition) {
                    AudioPlayer.getInstance().stop();
                    setPlayingPosition(-1);
                } else {
                    // The player is a singleton, so each new clip replaces the listener. When the
                    // clip finishes, no row is left marked as playing.
                    AudioPlayer.getInstance().setPlayerListener(new AudioPlayer.PlayerListener() {
                        @Override
                        public void onPlayFinished() {
                            setPlayingPosition(-1);
                        }
                    });
                    AudioPlayer.getInstance().play(mContext, audioUrl);
                    setPlayingPosition(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * A static nested class that holds the activity and dialog explicitly. Left shares the post,
     * middle deletes it and right only closes the dialog.
     */
    private static final class PostOptionsClickListener extends BaseDialog.DialogClickListener {
        final PersonDiscoveryDetailActivity activity;
        final DeleteCommentDialog dialog;

        PostOptionsClickListener(PersonDiscoveryDetailActivity personDiscoveryDetailActivity,
                                        DeleteCommentDialog deleteCommentDialog) {
            super();
            this.activity = personDiscoveryDetailActivity;
            this.dialog = deleteCommentDialog;
        }

        @Override
        public void leftClick() {
            dialog.dismiss();
            try {
                // Fetches the share image from the post row's imageUrl. It writes the bitmap to a
                // file named after that URL with "thumb_share.jpg" appended, then shares it with
                // the post's tid. A failed load shows a toast instead.
                BitmapUtils.loadShareImage(activity.mContext,
                        ((PersonDiscoveryCommentBean) activity.adapter.getData().get(0)).discovery.imageUrl)
                        .subscribe(bitmap -> {
                                    ShareInfo info = new ShareInfo();
                                    info.setBitmap(bitmap);
                                    info.setBitmapUrl(FileUtils.writeBitmap(activity.mContext, bitmap,
                                            ((PersonDiscoveryCommentBean) activity.adapter.getData().get(0)).discovery.imageUrl
                                                    + "thumb_share.jpg"));
                                    info.setShareCode("");
                                    info.setTid(activity.tid);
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
                // A successful delete arrives as "DISCOVERY_DELETE", which shows a toast and
                // closes the screen.
                activity.presenter.deleteDiscovery(activity.tid);
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void rightClick(String str) {
            dialog.dismiss();
        }
    }
}
