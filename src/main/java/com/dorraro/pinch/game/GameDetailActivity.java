/*
 * Shows a game's detail page and, when the start button is tapped, makes sure the game package and
 * its framework are on disk before opening GameTransitionActivity in matching mode. The game bean
 * arrives as an intent extra. onClick looks for an unpacked game folder and otherwise asks
 * PlayGameViewModel to download, tagging each request with a message string. receiveBaseEvent
 * switches on RxBus events with those same strings, so the tags in onClick and the cases in the
 * switch must stay identical. RxBus registration in initView is paired with unregister in
 * onDestroy.
 */
package com.dorraro.pinch.game;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.rcview.rx.BaseRxRVAdapter;
import com.dorraro.pinch.base.rcview.rx.BindingViewHolder;
import com.dorraro.pinch.databinding.ActivityGameDetailBinding;
import com.dorraro.pinch.databinding.ItemLayoutAllPlayBinding;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.userhome.PlayGameBean;
import com.dorraro.pinch.util.StorageUtils;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.view.ChatRoomTitleItemDecoration;
import com.dorraro.pinch.watching.PlayGameViewModel;

import java.io.File;

public class GameDetailActivity extends BaseActivity implements View.OnClickListener {

    private PlayGameViewModel viewModel;
    private BaseRxRVAdapter adapter;
    /**
     * Framework path kept from the last framework event; a later game_detail_click_start event
     * reuses it instead of downloading the framework again.
     */
    private String frameworkPath;
    private ActivityGameDetailBinding binding;
    /**
     * Game being shown; null when the intent had no game_bean extra, in which case the image stays
     * unset and the start button does nothing.
     */
    private PlayGameBean gameBean;

    /**
     * Opens the transition screen in matching mode (type 0) with no opponent and a result of 0,
     * passing the bean whose gameDesc and gameCover were filled in beforehand.
     */
    private void launchGameTransition() {
        GameTransitionActivity.start(this,0,null,gameBean,0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // receiveBaseEvent only gets events between this call and the unregister in onDestroy.
        RxBus.getDefault().register(this);
        viewModel = new PlayGameViewModel(this);
        Intent intent = getIntent();
        String name = intent.getStringExtra("game_name");
        gameBean = intent.getParcelableExtra("game_bean");
        // binding is assigned in setContentView, which must have run before initView or this
        // dereference fails.
        binding.gameDetailToolbar.title.setText(name);
        binding.gameDetailToolbar.back.setOnClickListener(this);

        binding.tvStartGame.setOnClickListener(this);
        // The list starts with no data, and its click handler's onItemSelected has an empty body.
        adapter = new BaseRxRVAdapter(null, new GameItemViewModel.GameItemClickHandler()) {

            @Override
            public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ItemLayoutAllPlayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_layout_all_play, parent, false);
                return new BindingViewHolder(binding);
            }
        };
        binding.playRecyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayout.HORIZONTAL,false));
        binding.playRecyclerview.addItemDecoration(new ChatRoomTitleItemDecoration(0,getResources().getDimensionPixelSize(R.dimen.value_10dp)));
        binding.playRecyclerview.setAdapter(adapter);
        if (gameBean != null) ImageLoader.bindImage(binding.rivImg,gameBean.gameUrl.get());
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game_detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressedSupport();
                break;
            case R.id.tv_start_game:
                if(gameBean != null ){
                    // gameIcon is read as a path to a zip package; any other suffix makes the
                    // button do nothing.
                    String localPath = gameBean.gameIcon.get();
                    if(localPath.endsWith("zip")){
                        // Worked example: for .../games/tank.zip, start points just past the last
                        // slash and end at the last dot, so fName is tank, the folder name looked
                        // up under the game cache dir.
                        int start = localPath.lastIndexOf("/")+1;
                        int end = localPath.lastIndexOf(".");
                        String fName = localPath.substring(start,end);
                        File cacheDir = StorageUtils.getGameCacheFileDir(getApplicationContext());
                        File cacheDownloadGameDir = new File(cacheDir,fName);
                        // Folder present: the game is already on disk, so its path goes into
                        // gameDesc and only the framework may still be missing.
                        if(cacheDownloadGameDir.exists()){
                            gameBean.gameDesc.set(cacheDownloadGameDir.getAbsolutePath());
                            // A non-empty gameCover means a framework path is already known, so
                            // the game launches at once.
                            if(!TextUtils.isEmpty(gameBean.gameCover.get())){
                                launchGameTransition();
                            }else {
                                viewModel.downloadGameFramework(gameBean.gameTag.get(),"game_detail_framework_path");
                            }
                        }else {
                            // No folder yet: download the whole game; the game_detail_click_start
                            // case of receiveBaseEvent continues the flow.
                            viewModel.downloadGame(gameBean,"game_detail_click_start");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void receiveBaseEvent(BaseEvent baseEvent){
        switch (baseEvent.msg){
            case "game_detail_framework_path":
                frameworkPath = (String) baseEvent.data;
                // The path is set on gameCover for the next screen and kept in frameworkPath for
                // later game downloads.
                gameBean.gameCover.set(frameworkPath);
                launchGameTransition();
                break;
            case "game_detail_click_start":
                // The bean carried by the event replaces the current one before the framework
                // step.
                gameBean = (PlayGameBean) baseEvent.data;
                // An empty frameworkPath means no framework has been received yet, so one is
                // requested and the flow resumes in the case above.
                if(TextUtils.isEmpty(frameworkPath)){
                    viewModel.downloadGameFramework(gameBean.gameTag.get(),"game_detail_framework_path");
                }else {
                    gameBean.gameCover.set(frameworkPath);
                    launchGameTransition();
                }
                break;
        }
    }
}
