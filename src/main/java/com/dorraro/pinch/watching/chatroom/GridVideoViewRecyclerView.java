/*
 * Shows the room's seats as a three-column grid through a nested adapter made in
 * initViewContainer. update rebuilds the adapter's list of GridVideoItemBean from the seat list,
 * and the mute, forbid, timer and volume methods then change single beans found by uid.
 * onBindViewHolder binds a bean to item_grid_video and, when the seat should show video, puts in a
 * SurfaceView cached per uid and set up with the RtcEngine as local or remote video. Callers fill
 * in which remote users count as decoded through getDecodedViewUList, and clear empties the seats,
 * the decoded uids and the cached views together.
 */
package com.dorraro.pinch.watching.chatroom;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dorraro.pinch.databinding.ItemGridVideoBinding;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.video.openlive.bean.RtcEngine4Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import impb.Impb;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The seats of a live room, three to a row (item_grid_video). A taken seat shows its user, with
 * the user's video once the engine has it (one's own at once, another's after its first frame
 * was decoded) unless it is muted or forbidden; an empty seat shows the add mark.
 */
public class GridVideoViewRecyclerView extends RecyclerView {
    private static final int SPAN_COUNT = 3;

    private GridVideoAdapter adapter;

    public GridVideoViewRecyclerView(Context context) {
        super(context);
    }

    public GridVideoViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridVideoViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the grid up for a room; update() then fills its seats.
     */
    public void initViewContainer(Activity activity, int roomType, List<Impb.MsgRoomInfo.RoomSeatInfo> seats,
                                                                boolean isStudio) {
        // A new adapter on each call, so earlier seats and cached video views go with the old one.
        adapter = new GridVideoAdapter(activity);
        setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));
        setAdapter(adapter);
    }

    /**
     * Narrowed to GridVideoAdapter so callers reach update and the seat methods without a cast;
     * null until initViewContainer has run.
     */
    @Override
    public GridVideoAdapter getAdapter() {
        return adapter;
    }

    public static class GridVideoAdapter extends RecyclerView.Adapter<GridVideoAdapter.Holder> {
        /** The loudness (0-255) from which a seat counts as speaking. */
        private static final int SPEAKING_VOLUME = 10;

        private final Activity activity;
        private final List<GridVideoItemBean> data = new ArrayList<>();
        /** The users whose video the engine has decoded. */
        private final List<Integer> decodedViewUList = new ArrayList<>();
        /** Each user's video view, kept across rebinds. */
        private final Map<Long, SurfaceView> videoViews = new HashMap<>();
        /**
         * One handler shared by every bound row.
         */
        private final GridVideoItemBean.HandleEvent handle = new GridVideoItemBean.HandleEvent();

        static class Holder extends RecyclerView.ViewHolder {
            final ItemGridVideoBinding binding;

            Holder(ItemGridVideoBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        GridVideoAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * The live list, not a copy; update replaces its contents in place.
         */
        public List<GridVideoItemBean> getData() {
            return data;
        }

        /**
         * Returned itself, so uids that callers add count at the next bind of that seat.
         */
        public List<Integer> getDecodedViewUList() {
            return decodedViewUList;
        }

        /**
         * The seats as the room now has them; a seat keeping its user keeps its mute states.
         */
        public void update(List<Impb.MsgRoomInfo.RoomSeatInfo> seats, boolean isStudio, long creator) {
            List<GridVideoItemBean> beans = new ArrayList<>();
            for (int i = 0; i < seats.size(); i++) {
                Impb.MsgRoomInfo.RoomSeatInfo seat = seats.get(i);
                // A bean is reused only when the same position held the same uid: old [A, C] and
                // new [A, B] keep A's bean and make a new one for B, and a user moving to another
                // seat gets a new bean.
                GridVideoItemBean bean = i < data.size() && data.get(i).uid.get() == seat.getUid() ? data.get(i)
                        : new GridVideoItemBean(seat.getUid(), isStudio, seat.getUid() > 0);
                bean.isStudio.set(isStudio);
                bean.index.set(i);
                bean.creatorId.set(creator);
                bean.seatClosed.set(seat.getClosed());
                bean.videoForbid.set(seat.getVideoClosed());
                bean.audioForbid.set(seat.getAudioClosed());
                // User details load once per bean: a reused bean whose name is already set is not
                // loaded again.
                if (seat.getUid() > 0 && bean.name.get() == null) {
                    loadUser(bean);
                }
                beans.add(bean);
            }
            // The new list is built aside first so the lookup above still reads the old one.
            data.clear();
            data.addAll(beans);
            notifyDataSetChanged();
        }

        private void loadUser(final GridVideoItemBean bean) {
            UserInfoLoader.getInstance().asyncLoadUserInfo(bean.uid.get(), new UserInfoLoader.UserInfoListener() {
                @Override
                public void finish(UserInfoBean user) {
                    bean.name.set(user.getNick());
                    bean.avatar.set(user.getIcon());
                }
            });
        }

        /**
         * First bean with that uid, or null; the methods below do nothing for a uid with no seat.
         */
        private GridVideoItemBean find(long uid) {
            for (GridVideoItemBean bean : data) {
                if (bean.uid.get() == uid) {
                    return bean;
                }
            }
            return null;
        }

        public void mutedVideo(long uid, boolean muted) {
            GridVideoItemBean bean = find(uid);
            if (bean != null) {
                bean.videoMuted.set(muted);
                // Video changes rebind the row, since binding decides whether the video view is
                // attached.
                notifyItemChanged(data.indexOf(bean));
            }
        }

        public void mutedAudio(long uid, boolean muted) {
            GridVideoItemBean bean = find(uid);
            if (bean != null) {
                bean.audioMuted.set(muted);
            }
        }

        public void forbidVideo(long uid, boolean forbid) {
            GridVideoItemBean bean = find(uid);
            if (bean != null) {
                bean.videoForbid.set(forbid);
                notifyItemChanged(data.indexOf(bean));
            }
        }

        public void forbidAudio(long uid, boolean forbid) {
            GridVideoItemBean bean = find(uid);
            if (bean != null) {
                bean.audioForbid.set(forbid);
            }
        }

        public void clearMute(long uid) {
            GridVideoItemBean bean = find(uid);
            if (bean != null) {
                bean.videoMuted.set(false);
                bean.audioMuted.set(false);
                notifyItemChanged(data.indexOf(bean));
            }
        }

        public void clearTimer(long uid) {
            GridVideoItemBean bean = find(uid);
            if (bean != null) {
                bean.leftTime.set(0);
                bean.leftTimeStr.set(null);
            }
        }

        public int getIndex(Object item) {
            return data.indexOf(item);
        }

        public void clear() {
            data.clear();
            decodedViewUList.clear();
            // Dropping the cached views makes the next bind create fresh ones and set them up with
            // the engine.
            videoViews.clear();
            notifyDataSetChanged();
        }

        /**
         * Marks who is speaking; the engine reports one's own voice as uid 0.
         */
        public void updateVolumeStatus(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
            for (GridVideoItemBean bean : data) {
                boolean speaking = false;
                for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                    // One's own voice comes as uid 0 and is mapped to the session's user id: with
                    // own id 42, an entry {uid 0, volume 30} marks seat 42 as speaking.
                    long uid = speaker.uid == 0 ? UserSession.getInstance().getUserId() : speaker.uid;
                    // One matching entry at or above the threshold is enough; a quieter entry for
                    // the same uid does not undo it.
                    if (uid == bean.uid.get() && speaker.volume >= SPEAKING_VOLUME) {
                        speaking = true;
                    }
                }
                // Set on every bean, so a seat missing from this report stops speaking.
                bean.speaking.set(speaking);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(ItemGridVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            GridVideoItemBean bean = data.get(position);
            holder.binding.setData(bean);
            holder.binding.setHandle(handle);
            // Bound at once so the row's views are current before the video frame is filled.
            holder.binding.executePendingBindings();
            // A recycled row may still hold another seat's video view, so it is emptied first.
            holder.binding.flVideo.removeAllViews();
            long uid = bean.uid.get();
            boolean self = uid == UserSession.getInstance().getUserId();
            // Video shows only for a taken seat that is neither muted nor forbidden, and, for
            // anyone but oneself, only once the uid is in decodedViewUList; the int cast makes
            // contains compare Integer with Integer, as a boxed Long never equals one.
            if (!bean.occupied.get() || bean.videoMuted.get() || bean.videoForbid.get()
                    || !(self || decodedViewUList.contains((int) uid))) {
                return;
            }
            // One view per uid, created and set up only the first time: one's own through
            // setupLocalVideo on the activity's engine, others' through setupRemoteVideo with
            // their uid; rebinding reuses it without setting the canvas up again.
            SurfaceView view = videoViews.get(uid);
            if (view == null) {
                view = RtcEngine.CreateRendererView(activity.getApplicationContext());
                VideoCanvas canvas = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, (int) uid);
                if (self) {
                    RtcEngine4Room.getInstance().getRtcEngine(activity).setupLocalVideo(canvas);
                } else {
                    RtcEngine4Room.getInstance().setupRemoteVideo(canvas);
                }
                videoViews.put(uid, view);
            }
            // A view can have only one parent, and it may still sit in the row it was last bound
            // to, where addView would throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder.binding.flVideo.addView(view);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
