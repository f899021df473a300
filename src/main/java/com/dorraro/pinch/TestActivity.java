/*
 * A manual test screen in which four text views share one click handler and an image can be
 * dragged with a finger. tv2 shows a winner dialog built from random data, and its share callback
 * renders a share image through buildShareInfo. tv3 puts a fresh AnswerLayout with a first
 * question into flContiner, and tv4 pushes a second, answered question into that layout. The
 * answerLayout field is shared with CountDownListenerFactory, which hides the layout when its
 * countdown ends, so tv4 does nothing until tv3 has run.
 */
package com.dorraro.pinch;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.databinding.ActivityTestBinding;
import com.dorraro.pinch.login_reg.otherloginmode.QuestionShareInfo;
import com.dorraro.pinch.login_reg.otherloginmode.ShareInfo;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.util.BitmapUtils;
import com.dorraro.pinch.util.FileUtils;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.view.AnswerLayout;
import com.dorraro.pinch.watching.bean.OptionInfo;
import com.dorraro.pinch.watching.bean.QuestionInfo;
import com.dorraro.pinch.window.dialog.ShareLauncher;
import com.dorraro.pinch.window.dialog.WinnerDialog;

import impb.Impb.MsgHQWinner;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in setContentView; initView and every click branch read it.
     */
    private ActivityTestBinding binding;

    @Override
    protected void setContentView(Bundle savedInstanceState) {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_test, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.tv1.setOnClickListener(this);
        binding.tv2.setOnClickListener(this);
        binding.tv3.setOnClickListener(this);
        binding.tv4.setOnClickListener(this);
        // Drags the image. ACTION_DOWN records the touch point in the view's own coordinates, and
        // each ACTION_MOVE shifts the view by the distance from that point. Because getX is
        // relative to the view and the view moves with the finger, the anchor needs no update:
        // touching at x=50 and moving to x=60 shifts the view 10 px right, after which the same
        // finger again reports x=50 and the distance is 0.
        binding.ivImg.setOnTouchListener(new View.OnTouchListener() {
            private float pointX;
            private float pointY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        float disX = event.getX() - pointX;
                        float disY = event.getY() - pointY;

                        binding.ivImg.offsetLeftAndRight((int) disX);
                        binding.ivImg.offsetTopAndBottom((int) disY);

                        break;

                    case MotionEvent.ACTION_DOWN:
                        pointX = event.getX();
                        pointY = event.getY();
                        break;
                }

                // Returning true claims the gesture on ACTION_DOWN, which is what lets the later
                // MOVE events reach this listener.
                return true;
            }
        });
    }

    /**
     * Assigned only in the tv3 branch; it stays null until then, and the tv4 branch and the
     * countdown listener read it.
     */
    AnswerLayout answerLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv2:
                List<MsgHQWinner.UserInfo> infoList = new ArrayList<>();
                // Three fake winners, each with a random whole amount from 0 to 999.
                for (int i = 0; i < 3; i++) {
                    infoList.add(MsgHQWinner.UserInfo.newBuilder()
                            .setNick("naem : " + i)
                            .setIcon("ddddd")
                            .setPinchDollar((int) (Math.random() * 1000))
                            .build());
                }

                // Math.random()*10 truncates to 0..9, and the five even values make the user a
                // winner, so about half of the clicks show the winning variant.
                boolean winWinner = (int) (Math.random() * 10) % 2 == 0;
                MsgHQWinner.MyInfo myInfo = MsgHQWinner.MyInfo.newBuilder()
                        .setIsWinner(winWinner)
                        .setRankPercent("33%")
                        .setCorrectNum(12)
                        .setPinchDollar((int) (Math.random() * 1000))
                        .build();

                WinnerDialog dialog = (WinnerDialog) new WinnerDialog.WinnerDialogBuilder()
                        .setType(1008)
                        .setMyInfo(myInfo)
                        .setWinners(infoList)
                        .setContext(this)
                        .build();
                // Only the share callback does work. It renders a type 258 share image;
                // buildShareInfo does not read the winner, and the returned ShareInfo is dropped.
                dialog.setWinnerDialogListener(new WinnerDialog.WinnerDialogListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onWinnerShare(MsgHQWinner winner) {
                        buildShareInfo(258, winner);
                    }
                });
                dialog.show();

                break;
            case R.id.tv3:
                // Clearing first means repeated clicks leave one AnswerLayout in the container.
                if (binding.flContiner.getChildCount() > 0) {
                    binding.flContiner.removeAllViews();
                }
                QuestionInfo firstInfo = new QuestionInfo();
                firstInfo.setStatus(0);
                firstInfo.setCurrent_question_stage(0);

                List<OptionInfo> optionInfos = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    OptionInfo optionInfo = new OptionInfo();
                    optionInfo.setOptionId(i);
                    optionInfo.setOptionsDesc("三长一短选最短");
                    optionInfo.setCorrectAnswer(false);
                    optionInfo.setCurrent_question_stage(0);
                    optionInfos.add(optionInfo);
                }

                firstInfo.setStatus(0);
                firstInfo.setList(optionInfos);
                firstInfo.setTotalParticipant(1000);
                firstInfo.setQuestion("1.芝士超人开始了");
                firstInfo.setRemaining_time(0);
                // Each click makes a new layout with the first question, the countdown listener
                // that hides it when time runs out, and the shared logging selector listener.
                answerLayout = new AnswerLayout(this);
                answerLayout.setQuestionInfo(firstInfo);
                answerLayout.setOnCountDownListener(CountDownListenerFactory.create(this));
                answerLayout.setOnSelectorListener(OptionSelectListener.getInstance());
                binding.flContiner.addView(answerLayout);
                break;

            case R.id.tv4:
                QuestionInfo secondInfo = new QuestionInfo();
                secondInfo.setStatus(0);
                secondInfo.setCurrent_question_stage(1);
                secondInfo.setRemaining_time(10);

                List<OptionInfo> optionInfos1 = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    OptionInfo optionInfo = new OptionInfo();
                    optionInfo.setOptionId(i);
                    optionInfo.setOptionsDesc("三长一短选最短");
                    // Only option 1 is correct while option 0 is marked as the user's answer, so
                    // this question shows a wrong pick. Selected counts are random from 0 to 99
                    // out of 100.
                    optionInfo.setCorrectAnswer(i % 2 == 0 ? false : true);
                    optionInfo.setCurrent_question_stage(1);
                    optionInfo.setSelectedUserNum((int) (Math.random() * 100));
                    optionInfo.setTotalParticipant(100);
                    if (i == 0) {
                        optionInfo.setMyAnswer(true);
                    }
                    optionInfos1.add(optionInfo);
                }
                // This overwrites the status 0 set above, so the question is shown with status 2.
                secondInfo.setStatus(2);
                secondInfo.setList(optionInfos1);
                secondInfo.setTotalParticipant(1000);
                secondInfo.setQuestion("1.芝士超人开始了");
                // Needs the tv3 layout still in the container. It is made visible because the
                // countdown end sets it to GONE.
                if (binding.flContiner.getChildCount() > 0 && answerLayout != null) {
                    answerLayout.setVisibility(View.VISIBLE);
                    answerLayout.setQuestionInfo(secondInfo);
                }
                break;
        }
    }

    /**
     * Builds share content for type 256, 257 or 258 and starts sharing; any other type returns an
     * empty ShareInfo. For 256 the user icon loads asynchronously and ShareBitmapConsumer fills in
     * shareInfo later, so the object is still empty when it is returned. The other two cases fill
     * it in before returning.
     */
    private ShareInfo buildShareInfo(int type, MsgHQWinner winner) {

        ShareInfo shareInfo = new ShareInfo();

        switch (type) {
            case 256:
                QuestionShareInfo questionShareInfo = new QuestionShareInfo();
                questionShareInfo.setUsername(UserSession.getInstance().getNickname());
                questionShareInfo.setInviteCode(UserSession.getInstance().getInviteCode());
                // String.valueOf(440f) gives "440.0", so the amount reads "440.0元".
                questionShareInfo.setObtainMoney(String.format("%s元", String.valueOf(440f)));
                questionShareInfo.setBeatPercent(String.format("全国%s", "90%"));

                questionShareInfo.setCorrectlyNum(12);
                questionShareInfo.setBonus("500000");
                BitmapUtils.loadUserIcon(this, UserSession.getInstance().getIconUrl())
                        .subscribe(ShareBitmapConsumer.create(this, questionShareInfo, shareInfo));

                break;

            case 257:
                QuestionShareInfo info = new QuestionShareInfo(-1, UserSession.getInstance().getInviteCode(), UserSession.getInstance().getNickname(), H5UrlManager.PENGPENG);
                Bitmap bitmap = BitmapUtils.generateShareBitmap(getApplicationContext(), info, 257);
                // The generated image is written to question.jpg, and the write result is stored
                // as the bitmap URL next to the bitmap itself.
                shareInfo.setBitmapUrl(FileUtils.writeBitmap(this, bitmap, "question.jpg"));
                shareInfo.setBitmap(bitmap);
                ShareLauncher.shareContent(this, shareInfo, 258);
                break;
            case 258:
                // The parameters are appended straight onto the base URL, with no separator added
                // here.
                StringBuilder builder = new StringBuilder(H5UrlManager.HQ_SHARE_QUESTION);
                builder.append("media_id=").append(1000).append("&question_no=").append(10);
                QuestionShareInfo questionShareInfo1 = new QuestionShareInfo(String.valueOf(100000), UserSession.getInstance().getNickname(), builder.toString());
                questionShareInfo1.setDownloadHint(getString(R.string.share_hint_test));
                Bitmap bitmap1 = BitmapUtils.generateShareBitmap(getApplicationContext(), questionShareInfo1, 258);
                shareInfo.setBitmapUrl(FileUtils.writeBitmap(this, bitmap1, "question.jpg"));
                shareInfo.setBitmap(bitmap1);
                ShareLauncher.shareContent(this, shareInfo, 258);
                break;
            default:

        }


        return shareInfo;
    }
}
