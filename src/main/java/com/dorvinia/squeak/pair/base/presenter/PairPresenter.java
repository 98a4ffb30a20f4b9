/*
 * Drives the pairing screen's voice-card flow between a view and a ZYPairCardsModel that the
 * presenter creates itself. View actions such as play or pause, like, dislike, switching between
 * detail and normal views, and moving to the background or foreground call into the model for
 * playback and requests. The model reports card loads, enjoy responses and the end of playback
 * back through this object's callbacks, and those callbacks drive the view's rendering and
 * animations. The presenter holds no card of its own: it reads the current card from the model or
 * takes it from a callback argument, and card events are logged through cobub.
 */
package com.dorvinia.squeak.pair.base.presenter;

import android.content.Intent;

import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.router.module.im.PrivateChatActivityIntent;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.pair.base.presenter.component.IPairComponent;
import com.dorvinia.squeak.pair.base.views.fragments.PairFragment;
import com.dorvinia.squeak.pair.base.views.fragments.ZYPairCardsModel;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

public class PairPresenter implements IPairComponent.IPresenter, IPairComponent.IModel.ICallback, IPairComponent.IView.ICallback {
    private IPairComponent.IView iView;
    private IPairComponent.IModel iModel;

    public PairPresenter(IPairComponent.IView iView) {
        this.iView = iView;
        // The presenter passes itself as the model's callback, so load and enjoy results return
        // through the callback methods of this class.
        iModel = new ZYPairCardsModel(this);
    }

    @Override
    public void refreshAllVoiceCards() {
        iView.renderLoadingAnim();
        iModel.refreshAllVoiceCards();
    }

    @Override
    public void refreshVoiceIfEmpty() {
        iModel.refreshVoiceIfEmpty();
    }

    @Override
    public void onClickPlayOrPause() {
        // Playing toggles to stopped with a control event logged; the other branch starts playback
        // only when the view is not paused in the background, yet starts the rise and playing
        // animations in both cases.
        if (iModel.isPlaying()) {
            UmsAgent.onEvent(iView.getContext(), "EVENT_ZHIYA_FINDFRIEND_VIOCONTROL");
            iModel.stopVoiceCard();
            iView.dropCanAnim();
            iView.stopPlayingAnim();
        } else {
            // While the view reports a background pause, no playback is started.
            if (!iView.isPauseBackground()) {
                iModel.playVoiceCard();
            }
            iView.riseCanAnim();
            iView.startPlayingAnim();
        }
    }

    @Override
    public void setGoToChat(boolean isGotoChat) {
        iModel.setGoToChat(isGotoChat);
    }

    @Override
    public void onLoadingCards() {
        iView.renderLoadingAnim();
    }

    @Override
    public void onLoadCardEmpty() {
        iView.renderNoCardEmpty();
    }

    @Override
    public void onLoadLastNoMore() {
        // Unlike onLoadCardEmpty, this also stops any playback before showing the empty state.
        iModel.stopVoiceCard();
        iView.renderNoCardEmpty();
    }

    @Override
    public void onGetOneCardSuccess(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        //展示声音信息
        iView.renderPairViews(voiceCard);
        cobub(voiceCard, "EVENT_MATCHUP_FINDFRIEND_BOTTLE_EXPOSURE");

        // A new card auto-plays only when the view is in the foreground and isNormalStatus()
        // holds; otherwise it is rendered and logged without sound.
        if (!iView.isPauseBackground() && iView.isNormalStatus()) {
            iModel.playVoiceCard();
            iView.startPlayingAnim();
        }
    }

    @Override
    public void shareVoiceCan() {
        ZYSouncardModelPtlbuf.voiceCard voiceCard = iModel.getCurrentVoiceCard();
        iView.shareVoiceCan(voiceCard);
    }

    @Override
    public void onEnjoyEachOtherSuccess(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        //跳转私聊页面
        NavActivityUtils.startPrivateChatActivityForResult(iView.getContext(),
                voiceCard.getUser().getUserId(),
                voiceCard.getUser().getNickname(),
                voiceCard.getUser().getCardImage(),
                PrivateChatActivityIntent.EACH_ENJOY
                );
        // Looping is turned off before the chat screen opens; the next step then saves the card as
        // a recent like, and the playing animation is stopped only if the model still reports
        // playback.
        ZYVoicePlayer.getInstance().setIsLoopPlay(false);

        //存为最近喜欢用户
        iModel.saveRecentLikeUser(voiceCard);

        if (iModel.isPlaying()) {
            iView.goToChatStopPlayingAnim();
        }
    }

    @Override
    public void onEnjoySuccess(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        //跳转私聊页面
        NavActivityUtils.startPrivateChatActivityForResult(iView.getContext(),
                voiceCard.getUser().getUserId(),
                voiceCard.getUser().getNickname(),
                voiceCard.getUser().getCardImage(),
                PrivateChatActivityIntent.ONLY_ENJOY
        );

        ZYVoicePlayer.getInstance().setIsLoopPlay(false);

        //存为最近喜欢用户
        iModel.saveRecentLikeUser(voiceCard);

        if (iModel.isPlaying()) {
            iView.goToChatStopPlayingAnim();
        }
    }

    @Override
    public void onPerformEnjoySucess(ZYSoundpairBusinessPtlbuf.ResponseEnjoy responseEnjoy, ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        // rcode 0: this user's enjoy is recorded; rcode 1: the other user had enjoyed this user too.
        if (responseEnjoy.getRcode() == 0) {
            onEnjoySuccess(voiceCard);
        } else if (responseEnjoy.getRcode() == 1) {
            onEnjoyEachOtherSuccess(voiceCard);
        }
    }

    @Override
    public void onPlayVoicePause() {
        //播放结束瓶子停止动画
        iView.dropCanAnim();
        iView.stopPlayingAnim();
    }

    @Override
    public void defaultEnd(BaseSceneWrapper.SceneException e) {
        // The same fixed toast is shown for every scene failure, whatever the exception holds.
        iView.showToast("网络错误 :(");
    }

    @Override
    public void onLoadNoCardNetError() {
        iView.renderNoCardNetworkError();
    }

    @Override
    public IPairComponent.IView getBindLifeView() {
        return iView;
    }

    /**
     * 喜欢按钮的点击事件
     */
    @Override
    public void onEnjoyButtonClick() {
        ZYSouncardModelPtlbuf.voiceCard voiceCard = iModel.getCurrentVoiceCard();
        // The card is read once, so the enjoy request and the logged event refer to the same card.
        iModel.requestEnjoy(voiceCard);
        cobub(voiceCard, "EVENT_MATCHUP_FINDFRIEND_LIKE_CLICK");
    }

    /**
     * voiceCard must be non-null, since getUser() is called on it first.
     */
    private void cobub(ZYSouncardModelPtlbuf.voiceCard voiceCard, String eventKey) {
        ZYComuserModelPtlbuf.user user = voiceCard.getUser();
        // userActiveType defaults to 2; for example onlineCode 500 gives 0, 1500 gives 1, and 0, a
        // negative code, 2000 or a missing online state all keep 2.
        int userActiveType = 2;
        if (null != voiceCard.getOnlineState()) {
            int onlineCode = voiceCard.getOnlineState().getOnlineCode();
            if (onlineCode > 0 && onlineCode <= 999) {
                userActiveType = 0;
            } else if (onlineCode > 999 && onlineCode <= 1999) {
                userActiveType = 1;
            }
        }
        // gender is sent as 1 only when the user's gender is 1, and as 0 otherwise; userType is 1
        // for a recommended card.
        UmsAgentUtil.onEvent(eventKey,
                "toUserId", user.getUserId(),
                "gender" , user.getGender() == 1 ? 1 : 0,
                "province", user.getProvince(),
                "userType",voiceCard.getIsRecommend() ? 1 : 0,
                "userActiveType", userActiveType);
    }

    /**
     * 正常状态下不喜欢按钮的点击事件
     */
    @Override
    public void onNormalDislikeButtonClick() {
        // The current card is taken before the next one is requested, so the dislike request and
        // the event both use the card that was shown.
        ZYSouncardModelPtlbuf.voiceCard voiceCard = iModel.getCurrentVoiceCard();
        iModel.stopVoiceCard();
        iModel.requestDislike(voiceCard);
        cobub(voiceCard, "EVENT_MATCHUP_FINDFRIEND_PASS_CLICK");
        // The normal dislike moves straight on to the next card, while the detail dislike below
        // leaves that to onRenderContinueViewFinish.
        iModel.getOneVoiceCard();
    }

    /**
     * 详情页下不喜欢按钮的点击事件
     */
    @Override
    public void onDetailDislikeButtonClick(PairFragment.ReturnNormalCardHandle returnNormalCardHandle) {
        ZYSouncardModelPtlbuf.voiceCard voiceCard = iModel.getCurrentVoiceCard();
        //不喜欢停止播放
        iModel.stopVoiceCard();
        //发送请求通知后台
        iModel.requestDislike(voiceCard);

        //返回正常页面
        iView.renderResumeNormalCardView(voiceCard, returnNormalCardHandle);

        // No next card is requested here; getOneVoiceCard runs only from
        // onRenderContinueViewFinish.
        cobub(voiceCard, "EVENT_MATCHUP_FINDFRIEND_PASS_CLICK");
    }

    @Override
    public void onClickContinueFindFriend(PairFragment.ReturnNormalCardHandle returnNormalCardHandle) {
        //停止播放 停止动画
        iModel.stopVoiceCard();
        iView.stopPlayingAnim();

        //再次拿出本地已缓存对象 渲染面板显示
        ZYSouncardModelPtlbuf.voiceCard returnNormalVoiceCard = iModel.getCurrentVoiceCard();
        // The card is re-read from the model rather than fetched again, so the normal view shows
        // the same card that the detail view showed.
        iView.renderResumeNormalCardView(returnNormalVoiceCard, returnNormalCardHandle);
    }

    /**
     * 网络错误之后重新请求
     */
    @Override
    public void onRetryRequest() {
        // Unlike refreshAllVoiceCards, the loading animation is not started here; the model can
        // still report loading through onLoadingCards.
        iModel.refreshAllVoiceCards();
    }

    @Override
    public void onShowDetail() {
        iView.renderDetailViews(iModel.getCurrentVoiceCard());
    }

    @Override
    public void onShowNormal(PairFragment.ReturnNormalCardHandle returnNormalCardHandle) {
        iView.renderResumeNormalCardView(iModel.getCurrentVoiceCard(), returnNormalCardHandle);
    }

    /**
     * 进入后台
     */
    @Override
    public void onEnterBackground() {
        //如果没有去聊天界面则停止播放
        if (!iModel.isGotoChat()) {
            // Without a pending chat jump, going to the background stops sound and animation.
            iModel.stopVoiceCard();
            iView.stopPlayingAnim();
        } else {
            // When going to chat, playback continues, and the flag is cleared so that the next
            // trip to the background stops playback.
            iModel.setGoToChat(false);
        }
    }

    @Override
    public void onResumeForeground() {
        // Playback always resumes; the bottle animates only in the normal view, and other views
        // get the stop icon instead.
        iModel.playVoiceCard();
        if (iView.isNormalStatus()) {
            iView.startPlayingAnim();
        } else {
            iView.setStopIcon();
        }
    }

    /**
     * 重置瓶子的动画
     */
    @Override
    public void onRefreshNormalBottleAnim() {
        if (iView != null) {
            // The animation is set to match the model's current playback state.
            if (iModel.isPlaying()) {
                iView.startPlayingAnim();
            } else {
                iView.stopPlayingAnim();
            }
        }
    }

    /**
     * 点击我的声音可按钮事件
     */
    @Override
    public void onClickMyVoiceBottle() {
        // Session value 16 defaults to false when it is unset; true opens the record module's
        // result activity, and false opens the user's own voice bottle.
        boolean isNewRecord = ZySessionDbHelper.getSession().getValue(16, false);
        if (isNewRecord) {
            Intent intent = ModuleServiceUtil.RecordService.module.getVoiceIdnetifyResultActivityIntent(iView.getContext());
            iView.getContext().startActivity(intent);
        } else {
            NavActivityUtils.startMyVoiceBottleActivity(iView.getContext());
        }
    }

    @Override
    public void onRenderContinueViewFinish() {
        // This fetches the next card for the detail dislike flow, which does not request one
        // itself.
        iModel.getOneVoiceCard();
    }

    @Override
    public void onDestroy() {
        // Only the model is released here; the view reference is kept.
        if (iModel != null) {
            iModel.onDestroy();
        }
    }
}
