package com.dorraro.pinch.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.video.page.VideoChatFriendActivity;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.PeerMessageObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one chat with the extras ChatUtil.go2Chat passes (peer_uid, peer_name, peer_icon,
 * current_uid, current_icon, age, constellation, sex). The kept conversation shows first; new
 * messages come in over IM while the page is open. "设置" opens ChatSettingActivity, "视频通话"
 * calls the peer (VideoChatFriendActivity).
 */
public class PeerMessageActivity extends BaseActivity implements View.OnClickListener, PeerMessageObserver {
    private static final int TYPE_IN = 0;
    private static final int TYPE_OUT = 1;

    private long peerUid;
    private String peerIcon;
    private long currentUid;
    private String currentIcon;

    private final List<IMMessage> messages = new ArrayList<>();
    private RecyclerView messageList;
    private EditText input;

    private final RecyclerView.Adapter<MessageHolder> adapter = new RecyclerView.Adapter<MessageHolder>() {
        @Override
        public int getItemViewType(int position) {
            return messages.get(position).sender == currentUid ? TYPE_OUT : TYPE_IN;
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(
                    viewType == TYPE_OUT ? R.layout.item_peer_message_out : R.layout.item_peer_message_in, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            boolean out = getItemViewType(position) == TYPE_OUT;
            ImageLoader.loadImageWithPlaceholder(holder.avatar, out ? currentIcon : peerIcon, R.drawable.head_bg_def);
            holder.message.setText(messages.get(position).content);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    };

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView message;

        MessageHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            message = (TextView) view.findViewById(R.id.tv_message);
        }
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_peer_message);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        peerUid = getIntent().getLongExtra("peer_uid", 0);
        peerIcon = getIntent().getStringExtra("peer_icon");
        currentUid = getIntent().getLongExtra("current_uid", 0);
        currentIcon = getIntent().getStringExtra("current_icon");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.title)).setText(getIntent().getStringExtra("peer_name"));
        toolbar.findViewById(R.id.back).setOnClickListener(this);
        TextView setting = (TextView) toolbar.findViewById(R.id.edit);
        setting.setText("设置");
        setting.setVisibility(View.VISIBLE);
        setting.setOnClickListener(this);

        TextView peerInfo = (TextView) findViewById(R.id.tv_peer_info);
        int sex = getIntent().getIntExtra("sex", 0);
        peerInfo.setCompoundDrawablesWithIntrinsicBounds(sex == 2 ? R.drawable.icon_male_small
                : sex == 3 ? R.drawable.icon_female_small : 0, 0, 0, 0);
        String constellation = getIntent().getStringExtra("constellation");
        peerInfo.setText(getIntent().getIntExtra("age", 0) + "岁"
                + (TextUtils.isEmpty(constellation) ? "" : " · " + constellation));
        findViewById(R.id.tv_video_call).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        input = (EditText) findViewById(R.id.et_message);

        messageList = (RecyclerView) findViewById(R.id.rv_messages);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setStackFromEnd(true);
        messageList.setLayoutManager(manager);
        messageList.setAdapter(adapter);
        IMService.getInstance().addPeerObserver(this);
    }

    /**
     * The conversation is read again each time the page shows (settings may have cleared it).
     */
    @Override
    protected void onResume() {
        super.onResume();
        messages.clear();
        messages.addAll(PeerMessageDB.getInstance().loadConversation(peerUid));
        showMessages();
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                ChatSettingActivity.start(this, peerUid);
                break;
            case R.id.tv_video_call:
                startActivity(VideoChatFriendActivity.actIntent(this, true, (int) peerUid, 0));
                break;
            case R.id.btn_send:
                send();
                break;
            default:
                break;
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = new IMMessage();
        message.receiver = peerUid;
        message.content = text;
        if (IMService.getInstance().sendPeerMessage(message)) {
            input.setText("");
            messages.add(message);
            showMessages();
        } else {
            ToastUtils.showShort(mContext, "网络异常,请重试");
        }
    }

    @Override
    public void onPeerMessage(IMMessage im) {
        if (im.sender == peerUid && im.receiver == currentUid) {
            messages.add(im);
            showMessages();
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
