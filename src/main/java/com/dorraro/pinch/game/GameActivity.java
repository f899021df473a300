package com.dorraro.pinch.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.audiorecord.AudioPlayer;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.PlayGameBean;
import com.dorraro.pinch.util.StorageUtils;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.video.openlive.bean.RtcEngine4Room;
import com.kwai.sogame.subbus.playstation.cocos.CocosBridge;
import com.torvinor.im.IMService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;

import gamepb.Game;

/**
 * Plays a mini game against the matched opponent. The game runs in the Cocos engine through
 * CocosBridge: it is started with the game's files and players, what it sends to the other player
 * ("GAME_NOTI_GAME_NET_DATA") goes out over IM and what comes back over IM is handed to it; it asks
 * for the players ("GAME_REQ_UINFO", "GAME_REQ_2UINFO"), sets the close button, plays effects,
 * opens or closes the mic of the voice channel, and says when it is over ("GAME_WILL_CLOSE"), which
 * returns to GameTransitionActivity with the result (-1 lost, 0 draw, 1 won).
 */
public class GameActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_GAME_ID = "extra_game_id";
    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    private static final String EXTRA_RTC_KEY = "extra_rtc_key";
    private static final String EXTRA_USERINFO = "extra_userinfo";
    private static final String EXTRA_PLAYGAME = "extra_playgame";

    private long gameId;
    private String channelId;
    /** The voice channel's key; null when it could not be had, and the game runs without voice. */
    private String rtcKey;
    private UserInfoBean opponent;
    private PlayGameBean playGame;
    private ImageView closeImage;
    private ImageView micImage;
    private boolean over;

    public static void start(Context context, long gameId, String channelId, String rtcKey, UserInfoBean opponent,
                                                      PlayGameBean playGame) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_RTC_KEY, rtcKey);
        intent.putExtra(EXTRA_USERINFO, opponent);
        intent.putExtra(EXTRA_PLAYGAME, playGame);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setDislpayMode(4);
        gameId = getIntent().getLongExtra(EXTRA_GAME_ID, 0);
        channelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        rtcKey = getIntent().getStringExtra(EXTRA_RTC_KEY);
        opponent = (UserInfoBean) getIntent().getSerializableExtra(EXTRA_USERINFO);
        // Both the opponent and playGame must be present; they are read below without a null
        // check.
        playGame = getIntent().getParcelableExtra(EXTRA_PLAYGAME);

        ImageLoader.loadImageWithPlaceholder((ImageView) findViewById(R.id.iv_my_avatar),
                UserSession.getInstance().getIconUrl(), R.drawable.head_bg_def);
        ((TextView) findViewById(R.id.tv_my_name)).setText(UserSession.getInstance().getNickname());
        ((TextView) findViewById(R.id.tv_game_name)).setText(playGame.gameName.get());
        ImageLoader.loadImageWithPlaceholder((ImageView) findViewById(R.id.iv_opponent_avatar),
                opponent.getIcon(), R.drawable.head_bg_def);
        ((TextView) findViewById(R.id.tv_opponent_name)).setText(opponent.getNick());
        closeImage = (ImageView) findViewById(R.id.iv_close_game);
        closeImage.setOnClickListener(this);
        micImage = (ImageView) findViewById(R.id.iv_game_mic);

        registRxBus(true, this);
        // Only messages for this game reach the engine. The topic is "Network.<msgType>.<gameId>",
        // e.g. type 3 in game 42 gives "Network.3.42", and the data goes over as raw bytes.
        IMService.getInstance().setGameDetailHandler(detail -> {
            if (detail.getGameId() == gameId) {
                CocosBridge.notifyCocos("Network." + detail.getMsgType() + "." + detail.getGameId(),
                        detail.getMsgData().toByteArray());
            }
        });
        IMService.getInstance().setOpponentLeaveHandler(leave -> {
            // One's own leave message, sent in onBackPressedSupport, is ignored here. Only the
            // opponent leaving counts as a win (1).
            if (leave.getGameId() == gameId && leave.getSender() != UserSession.getInstance().getUserId()) {
                ToastUtils.showShort(mContext, "对方已逃跑");
                showResult(1);
            }
        });
        // If the IM check fails, the game cannot continue and the screen closes. The timer is
        // released in onDestroy.
        startCheckImTimer(() -> {
            ToastUtils.showShort(mContext, "网络异常,退出游戏");
            finish();
        });

        // Without a key the voice channel is never joined, and showMic and onDestroy skip the
        // engine too.
        if (rtcKey != null) {
            RtcEngine4Room.getInstance().init4Game(this);
            RtcEngine4Room.getInstance().getRtcEngine(this).joinChannel(rtcKey, channelId, "",
                    UserSession.getInstance().getUserId());
        }
        // The mic starts open, both the icon and, with voice, the local stream.
        showMic(true);
        // The bus and IM handlers are set above, before the engine starts, so what it sends or
        // receives from the start has a handler.
        CocosBridge.initCocos(initData().toString().getBytes(Charset.forName("UTF-8")));
    }

    /**
     * What the engine starts the game with: the game's and the framework's unpacked folders, the
     * game and its channel, and the two players.
     */
    private JSONObject initData() {
        JSONObject data = new JSONObject();
        try {
            data.put("game_id", gameId);
            data.put("channel_id", channelId);
            data.put("game_type", playGame.gameType.get());
            // game_path takes gameDesc and framework_path takes gameCover. gameFile resolves names
            // against the same gameDesc.
            data.put("game_path", playGame.gameDesc.get());
            data.put("framework_path", playGame.gameCover.get());
            data.put("uid", UserSession.getInstance().getUserId());
            data.put("opponent_uid", opponent.getUid());
        } catch (JSONException e) {
            // the values are plain and the keys fixed
        }
        return data;
    }

    /**
     * A player as the game shows them; the avatar is the local copy GameTransitionActivity saved
     * (uid + ".png").
     */
    private JSONObject player(long uid, String nick, int sex) throws JSONException {
        return new JSONObject()
                .put("uid", uid)
                .put("nick", nick)
                .put("sex", sex)
                .put("icon", new File(StorageUtils.getTempCompress(this), uid + ".png").getAbsolutePath());
    }

    private JSONObject me() throws JSONException {
        UserInfoBean mine = UserSession.getInstance().getUserInfo(this);
        // Sex falls back to 0 when no user info is stored.
        return player(UserSession.getInstance().getUserId(), UserSession.getInstance().getNickname(),
                mine == null ? 0 : mine.getSex());
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        try {
            switch (baseEvent.msg) {
                case "GAME_NOTI_GAME_NET_DATA":
                    IMService.getInstance().sendGameDetail((Game.MsgGameDetail) baseEvent.data);
                    break;
                case "GAME_REQ_UINFO":
                    CocosBridge.notifyCocos("UserInfoResponse", me().toString().getBytes(Charset.forName("UTF-8")));
                    break;
                case "GAME_REQ_2UINFO":
                    JSONArray players = new JSONArray()
                            .put(me())
                            .put(player(opponent.getUid(), opponent.getNick(), opponent.getSex()));
                    CocosBridge.notifyCocos("LoadingInfoResponse", players.toString().getBytes(Charset.forName("UTF-8")));
                    break;
                // These cases touch views or the player, so the work is moved to the UI thread.
                // The path is resolved before posting.
                case "GAME_CLOSE_IMAGE": {
                    final String path = gameFile((String) baseEvent.data);
                    runOnUiThread(() -> closeImage.setImageBitmap(BitmapFactory.decodeFile(path)));
                    break;
                }
                case "GAME_PALY_EFFECT": {
                    final String path = gameFile((String) baseEvent.data);
                    runOnUiThread(() -> AudioPlayer.getInstance().play(mContext, path));
                    break;
                }
                case "GAME_MIC_CHANGE": {
                    // Only "1" or "true" opens the mic; any other value, null included, closes it.
                    final boolean open = "1".equals(baseEvent.data) || "true".equals(baseEvent.data);
                    runOnUiThread(() -> showMic(open));
                    break;
                }
                case "GAME_WILL_CLOSE": {
                    final int result = resultOf((String) baseEvent.data);
                    runOnUiThread(() -> showResult(result));
                    break;
                }
                default:
                    break;
            }
        } catch (JSONException e) {
            // the players' values are plain and the keys fixed
        }
    }

    /**
     * The game's result when it closes: {"result": -1 | 0 | 1}; anything else counts as a draw.
     */
    private static int resultOf(String data) {
        try {
            // A missing "result" key gives 0, a draw, as does data that is not JSON.
            return new JSONObject(data).optInt("result");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * A file the game names, inside the game's folder unless the name is a full path.
     */
    private String gameFile(String name) {
        File file = new File(name);
        // For example, "close.png" resolves to "<gameDesc>/close.png", while "/sdcard/x.png" is
        // used as given.
        return file.isAbsolute() ? name : new File(playGame.gameDesc.get(), name).getAbsolutePath();
    }

    private void showMic(boolean open) {
        // A closed mic dims the icon to 40 %.
        micImage.setAlpha(open ? 1f : 0.4f);
        if (rtcKey != null) {
            RtcEngine4Room.getInstance().getRtcEngine(this).muteLocalAudioStream(!open);
        }
    }

    /**
     * The game is over: the result screen follows.
     */
    private void showResult(int result) {
        // Both the opponent leaving and "GAME_WILL_CLOSE" can end the game. Only the first opens
        // the result screen, and none opens once the player has left.
        if (over) {
            return;
        }
        over = true;
        GameTransitionActivity.start(this, 1, opponent, playGame, result);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_game) {
            onBackPressedSupport();
        }
    }

    /**
     * Leaving the game tells the opponent, who wins by it.
     */
    @Override
    public void onBackPressedSupport() {
        // The opponent learns of the leave and wins by it. Setting over keeps a late close or
        // leave event from opening the result screen.
        IMService.getInstance().sendGameLeaveMsg(UserSession.getInstance().getUserId(), gameId);
        over = true;
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        registRxBus(false, this);
        // The IM handlers are cleared so IMService no longer calls into this finished screen.
        IMService.getInstance().setGameDetailHandler(null);
        IMService.getInstance().setOpponentLeaveHandler(null);
        releaseCheckImTimer();
        if (rtcKey != null) {
            RtcEngine4Room.getInstance().rtcLeaveChannel();
            RtcEngine4Room.getInstance().release();
        }
        super.onDestroy();
    }
}
