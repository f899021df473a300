/*
 * Binds each room, held as room info paired with media info, into a list row. Each row shows
 * avatars for up to four seat occupants, an invite button on the first row, and a lock or playback
 * status on every other row. When the adapter holds exactly one item, a different layout is
 * inflated and view type -2 selects the no-data view. Retry, avatar loading and dialog dismissal
 * are delegated to the owning fragment.
 */
package com.dorraro.pinch.watching;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.friend.FriendListViewModel;
import com.dorraro.pinch.util.Json2Proto;

import impb.Impb;

import java.util.List;

/**
 * 当前在看视频的adapter
 */
class CurrWatchingAdapter extends BaseQuickAdapter<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>, BaseViewHolder> {
    /**
     * Owning fragment, which supplies the context, strings, avatar loading, the retry request and
     * the dialog.
     */
    final ChatRoomDetailFragment fragment;

    CurrWatchingAdapter(ChatRoomDetailFragment fragment, @LayoutRes int contentLayoutId, @Nullable List<Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo>> data) {
        super(contentLayoutId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, Json2Proto.PbContainer2<Impb.MsgRoomInfo, Impb.MsgRoomMediaInfo> container) {
        // -1: error view, -2: no data view
        if (getItemViewType(holder.getAdapterPosition()) == -1) {
            holder.setVisible(R.id.ll_error, true);
            holder.setGone(R.id.ll_no_data, false);
            // Tapping the error area asks the fragment to request the list again.
            holder.getView(R.id.ll_error).setOnClickListener(v -> {
                fragment.requestCurrWatchingList();
            });
        } else if (getItemViewType(holder.getAdapterPosition()) == -2) {
            // In BaseQuickAdapter's holder, setGone with false hides a view and with true shows
            // it, so this hides the error area and shows the no-data area.
            holder.setGone(R.id.ll_error, false);
            holder.setGone(R.id.ll_no_data, true);
        }
        Impb.MsgRoomInfo msgRoomInfo = container.item1;
        List<Impb.MsgRoomInfo.RoomSeatInfo> seatsList = msgRoomInfo.getSeatsList();
        int size = seatsList.size();
        LinearLayout itemLlIcons = holder.getView(R.id.dialog_item_ll_icons);
        // Rows are recycled, so icons from an earlier binding are removed first; otherwise they
        // would pile up.
        itemLlIcons.removeAllViews();
        for (int i = 0; i < size; i++) {
            // Caps the avatars at four, so a room with 6 seats shows 4 icons.
            if (i == 4) break;
            long uid = seatsList.get(i).getUid();
            View inflate = View.inflate(fragment.getContext(), R.layout.layout_chat_room_item_icon, null);
            ImageView icon = inflate.findViewById(R.id.item_iv_user_icon);
            ImageView sex = inflate.findViewById(R.id.item_iv_user_sex);
            itemLlIcons.addView(inflate);
            // A default head is shown until setSexAndHead fills in this uid's avatar and sex
            // badge.
            icon.setImageResource(R.drawable.head_bg_def);
            fragment.setSexAndHead(holder, uid, icon, sex);

        }
        // With fewer than four icons, for example 2 occupants, one extra icon slot is appended,
        // making 3, and a sex badge is hidden through the holder.
        if (itemLlIcons.getChildCount() < 4) {
            View inflate = View.inflate(fragment.getContext(), R.layout.layout_chat_room_item_icon, null);
            itemLlIcons.addView(inflate);
            holder.setVisible(R.id.item_iv_user_sex, false);
        }
        Impb.MsgRoomMediaInfo msgRoomMediaInfo = container.item2;
        TextView videoState = holder.getView(R.id.dialog_item_video_state);
        ImageView dialogItemIvInviteFriend = holder.getView(R.id.dialog_item_iv_invite_friend);
        // Both views are reset to GONE before one is chosen, because a recycled row may have
        // either one visible.
        dialogItemIvInviteFriend.setVisibility(View.GONE);
        videoState.setVisibility(View.GONE);
        if (holder.getAdapterPosition() == 0) {
            dialogItemIvInviteFriend.setVisibility(View.VISIBLE);
            dialogItemIvInviteFriend.setOnClickListener(v -> {
                fragment.sameVideoRoomDialog.dismiss();
                FriendListViewModel vm = new FriendListViewModel(v.getContext());
            });
        } else {
            videoState.setVisibility(View.VISIBLE);
            // A locked room shows the locked text ahead of any media state; otherwise a started
            // video reads as playing and an unstarted one as waiting.
            if (msgRoomInfo.getLocked()) {
                videoState.setText(fragment.getString(R.string.room_locked));
            } else if (msgRoomMediaInfo != null) {
                if (msgRoomMediaInfo.getStarted()) {
                    videoState.setText(fragment.getString(R.string.video_play));
                } else {
                    videoState.setText(fragment.getString(R.string.video_wait));
                }
            }

        }
    }

    @Override
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        int itemCount = getItemCount();
        // With a single item, the row is inflated from the curr-watching list layout instead of
        // the given one.
        if (itemCount == 1) {
            layoutResId = R.layout.dialog_layout_item_curr_watching_list;
        }
        return super.getItemView(layoutResId, parent);
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        // A single item is reported as view type -2, which convert treats as the no-data case; any
        // other count uses the base type.
        if (itemCount == 1) {
            return -2;
        }
        return super.getItemViewType(position);
    }

}
