package com.dorraro.pinch.im;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.databinding.FragmentConversationBinding;
import com.dorraro.pinch.databinding.FragmentTabConversationBinding;
import com.dorraro.pinch.databinding.ItemImConversitionBinding;
import com.dorraro.pinch.friend.FriendListActivity;
import com.dorraro.pinch.friend.NewFriendListActivity;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.notificaition.NotificationFragment;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.ChatUtil;
import com.dorraro.pinch.util.UserInfoLoader;
import com.dorraro.pinch.view.LoadFragmentActivity;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.im.IMMessage;
import com.torvinor.im.dao.DaoSession;
import com.torvinor.im.dao.GreenDaoManager;
import com.torvinor.im.dao.UserFriendMsgDao;
import com.torvinor.im.dao.bean.UserFriendMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the friend list, notifications and friend requests at the top, and under
 * them the 1:1 conversations PeerMessageDB holds, newest first, each with its last message and
 * unread count. A tap opens the chat. The unread counts are kept per peer in the signed-in user's
 * UserFriendMsg table (MainActivity counts what comes in; opening a chat here reads it).
 */
public class ConversationFragment extends BaseFragment implements View.OnClickListener {

    private FragmentTabConversationBinding binding;
    private FragmentConversationBinding listBinding;
    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    /** The peer whose chat was opened from here, read again on the way back; -1 for none. */
    private long openedPeer = -1;

    private static class Conversation {
        final long peer;
        final ConversationItem item = new ConversationItem();
        UserInfoBean user;

        Conversation(long peer) {
            this.peer = peer;
        }
    }

    public static ConversationFragment newInstance(Context context) {
        return (ConversationFragment) instantiate(context, ConversationFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_conversation, container, false);
        listBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_conversation, binding.flConversation, true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivFriendList.setOnClickListener(this);
        binding.ivNewFriend.setOnClickListener(this);
        binding.ivNotification.setOnClickListener(this);
        listBinding.conversationList.setLayoutManager(new LinearLayoutManager(_mActivity));
        listBinding.conversationList.setAdapter(adapter);
        load();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (openedPeer >= 0) {
            markRead(openedPeer);
            openedPeer = -1;
        }
        load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_friend_list:
                FriendListActivity.start(_mActivity);
                break;
            case R.id.iv_new_friend:
                NewFriendListActivity.start(_mActivity);
                break;
            case R.id.iv_notification:
                LoadFragmentActivity.launch(_mActivity, NotificationFragment.class.getName(), "通知");
                break;
        }
    }

    /**
     * Reads the conversations again, then their users' names and avatars.
     */
    public void load() {
        long me = UserSession.getInstance().getUserId();
        conversations.clear();
        StringBuilder uids = new StringBuilder();
        for (IMMessage last : PeerMessageDB.getInstance().loadConversations()) {
            Conversation conversation = new Conversation(last.sender == me ? last.receiver : last.sender);
            conversation.item.type = 1;
            conversation.item.setName(conversation.peer == 0 ? "系统消息" : String.valueOf(conversation.peer));
            conversation.item.setDetail(last.content);
            conversation.item.setUnreadCount(unreadCount(conversation.peer));
            conversations.add(conversation);
            uids.append(uids.length() > 0 ? "," : "").append(conversation.peer);
        }
        adapter.notifyDataSetChanged();
        listBinding.llNoData.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        if (_mActivity instanceof MainActivity) {
            ((MainActivity) _mActivity).showUnreadCount();
        }
        if (uids.length() > 0) {
            UserInfoLoader.getInstance().loadUserInfos(uids.toString(), new UserInfoLoader.OnLoadUserInfosListener() {
                @Override
                public void onSuccess(List<UserInfoBean> users) {
                    for (UserInfoBean user : users) {
                        for (Conversation conversation : conversations) {
                            if (conversation.peer == user.getUid()) {
                                conversation.user = user;
                                conversation.item.setName(user.getNick());
                                conversation.item.setAvatar(user.getIcon());
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    // the rows keep the uids as names
                }
            });
        }
    }

    private void open(Conversation conversation) {
        UserInfoBean user = conversation.user;
        openedPeer = conversation.peer;
        markRead(conversation.peer);
        load();
        ChatUtil.go2Chat(UserSession.getInstance().getUserId(), conversation.peer, _mActivity,
                conversation.item.getName(), conversation.item.getAvatar(), user != null ? user.getAge() : 0,
                user != null ? user.getConstellation() : null, user != null ? user.getSex() : 0);
    }

    // ----- the unread counts -----

    /** Null until the IM login has opened the user's database. */
    private static UserFriendMsgDao dao() {
        DaoSession session = GreenDaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getUserFriendMsgDao();
    }

    private static int unreadCount(long peer) {
        UserFriendMsgDao dao = dao();
        UserFriendMsg row = dao == null ? null : dao.load(peer);
        return row == null ? 0 : row.getUnReadCount();
    }

    public static int totalUnreadCount() {
        UserFriendMsgDao dao = dao();
        int total = 0;
        if (dao != null) {
            for (UserFriendMsg row : dao.loadAll()) {
                total += row.getUnReadCount();
            }
        }
        return total;
    }

    /**
     * One more unread message from its sender, which the row keeps as the last one.
     */
    public static void addUnread(IMMessage im) {
        UserFriendMsgDao dao = dao();
        if (dao == null) {
            return;
        }
        UserFriendMsg row = dao.load(im.sender);
        int unread = row == null ? 1 : row.getUnReadCount() + 1;
        dao.insertOrReplace(new UserFriendMsg(im.sender, unread, im.sender, im.receiver, im.timestamp, im.msgLocalID, im.content));
    }

    public static void markRead(long peer) {
        UserFriendMsgDao dao = dao();
        UserFriendMsg row = dao == null ? null : dao.load(peer);
        if (row != null) {
            row.setUnReadCount(0);
            dao.update(row);
        }
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemImConversitionBinding binding;

            Holder(ItemImConversitionBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(ItemImConversitionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Conversation conversation = conversations.get(position);
            holder.binding.setConversition(conversation.item);
            holder.binding.executePendingBindings();
            ImageLoader.loadImageWithPlaceholder(holder.binding.header, conversation.item.getAvatar(), R.drawable.avatar_contact);
            holder.itemView.setOnClickListener(v -> open(conversation));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
