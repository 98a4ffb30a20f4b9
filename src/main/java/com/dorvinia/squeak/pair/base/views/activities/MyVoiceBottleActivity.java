/*
 * Shows the signed-in user's voice card and lets them play it, replay the score animation, close
 * the screen or start a new recording. The screen starts in a loading state. The presenter is
 * asked for the card in onCreate and again on every resume. It answers through
 * renderVoiceCardView, which fills the views, or noNetwork, which shows an error with a retry.
 * Playback starts through ZYVoicePlayer and stops through the player service. Between onResume and
 * onPause the activity is registered as a player-state listener, so the player's end events reset
 * the animation and the play icon.
 */
package com.dorvinia.squeak.pair.base.views.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luojilab.router.facade.annotation.RouteNode;
import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.pair.R;
import com.dorvinia.squeak.pair.base.presenter.MyVoiceBottlePresenter;
import com.dorvinia.squeak.pair.base.presenter.component.IMyVoiceBottleComponent;
import com.dorvinia.squeak.pair.base.views.view.ColorArcProgressBar;
import com.dorvinia.squeak.pair.base.views.view.MyBottleEmptyView;
import com.dorvinia.squeak.pair.base.views.view.MyCanLayoutView;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import org.json.JSONObject;

@RouteNode(path = "/MyVoiceBottleActivity")
public class MyVoiceBottleActivity extends BaseBgGradientActivity implements IMyVoiceBottleComponent.IView, View.OnClickListener, PlayerStateResponse, MyBottleEmptyView.OnMyBottleEmptyViewListener {

    private MyCanLayoutView  mMyCanLayoutView;
    private IconFontTextView mIcPlayVoice;
    private TextView         mTvSoundTone1;
    private TextView         mTvSoundTone2;
    private ColorArcProgressBar mVoiceScore;
    private TextView            mTvSendWord;
    private IconFontTextView    mIftClose;
    private TextView mIftRecordAgain;
    private TextView            mTvVoiceType;
    private ScrollView          mSvContent;
    private MyBottleEmptyView   mMyBottleEmptyView;


    /**
     * Last score, URL and tone taken from a card. The next card is compared against them to decide
     * whether to toast, and a click on the score replays mScore. mScore is 0 until a card with a
     * score arrives.
     */
    private int mScore;
    private String mPlayUrl;
    private String mTone;

    private IMyVoiceBottleComponent.IPresenter mPresenter;
    /**
     * Non-null once any card has been rendered, and it serves only as the "already shown" test
     * before the toast.
     */
    ZYSouncardModelPtlbuf.userVoiceCard mCurrentCard;

    @SuppressWarnings("Duplicates")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and listeners are set up before the presenter is created, and the presenter is
        // created before requestCard, because requestCard calls it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_voice_bottle);
        initView();
        initListener();
        mPresenter = new MyVoiceBottlePresenter(this);
        requestCard();
    }

    @SuppressWarnings("Duplicates")
    private void initView() {
        mMyCanLayoutView = findViewById(R.id.canViewLayout);
        mIcPlayVoice = findViewById(R.id.icPlayVoice);
        mTvSoundTone1 = findViewById(R.id.tvSoundTone1);
        mTvSoundTone2 = findViewById(R.id.tvSoundTone2);
        mVoiceScore = findViewById(R.id.voiceScore);
        mTvSendWord = findViewById(R.id.tvSendWord);
        mIftClose = findViewById(R.id.iftClose);
        mIftRecordAgain = findViewById(R.id.iftRecordAgain);
        mTvVoiceType = findViewById(R.id.tvVoiceType);
        mSvContent = findViewById(R.id.svContent);
        mMyBottleEmptyView = findViewById(R.id.emptyView);

        // The screen stays in this state, with content hidden and the empty view loading, until
        // renderVoiceCardView or noNetwork replaces it.
        setPlayVoiceIcon(false);
        mIftRecordAgain.setVisibility(View.GONE);
        mSvContent.setVisibility(View.GONE);
        mMyBottleEmptyView.showLoading();

    }

    private void initListener() {
        mIcPlayVoice.setOnClickListener(this);
        mIftClose.setOnClickListener(this);
        mIftRecordAgain.setOnClickListener(this);
        mVoiceScore.setOnClickListener(this);
        mMyBottleEmptyView.setOnMyBottleEmptyViewListener(this);
        mMyCanLayoutView.setTouchClickListener(new MyCanLayoutView.OnTouchClickListener() {
            @Override
            public void OnTouchClick(boolean isPlay) {
                // Uses the same 500 ms fast-click guard and arguments as the play and re-record
                // buttons.
                if (!ButtonUtils.isFastDoubleClick(-1,500)) {
                    playOrStop(isPlay);
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private synchronized void playOrStop(boolean isPlay) {
        if (isPlay) {
            stopVoice();
        } else {
            playVoice();
        }

    }

    private void requestCard() {
        // A uid of 0 or less means there is no session user, so the screen closes instead of
        // sending a request. The same path runs on each resume.
        long userId = ZySessionDbHelper.getSession().getSessionUid();
        if (userId > 0) {
            mPresenter.sendUserVoiceCardScene(userId);
        } else {
            finish();
        }
    }

    @SuppressWarnings("Duplicates")
    @SuppressLint("WrongConstant")
    @Override
    public void renderVoiceCardView(ZYSouncardModelPtlbuf.userVoiceCard userVoiceCard) {
        if (userVoiceCard != null) {
            // notify only when an already shown card has changed
            if (mCurrentCard!=null
                    && mPlayUrl!=null && mTone!=null
                    && userVoiceCard.getVoiceUrl()!=null && userVoiceCard.getTone()!=null
                    && !(mPlayUrl.contentEquals(userVoiceCard.getVoiceUrl())
                    && mScore == userVoiceCard.getScore()
                    && mTone.contentEquals(userVoiceCard.getTone()))) {
                ShowUtils.toast("\u5df2\u66f4\u65b0\u58f0\u97f3\u4fe1\u606f");
            }
            // The card is stored only after the comparison, so the first card never triggers the
            // toast. Example: the previous score was 80 and the new card has 85 with the same URL
            // and tone, so the toast shows.
            mCurrentCard = userVoiceCard;
            if (userVoiceCard.hasVoiceUrl()) {
                mPlayUrl = userVoiceCard.getVoiceUrl();
            }
            if (userVoiceCard.hasScore()) {
                mScore = userVoiceCard.getScore();
                // A negative score is shown as 10. For example, -1 draws the arc at 10.
                if (mScore < 0) {
                    mScore = 10;
                }
                // The task reads mScore when it runs on the main thread 200 ms later, so a newer
                // card that arrives in that window is the one displayed.
                ThreadUtil.executor(new TriggerExecutor() {
                    public boolean execute() {
                        mVoiceScore.setProcessTextColor(getResources().getColor(R.color.color_ffffff));
                        mVoiceScore.setProcessCircleColor(getResources().getColor(R.color.color_00fa92));
                        mVoiceScore.setHintColor(getResources().getColor(R.color.color_ffffff_30));
                        mVoiceScore.setCurrentValues(mScore);
                        return false;
                    }
                }, ExecuteThread.mainThread(), 200);

            }
            // Only the first two tags are shown and any more are ignored. A card without tags
            // leaves the earlier text in place.
            if (userVoiceCard.getTagsCount() > 0) {
                for (int i = 0; i < userVoiceCard.getTagsCount(); i++) {
                    if (i == 0) {
                        mTvSoundTone1.setText(userVoiceCard.getTagsList().get(i));
                    }
                    if (i == 1) {
                        mTvSoundTone2.setText(userVoiceCard.getTagsList().get(i));
                    }
                }
            }
            if(userVoiceCard.hasMessage()){
                mTvSendWord.setText(userVoiceCard.getMessage());
            }
            if (userVoiceCard.hasTone()) {
                mTone = userVoiceCard.getTone();
                mTvVoiceType.setText(userVoiceCard.getTone());
            }
            // Any non-null card reveals the content, undoing both the initView state and the
            // noNetwork state.
            mIftRecordAgain.setVisibility(View.VISIBLE);
            mSvContent.setVisibility(View.VISIBLE);
            mMyBottleEmptyView.hideAllView();
        }
    }

    @Override
    public void noNetwork() {
        // The content is hidden even if a card was shown earlier. onClickRetryRequest recovers
        // from this.
        mIftRecordAgain.setVisibility(View.GONE);
        mSvContent.setVisibility(View.GONE);
        mMyBottleEmptyView.showError();
    }

    /**
     * Starts the can animation, plays mPlayUrl, and switches the icon to pause.
     */
    private synchronized void playVoice(){
        mMyCanLayoutView.startAnim();
        ZYVoicePlayer.getInstance().playUrl(mPlayUrl, false);
        setPlayVoiceIcon(true);
    }

    @SuppressLint("WrongConstant")
    private synchronized void stopVoice(){
        mMyCanLayoutView.stopAnim();
        if (ModuleServiceUtil.PlayerService.player.isPlaying()) {
            ModuleServiceUtil.PlayerService.player.stop(true);
        }
        setPlayVoiceIcon(false);
    }

    /**
     * When playing, the icon shows the pause glyph in white with alpha 0x7f, which is about half
     * opacity. Otherwise it shows the play glyph in opaque white.
     */
    private void setPlayVoiceIcon(boolean play){
        if(play){
            mIcPlayVoice.setText(ResUtil.getString(R.string.ic_pause));
            mIcPlayVoice.setTextColor(Color.parseColor("#7fffffff"));
        }else{
            mIcPlayVoice.setText(ResUtil.getString(R.string.ic_play));
            mIcPlayVoice.setTextColor(Color.parseColor("#ffffff"));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume brings in a card changed elsewhere, such as after a new
        // recording, and that can trigger the update toast. The listener added here is removed in
        // onPause.
        requestCard();
        ModuleServiceUtil.PlayerService.playerStateController
                .addResponse(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped before the listener is removed, because once it is removed, end
        // events from the player no longer reach this screen.
        if(mMyCanLayoutView.isPlay()){
            stopVoice();
        }
        ModuleServiceUtil.PlayerService.playerStateController.removeResponse(this);
    }

    @SuppressWarnings("Duplicates")
    @SuppressLint("WrongConstant")
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.voiceScore) {
            // replay the score animation from zero
            mVoiceScore.setCurrentValues(0);
            ThreadUtil.executor(new TriggerExecutor() {
                public boolean execute() {
                    mVoiceScore.setProcessTextColor(getResources().getColor(R.color.color_ffffff));
                    mVoiceScore.setProcessCircleColor(getResources().getColor(R.color.color_00fa92));
                    mVoiceScore.setHintColor(getResources().getColor(R.color.color_ffffff_30));
                    mVoiceScore.setCurrentValues(mScore);
                    return false;
                }
            }, ExecuteThread.mainThread(), 500);

        } else if (view.getId() == R.id.iftClose) {
            finish();
        } else if (view.getId() == R.id.icPlayVoice) {
            // Passes the layout's own playing state, so each click toggles play and stop.
            if (ButtonUtils.isFastDoubleClick(-1,500)) {
                return;
            }
            playOrStop(mMyCanLayoutView.isPlay());
        } else if (view.getId() == R.id.iftRecordAgain) {
            if (ButtonUtils.isFastDoubleClick(-1,500)) {
                return;
            }
            cobub("EVENT_ZHIYA_MYVIO_AGAINREC", true);
            // Logs the event with the user's sex and clears the login-record step flag before
            // opening the voice identification screen.
            SharedPreferencesCommonUtils.setInStepLoginRecord(false);
            NavActivityUtils.startVoiceIdentificationCardActivity(this, false);
        }
    }

    public void cobub(String eventID, boolean hasSex) {
        if (hasSex) {
            try {
                // Gender 1 maps to 1 and any other value maps to 0, which is sent as a string
                // under "SEX". Any exception, such as missing user info, is logged and no event is
                // sent.
                int sex = UserDao.getInstance().getMineUserInfo().gender == 1 ? 1 : 0;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SEX", String.valueOf("" + sex));
                UmsAgent.onEvent(this, eventID, jsonObject.toString());
            } catch (Exception e) {
                Ln.e(e);
            }
        } else {
            UmsAgent.onEvent(this,eventID);
        }
    }

    @Override
    public void fireStateChange(String tag, int event, long seconds, boolean display) {
        // Event 4 from the player state controller resets the animation and the icon.
        if(4 == event){
            stopVoice();
        }
    }

    @Override
    public void fireEventChange(String tag, int event) {
        // Event 0 from the player resets the animation and the icon.
        if(event == 0){
            stopVoice();
        }
    }

    /**
     * Player errors, buffering updates and playing-data changes cause no action on this screen.
     */
    @Override
    public void fireOnError(String s, int i) {

    }

    @Override
    public void fireOnBufferingUpdate(String s, float v) {

    }

    @Override
    public void fireOnPlayingChanged(PlayingData playingData, boolean b) {

    }

    @SuppressWarnings("Duplicates")
    @Override
    public void onClickRetryRequest() {
        // Shows loading again and then requests, and the result comes back through
        // renderVoiceCardView or noNetwork.
        mMyBottleEmptyView.showLoading();
        requestCard();
    }
}
