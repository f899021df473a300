package com.dorraro.pinch.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.databinding.ActivityMainBinding;
import com.dorraro.pinch.im.ConversationFragment;
import com.dorraro.pinch.index.ConfigViewModel;
import com.dorraro.pinch.index.HomePengPengFragment;
import com.dorraro.pinch.recommend.RecommendHomeFragment;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.UserCentralFragment;
import com.dorraro.pinch.util.Constant;
import com.dorraro.pinch.util.Settings;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.util.rxbus2.ThreadMode;
import com.dorraro.pinch.video.openlive.bean.ConfigAllModel;
import com.dorraro.pinch.video.page.HomeCameraFragment;
import com.dorraro.pinch.video.page.P2pRoomFuActivity;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;
import com.torvinor.im.PeerMessageObserver;

/**
 * The main screen: five tabs over a pager that the finger can't swipe. Home is the post feed, main
 * the rooms and games, facetime the camera page with the random match opened over it, messages the
 * conversations (with the unread count on the tab) and me the user centre. It counts the unread
 * messages as they come in, shows a note at the bottom while the IM connection is down, and takes
 * the server config (which entries the other pages show).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, PeerMessageObserver {
    // The pager makes the pages next to the shown one too; the camera page, which starts the camera,
    // is last so that only the user centre is its neighbour.
    private static final int PAGE_MAIN = 0;
    private static final int PAGE_HOME = 1;
    private static final int PAGE_MSG = 2;
    private static final int PAGE_ME = 3;
    private static final int PAGE_CAMERA = 4;

    private ActivityMainBinding binding;
    private Fragment[] pages;
    private TextView[] tabs;

    private final IMServiceObserver imObserver = state -> runOnUiThread(() -> binding.layoutBottomToast.setVisibility(
            state == IMService.ConnectState.STATE_AUTH_SUC || state == IMService.ConnectState.STATE_CONNECTING
                    ? View.GONE : View.VISIBLE));

    /**
     * Opens the main screen, or brings it back to the front with the screens above it closed; from a
     * service too.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        registRxBus(true, this);
        pages = new Fragment[]{new HomePengPengFragment(), RecommendHomeFragment.newInstance(this),
                ConversationFragment.newInstance(this), UserCentralFragment.newInstance(this, true),
                HomeCameraFragment.newInstance(this)};
        // indexed by page; the facetime button is not a text tab
        tabs = new TextView[]{binding.layoutTab.iconMain, binding.layoutTab.iconHome,
                binding.layoutTab.iconMsg, binding.layoutTab.iconMe, null};
        binding.viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        binding.layoutTab.iconMain.setOnClickListener(this);
        binding.layoutTab.iconHome.setOnClickListener(this);
        binding.layoutTab.iconFacetime.setOnClickListener(this);
        binding.layoutTab.iconMsg.setOnClickListener(this);
        binding.layoutTab.iconMe.setOnClickListener(this);
        binding.textBottomToast.setText(R.string.main_im_disconnected);
        // The hint to try the video match shows until the facetime button is first used.
        binding.tvHintP2p.setVisibility(Settings.getBoolean("SETTING_SHOW_P2P_HINT", true) ? View.VISIBLE : View.GONE);
        selectPage(PAGE_MAIN);
        showUnreadCount();

        IMService.getInstance().addObserver(imObserver);
        imObserver.onConnectState(IMService.getInstance().getConnectState());
        IMService.getInstance().addPeerObserver(this);
        new ConfigViewModel(this).fetchConfigAll();
    }

    @Override
    protected void onDestroy() {
        registRxBus(false, this);
        IMService.getInstance().removeObserver(imObserver);
        IMService.getInstance().removePeerObserver(this);
        super.onDestroy();
    }

    private void selectPage(int page) {
        binding.viewpager.setCurrentItem(page, false);
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                tabs[i].setSelected(i == page);
            }
        }
        binding.layoutTab.iconFacetime.setSelected(page == PAGE_CAMERA);
    }

    /**
     * The camera page, with the random match opened over it.
     */
    private void selectFacetime() {
        Settings.save("SETTING_SHOW_P2P_HINT", false);
        binding.tvHintP2p.setVisibility(View.GONE);
        selectPage(PAGE_CAMERA);
        P2pRoomFuActivity.actIntent(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_main:
                selectPage(PAGE_MAIN);
                break;
            case R.id.icon_home:
                selectPage(PAGE_HOME);
                break;
            case R.id.icon_facetime:
                selectFacetime();
                break;
            case R.id.icon_msg:
                selectPage(PAGE_MSG);
                break;
            case R.id.icon_me:
                selectPage(PAGE_ME);
                break;
        }
    }

    /**
     * The unread count on the message tab; the conversation list calls it too when it marks a chat
     * read.
     */
    public void showUnreadCount() {
        binding.layoutTab.rtvMsgTip.setMessageCount(ConversationFragment.totalUnreadCount());
    }

    /**
     * Tells the conversation list of a change, if it has been opened.
     */
    private void reloadConversations() {
        ConversationFragment conversations = (ConversationFragment) pages[PAGE_MSG];
        if (conversations.getView() != null) {
            conversations.load();
        }
    }

    // ----- the peer messages: counted here, as this screen lives as long as the signed-in pages -----

    @Override
    public void onPeerMessage(IMMessage im) {
        if (im.sender != UserSession.getInstance().getUserId()) {
            ConversationFragment.addUnread(im);
        }
        showUnreadCount();
        reloadConversations();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBaseEvent(BaseEvent event) {
        switch (event.msg) {
            case "HOME_PENGPENG_SELECTED":
                selectPage(PAGE_MAIN);
                break;
            case "HOME_MSG_SELECTED":
                selectPage(PAGE_MSG);
                break;
            case "home_selector_page":
                if (Constant.HOME_SELECT_CAMERA_PAGE.equals(event.data)) {
                    selectFacetime();
                }
                break;
            case "config_all_data":
                ConfigAllModel.ConfigAll config = (ConfigAllModel.ConfigAll) event.data;
                // which entries the find page and the user centre show
                Settings.save("setting_show_game", config.getGame() != null && config.getGame().display == 1);
                Settings.save("setting_show_user_invite", config.getInvite() != null && config.getInvite().display == 1);
                break;
            case "conversation_delete_message":
                // the chat with this peer was cleared on unfriending
                ConversationFragment.markRead((long) event.data);
                showUnreadCount();
                reloadConversations();
                break;
        }
    }
}
