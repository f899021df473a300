package com.dorraro.pinch.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.PeerMessageObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The system's messages (the conversation with uid 0, as ChatUtil.go2Chat opens it), newest
 * first, each a ConversationView row; new ones join at the top while the page is open.
 */
public class MessageListActivity extends BaseActivity implements PeerMessageObserver {
    /** The uid the system's messages come from. */
    private static final long SYSTEM_UID = 0;

    private final List<ConversationItem> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ConversationView view = new ConversationView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ConversationView) holder.itemView).setConversation(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
    private TextView noMessage;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.title)).setText("系统消息");
        toolbar.findViewById(R.id.back).setOnClickListener(v -> finish());
        noMessage = (TextView) findViewById(R.id.tv_no_message);

        RecyclerView list = (RecyclerView) findViewById(R.id.rv_message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        List<IMMessage> messages = PeerMessageDB.getInstance().loadConversation(SYSTEM_UID);
        Collections.reverse(messages);
        for (IMMessage message : messages) {
            items.add(item(message));
        }
        showList();
        IMService.getInstance().addPeerObserver(this);
    }

    private ConversationItem item(IMMessage message) {
        ConversationItem item = new ConversationItem();
        item.setName("系统消息");
        item.setDetail(message.content);
        return item;
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        noMessage.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPeerMessage(IMMessage im) {
        if (im.sender == SYSTEM_UID) {
            items.add(0, item(im));
            showList();
        }
    }

    @Override
    public void onPeerMessageACK(int msgLocalID, long uid) {
    }

    @Override
    public void onPeerMessageFailure(int msgLocalID, long uid) {
    }

    @Override
    public void onPeerInputting(long uid) {
    }

    @Override
    protected void onDestroy() {
        IMService.getInstance().removePeerObserver(this);
        super.onDestroy();
    }
}
