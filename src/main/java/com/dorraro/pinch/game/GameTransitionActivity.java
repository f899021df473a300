/*
 * Screen shown between choosing a game and playing it, with two states drawn into one container:
 * matching (type 0), which asks the IM service for an opponent and animates a waiting label, and
 * result (type 1), which shows the outcome and offers rematch, rechallenge and add-friend actions.
 * Input comes from IM callbacks installed through IMService setters and from RxBus events handled
 * in receiveBaseEvent. RxBus registration and the start and leave handlers are set in onStart and
 * removed in onStop. Once a channel join succeeds or fails, GameActivity is opened with the stored
 * gameId, channelId, opponent and game, and this screen finishes.
 */
package com.dorraro.pinch.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.im.IMService;
import com.torvinor.im.MutiChatRoomHandler;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.databinding.ActivityGameTransitionBinding;
import com.dorraro.pinch.image.ActivityStack;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.userhome.PlayGameBean;
import com.dorraro.pinch.util.DisplayUtil;
import com.dorraro.pinch.util.L;
import com.dorraro.pinch.util.ToastUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.video.vm.VideoFriendViewModel;
import com.dorraro.pinch.view.GameMatchView;
import com.dorraro.pinch.watching.PlayGameViewModel;

import gamepb.Game;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameTransitionActivity extends BaseActivity implements View.OnClickListener {


    private ActivityGameTransitionBinding binding;
    /**
     * Opponent profile, null until known. Filled from the intent, from game_match_userinfo events
     * or, as a bare uid, in onGameNotifyTimer; cleared by rematch.
     */
    UserInfoBean userInfo;
    /**
     * Current state, 0 matching and 1 result; it picks the layout and gates the leave handler and
     * the friend events.
     */
    private int gameType;
    private PlayGameBean playGame;

    /**
     * gameId, channelId, opponentLeft and gameStarted are package-private so GameStartHandler and
     * the leave handler can update them; gameStarted decides between a leave and a cancel message
     * on exit.
     */
    long gameId;
    String channelId;
    boolean opponentLeft;
    boolean gameStarted = false;
    /**
     * -1: 失利  0: 平手  1: 胜利
     */
    private int gameResult;
    /**
     * Subscription of the matching dot animation, disposed when a match is shown and in onDestroy.
     */
    private Disposable matchingDisposable;
    /**
     * Pending 10 s rechallenge timeout; a new one is only started when this is null or disposed.
     */
    private Disposable rechallengeDisposable;
    private VideoFriendViewModel videoFriendViewModel;
    PlayGameViewModel playGameViewModel;
    /**
     * Set once the opponent has asked for a rechallenge, turning the rechallenge button into an
     * accept action.
     */
    private boolean rechallenged;

    /**
     * The leave handler only acts on a leave for the stored gameId while in the matching state;
     * the opponentLeft flag it sets is also read by onGameNotifyTimer.
     */
    private void setupGameHandlers() {
        IMService.getInstance().setStartGameHandler(GameStartHandler2.create(this));
        IMService.getInstance().setOpponentLeaveHandler(new MutiChatRoomHandler.GameOpponentLeaveHandler() {
            @Override
            public void opponentLeft(Game.MsgGameLeave leave) {
                if (leave.getGameId() == gameId && gameType == 0) {
                    opponentLeft = true;
                    ToastUtils.showShort(mContext, "对方已逃跑");
                    if (!isFinishing()) finish();
                }
            }
        });
    }

    /**
     * The container is emptied first, so at most one state layout is present; a type other than 0
     * or 1 leaves it empty.
     */
    private void showState(int gameType) {
        binding.flGameContainer.removeAllViews();
        switch (gameType) {
            case 1:
                View.inflate(this, R.layout.layout_game_result, binding.flGameContainer);
                String iconUrl = null;
                String nick = null;
                String birthDate = null;
                // Defaults when no opponent is known; with a null icon showResult leaves the
                // right-hand side unset.
                int sex = 2;
                if (userInfo != null) {


                    // Missing icon: the full profile is requested while the result is drawn with
                    // what is present now.
                    if(TextUtils.isEmpty(userInfo.getIcon())){
                        playGameViewModel.getUserInfo(userInfo.getUid());

                    }
                    iconUrl = userInfo.getIcon();
                    nick = userInfo.getNick();
                    birthDate = userInfo.getBirth_date();
                    sex = userInfo.getSex();
                }
                showResult(iconUrl, nick, birthDate, sex);
                break;
            case 0:
                View.inflate(this, R.layout.layout_game_matching, binding.flGameContainer);
                setupGameHandlers();
                showMatching(0, null, null, null, 0);
                // Open match request with target uid 0 and the chosen game's type; playGame must
                // be non-null here.
                IMService.getInstance().sendGameReqMsg(UserSession.getInstance().getUserId(), 0, playGame.gameType.get());
                break;
        }
    }

    /**
     * type 0 starts a waiting animation and shows only the current user; type 1 stops that
     * animation and fills the right side with the opponent.
     */
    private void showMatching(int type, String iconUrl, String nick, String birth_date, int sex) {
        binding.flGameContainer.findViewById(R.id.iv_exit_game_matching).setOnClickListener(this);
        final TextView matchingText = (TextView) binding.flGameContainer.findViewById(R.id.tv_matching);
        matchingText.setText(type == 0 ? "正在匹配..." : "匹配成功");
        if (type == 0) {
            // Ticks every 500 ms; with type 0 the predicate always passes, so the stream runs
            // until matchingDisposable is disposed.
            Observable
                    .interval(500, TimeUnit.MILLISECONDS)
                    .takeWhile(MatchingTickPredicate.of(type))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        public void updateMatchingText(Long tick) {
                            // Worked example: ticks 0, 1, 2, 3 give one, two, three, then one dot
                            // again.
                            long index = tick % 3;
                            if (index == 0) {
                                matchingText.setText("正在匹配.");
                            } else if (index == 1) {
                                matchingText.setText("正在匹配..");
                            } else {
                                matchingText.setText("正在匹配...");
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so the animation can be stopped from the matched branch and
                            // from onDestroy.
                            matchingDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            updateMatchingText(aLong);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            matchingText.setText("匹配成功");
                        }
                    });
        } else {
            // Only a live subscription is disposed, so a second call with type 1 does nothing
            // here.
            if (matchingDisposable != null && !matchingDisposable.isDisposed()) matchingDisposable.dispose();
        }
        GameMatchView matchView = (GameMatchView) binding.flGameContainer.findViewById(R.id.game_match_view);
        // The left side always shows the signed-in user; getUserInfo(this) must return a profile
        // or the next line throws.
        UserInfoBean myUserInfo = UserSession.getInstance().getUserInfo(this);
        matchView.setLeftUserInfo(UserSession.getInstance().getIconUrl(), UserSession.getInstance().getNickname(), myUserInfo.getBirth_date(), myUserInfo.getSex());
        if (type == 1) {
            matchView.setRightUserInfo(iconUrl, nick, birth_date, sex);
        }
    }


    /**
     * Returns without doing anything if a GameTransitionActivity is already on top, so repeated
     * starts do not stack copies. from must be an Activity because of the cast below, and the
     * extra keys must match those read in initView.
     */
    public static void start(Context from, int type, UserInfoBean user, PlayGameBean playGame, int result) {
        if (ActivityStack.getInstance().getTopActivity() instanceof GameTransitionActivity) return;
        Intent intent = new Intent(from, GameTransitionActivity.class);
        intent.putExtra("extra_type", type);
        if (user != null) intent.putExtra("extra_userinfo", user);
        if (playGame != null) {
            intent.putExtra("extra_playgame", playGame);
        }

        intent.putExtra("extra_game_result", result);
        from.startActivity(intent);

        ((Activity) from).overridePendingTransition(0, 0);
    }


    /**
     * Installs the result screen's IM callbacks: an incoming rechallenge request sets rechallenged
     * and restyles the button as an accept action, and the start handler records the game and
     * joins its channel. It then picks the outcome image from result; a draw (0) keeps the button
     * text from the layout.
     */
    private void setupResultHandlers(ImageView ivResult, TextView tvRechallenge, int result) {
        IMService.getInstance().setGameReqHandler(new MutiChatRoomHandler.GameReqHandler() {
            @Override
            public void receivedReq(Game.MsgGameReq req) {
                rechallenged = true;
                // Looked up from the container rather than using the outer parameter of the same
                // name.
                TextView tvRechallenge = ((TextView) binding.flGameContainer.findViewById(R.id.tv_rechallenge));
                tvRechallenge.setText("接受挑战");
                tvRechallenge.setBackgroundResource(R.drawable.shape_game_rechallenge_yellow);
                ((GameMatchView) binding.flGameContainer.findViewById(R.id.game_result_view)).showRightReChallengeHint();
            }
        });
        IMService.getInstance().setStartGameHandler(GameStartHandler.of(this));

        IMService.getInstance().setGameCancelHandler(CancelHandler.create(tvRechallenge));

        switch (result) {
            //失利
            case -1:
                ivResult.setImageResource(R.drawable.game_failure);
                tvRechallenge.setText("不服，继续挑战");
                break;
            //平手
            case 0:
                ivResult.setImageResource(R.drawable.game_a_draw);
                break;
            //胜利
            case 1:
                ivResult.setImageResource(R.drawable.game_winner);
                tvRechallenge.setText("继续挑战");
                break;
        }
    }

    /**
     * Handles a new-game notification while matching. gameId and channelId are stored before the
     * checks, so a notification ignored below still overwrites them.
     */
    void onGameNotify(Game.MsgGameNotifyNew mgnn) {

        gameId = mgnn.getGameId();
        channelId = mgnn.getChannelId();

        // Notifications for another game type, or that do not list the current user, are ignored.
        if (mgnn.getGameType() != playGame.gameType.get()) return;
        List<Long> players = mgnn.getPlayersList();
        // The cast to long makes the id box to Long; an int would box to Integer and contains
        // would never match the list's Long values.
        if (players == null || !players.contains((long) UserSession.getInstance().getUserId()))
            return;

        long userId = 0;
        // Looks at no more than the first two players and takes the first that is not the current
        // user. Example: players [42, 7] with current user 7 give opponentUid 42, whose profile is
        // requested.
        for (int index = 0; index < Math.min(players.size(), 2); index++) {
            userId = players.get(index);
            if (userId != UserSession.getInstance().getUserId()) {

                playGameViewModel.getUserInfo(userId);
                break;
            }
        }
        // If neither of the first two players differs from the current user, this holds the last
        // id examined.
        final long opponentUid = userId;
        // After 2 s the opponent uid and notification go to GameNotifyConsumer on the main thread;
        // onGameNotifyTimer takes the same values plus the tick.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GameNotifyConsumer.create(this, opponentUid, mgnn));
    }

    /**
     * A null view model means onDestroy has run, so nothing happens. If the opponent has not left,
     * a placeholder profile holding only the uid (cast to int) is made when none arrived, and the
     * channel is joined; otherwise the screen closes.
     */
    void onGameNotifyTimer(long opponentUid, Game.MsgGameNotifyNew mgnn, Long tick) {
                    if (playGameViewModel == null) return;
                    if (!opponentLeft) {
                        if (userInfo == null) {
                            userInfo = new UserInfoBean();
                            userInfo.setUid((int) opponentUid);
                        }
                        playGameViewModel.joinChannel(mgnn.getChannelId());
                    } else {
                        ToastUtils.showShort(mContext, "对方已逃跑");
                        if (!isFinishing()) finish();
                    }
    }

    private void showResult(String rightIcon, String rightNick, String rightBirths, int rightSex) {

        // Reset so a later exit sends a cancel rather than a leave.
        gameStarted = false;
        binding.flGameContainer.findViewById(R.id.iv_exit_game).setOnClickListener(this);
        binding.flGameContainer.findViewById(R.id.tv_rematch).setOnClickListener(this);
        binding.flGameContainer.findViewById(R.id.tv_rechallenge).setOnClickListener(this);
        GameMatchView matchView = (GameMatchView) binding.flGameContainer.findViewById(R.id.game_result_view);
        UserInfoBean myUserInfo = UserSession.getInstance().getUserInfo(this);
        ImageView ivResult = (ImageView) binding.flGameContainer.findViewById(R.id.iv_result);
        TextView tvRechallenge = (TextView) binding.flGameContainer.findViewById(R.id.tv_rechallenge);
        // The outcome comes from gameResult, read from the intent in initView.
        setupResultHandlers(ivResult, tvRechallenge, gameResult);
        matchView.setLeftUserInfo(UserSession.getInstance().getIconUrl(), UserSession.getInstance().getNickname(), myUserInfo.getBirth_date(), myUserInfo.getSex());
        // The opponent side is drawn only once an icon is known; game_match_userinfo calls this
        // again with the full profile.
        if (!TextUtils.isEmpty(rightIcon)) {
            matchView.setRightUserInfo(rightIcon, rightNick, rightBirths, rightSex);
        }
        matchView.setOnAddFriendClickListener(new GameMatchView.OnAddFriendClickListener() {
            @Override
            public void onClick(int type) {
                // videoFriendViewModel exists only when the screen opened in the result state with
                // an opponent, so otherwise taps do nothing.
                if(videoFriendViewModel != null){
                    // CLICK_SEND_ADD_FRIEND sends a friend request to the opponent and
                    // CLICK_SEND_AGREE accepts one they sent; userInfo must be non-null for the
                    // request.
                    if(type == GameMatchView.CLICK_SEND_ADD_FRIEND){
                        videoFriendViewModel.setTargetUid(userInfo.getUid());
                        videoFriendViewModel.onClickAddFriend();
                    }else if(type == GameMatchView.CLICK_SEND_AGREE){
                        videoFriendViewModel.onClickAcceptAddFriend();
                    }
                }
            }
        });
    }


    /**
     * A started game is left by gameId; before that, a known opponent gets a cancel with the game
     * type, which falls back to 0 without playGame. With neither, nothing is sent.
     */
    private void exitGame() {
        Log.e("GameTran", "exitGame : mTargetUserInfo != null ? " + (userInfo != null));
        int type = playGame != null ? playGame.gameType.get() : 0;
        if (gameStarted) {
            IMService.getInstance().sendGameLeaveMsg(UserSession.getInstance().getUserId(), gameId);
        } else if (userInfo != null) {
            IMService.getInstance().sendGameCancelMsg(UserSession.getInstance().getUserId(), userInfo.getUid(), type);

        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setDislpayMode(4);
        playGameViewModel = new PlayGameViewModel(this);
        DisplayUtil.statusBarFullScreenFit(getBaseContext(), binding.statusBarGame, false);
        Intent intent = getIntent();

        // Without extras the screen opens in the matching state with a draw result.
        gameType = intent.getIntExtra("extra_type", 0);
        gameResult = intent.getIntExtra("extra_game_result", 0);
        if (intent.hasExtra("extra_userinfo"))
            userInfo = (UserInfoBean) intent.getSerializableExtra("extra_userinfo");
        if (intent.hasExtra("extra_playgame")) {
            playGame = intent.getParcelableExtra("extra_playgame");
        }

        // Must come after the extras are read, since both states use gameType, playGame and
        // userInfo.
        showState(gameType);
        playGameViewModel.writeIconToLoca(UserSession.getInstance().getUserId(),UserSession.getInstance().getIconUrl());
        // Friend actions and the relationship query only apply to the result screen with a known
        // opponent.
        if (gameType == 1 && userInfo != null) {
            videoFriendViewModel = new VideoFriendViewModel(this);
            videoFriendViewModel.setTargetUid(userInfo.getUid());
            playGameViewModel.getRelationship(userInfo.getUid());
        }
        startCheckImTimer(new MutiChatRoomHandler.IMTimerCallBack() {
            @Override
            public void fail() {
                // When the check timer reports failure, a toast is shown and the screen finishes.
                ToastUtils.showShort(mContext, "网络异常,退出游戏");
                GameTransitionActivity.this.finish();
            }
        });

    }

    @Override
    public void onBackPressedSupport() {
        // Back, including the matching screen's exit button, always goes through exitGame so the
        // leave or cancel message is sent before closing.
        exitGame();
        super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit_game_matching:
                onBackPressedSupport();
                break;
            case R.id.iv_exit_game:
                // Same choice as exitGame but without its null checks: when the game has not
                // started, userInfo and playGame must be non-null.
                if (gameStarted) {
                    IMService.getInstance().sendGameLeaveMsg(UserSession.getInstance().getUserId(), gameId);
                } else {
                    IMService.getInstance().sendGameCancelMsg(UserSession.getInstance().getUserId(), userInfo.getUid(), playGame.gameType.get());
                }
                GameTransitionActivity.this.finish();
                break;
            case R.id.tv_rematch:
                // Cancels with the current opponent if one is known, then forgets them and returns
                // to matching, which sends a fresh open request.
                if (userInfo != null && playGame != null) {
                    IMService.getInstance().sendGameCancelMsg(UserSession.getInstance().getUserId(), userInfo.getUid(), playGame.gameType.get());
                }
                userInfo = null;
                gameType = 0;
                showState(0);
                break;
            case R.id.tv_rechallenge:
                // If the opponent already asked, tapping grants their request; otherwise a request
                // is sent and the button stays disabled while waiting.
                if (rechallenged) {
                    IMService.getInstance().sendGameReplyGrantMsg(UserSession.getInstance().getUserId(), userInfo.getUid(),
                            playGame.gameType.get());
                } else {
                    IMService.getInstance().sendGameReqMsg(UserSession.getInstance().getUserId(), userInfo.getUid(), playGame.gameType.get());
                    ((GameMatchView) binding.flGameContainer.findViewById(R.id.game_result_view)).showLeftReChallengeHint();
                    TextView rechallenge = ((TextView) binding.flGameContainer.findViewById(R.id.tv_rechallenge));
                    rechallenge.setText("等待应战...");
                    rechallenge.setBackgroundResource(R.drawable.shape_game_rechallenge_grey);
                    rechallenge.setEnabled(false);
                    // A new 10 s timeout is made when none exists or the previous one has
                    // finished.
                    if (rechallengeDisposable == null || rechallengeDisposable.isDisposed()) {
                        rechallengeDisposable = Observable.timer(10, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(GameTimeConsumer.create(rechallenge));
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View models are cleared so late callbacks such as onGameNotifyTimer return early.
        videoFriendViewModel = null;
        playGameViewModel = null;
        if (matchingDisposable != null) matchingDisposable.dispose();
        releaseCheckImTimer();
    }


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game_transition);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RxBus.getDefault().register(this);
        setupGameHandlers();
    }

    @Override
    protected void onStop() {
        // Clears what onStart set, so a screen that is no longer visible stops reacting to game
        // starts, opponent leaves and RxBus events.
        IMService.getInstance().setStartGameHandler(null);
        IMService.getInstance().setOpponentLeaveHandler(null);
        RxBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent) {
        String msg = baseEvent.msg;
        L.e("GameTran", " receiveBaseEvent :" + msg + "    data = " + baseEvent.data);
        switch (msg) {
            case "game_match_userinfo":
                userInfo = (UserInfoBean) baseEvent.data;
                // While matching, the profile means a match was found: the animation stops, the
                // opponent is shown and their icon is cached.
                if (gameType == 0) {

                    showMatching(1, userInfo.getIcon(), userInfo.getNick(), userInfo.getBirth_date(), userInfo.getSex());
                    playGameViewModel.writeIconToLoca(userInfo.getUid(),userInfo.getIcon());
                } else {
                    showResult(userInfo.getIcon(), userInfo.getNick(), userInfo.getBirth_date(), userInfo.getSex());
                }

                break;
            case "relationship":
                boolean isFriend = (boolean) baseEvent.data;
                // Only acts on the result screen and only when the two are not friends.
                if (gameType == 1 && !isFriend) {
                    GameMatchView view = (GameMatchView) binding.flGameContainer.findViewById(R.id.game_result_view);
                    view.showRightAddFriend(false);
                }
                break;
            case "p2p_receive_add_friend":
                // Friend events only act on the result screen, where game_result_view exists in
                // the container; while matching, the lookup would return null.
                if(gameType == 1){
                    GameMatchView view = (GameMatchView) binding.flGameContainer.findViewById(R.id.game_result_view);
                    view.updateRightText();
                    view.showRightHint();
                }
                break;
            case "p2p_receive_add_friend_reply":
                if(gameType == 1){
                    GameMatchView view = (GameMatchView) binding.flGameContainer.findViewById(R.id.game_result_view);
                    view.updateRightHintText();
                    view.showRightAddFriend(true);
                }
                break;
            case "game_msg_join_channel":
                // The join succeeded: gameId, channelId, the event's string, opponent and game go
                // to GameActivity and this screen closes; the error case passes null in place of
                // the string.
                GameActivity.start(mContext, gameId, channelId, (String) baseEvent.data, userInfo, playGame);
                finish();
                break;
            case "game_msg_join_channel_error":
                GameActivity.start(mContext, gameId, channelId, null, userInfo, playGame);
                finish();
                break;

        }
    }


}
