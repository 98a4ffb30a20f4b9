/*
 * Defines the contract for the card-pairing screen as a view, a presenter and a model, with a
 * callback interface on the view and on the model for calls going the other way. The view's
 * ICallback carries user actions such as dislike, enjoy, play or pause, retry and moving to
 * background or foreground. The model's ICallback reports request outcomes: a fetched card, an
 * enjoy result, a mutual enjoy, an empty or failed load and a paused playback. The presenter and
 * the model both declare refreshAllVoiceCards, refreshVoiceIfEmpty, setGoToChat and onDestroy
 * under the same names.
 */
package com.dorvinia.squeak.pair.base.presenter.component;

import android.content.Context;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.pair.base.views.fragments.PairFragment;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IPairComponent {
    /**
     * The view listens to FragmentEvent lifecycle events, where the voice-bottle view listens to
     * ActivityEvent ones.
     */
    interface IView extends ILifecycleListener<FragmentEvent> {
        void renderPairViews(ZYSouncardModelPtlbuf.voiceCard newCard);
        void renderDetailViews(ZYSouncardModelPtlbuf.voiceCard newCard);
        /**
         * Takes a PairFragment.ReturnNormalCardHandle along with the card. The same handle type
         * also passes through onShowNormal, onDetailDislikeButtonClick and
         * onClickContinueFindFriend in ICallback.
         */
        void renderResumeNormalCardView(ZYSouncardModelPtlbuf.voiceCard newCard, PairFragment.ReturnNormalCardHandle returnNormalCardRunnable);
        void renderLoadingAnim();
        void renderNoCardNetworkError();
        void renderNoCardEmpty();
        void startPlayingAnim();
        void stopPlayingAnim();
        void riseCanAnim();
        void dropCanAnim();
        void setStopIcon();
        void goToChatStopPlayingAnim();
        void shareVoiceCan(ZYSouncardModelPtlbuf.voiceCard voiceCard);
        void showToast(String text);
        Context getContext();
        boolean isPauseBackground();
        boolean isNormalStatus();
        /**
         * User actions raised by the view, for the presenter side to handle.
         */
        interface ICallback {
            void onShowNormal(PairFragment.ReturnNormalCardHandle returnNormalCardRunnable);
            void onRefreshNormalBottleAnim();
            void onShowDetail();
            void onDetailDislikeButtonClick(PairFragment.ReturnNormalCardHandle returnNormalCardRunnable);
            void onNormalDislikeButtonClick();
            void onEnjoyButtonClick();
            void onClickContinueFindFriend(PairFragment.ReturnNormalCardHandle returnNormalCardRunnable);
            void onRenderContinueViewFinish();
            void onClickMyVoiceBottle();
            void onClickPlayOrPause();
            void onRetryRequest();
            void onEnterBackground();
            void onResumeForeground();
        }
    }

    interface IPresenter {
        void onDestroy();
        void refreshAllVoiceCards();
        void setGoToChat(boolean goToChat);
        void shareVoiceCan();
        void refreshVoiceIfEmpty();
    }

    /**
     * Holds the current card, playback state and the go-to-chat flag, and issues the card, enjoy
     * and dislike requests.
     */
    interface IModel {
        boolean isPlaying();
        boolean isGotoChat();
        void setGoToChat(boolean goToChat);
        void playVoiceCard();
        void stopVoiceCard();
        void getOneVoiceCard();
        void refreshAllVoiceCards();
        void requestEnjoy(ZYSouncardModelPtlbuf.voiceCard voiceCard);
        void requestDislike(ZYSouncardModelPtlbuf.voiceCard voiceCard);
        void onDestroy();
        void saveRecentLikeUser(ZYSouncardModelPtlbuf.voiceCard voiceCard);
        void refreshVoiceIfEmpty();
        ZYSouncardModelPtlbuf.voiceCard getCurrentVoiceCard();

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event);

        /**
         * getBindLifeView gives the model the bound pairing view. defaultEnd receives the
         * BaseSceneWrapper.SceneException of a failed request.
         */
        interface ICallback {
            IPairComponent.IView getBindLifeView();
            void defaultEnd(BaseSceneWrapper.SceneException e);
            void onGetOneCardSuccess(ZYSouncardModelPtlbuf.voiceCard lastCard);
            void onEnjoySuccess(ZYSouncardModelPtlbuf.voiceCard lastCard);
            /**
             * Unlike onEnjoySuccess, which gets only a card, this receives the raw ResponseEnjoy
             * together with the card that was enjoyed.
             */
            void onPerformEnjoySucess(ZYSoundpairBusinessPtlbuf.ResponseEnjoy responseEnjoy, ZYSouncardModelPtlbuf.voiceCard voiceCard);
            void onEnjoyEachOtherSuccess(ZYSouncardModelPtlbuf.voiceCard voiceCard);
            void onLoadingCards();
            void onLoadCardEmpty();
            void onLoadLastNoMore();
            void onPlayVoicePause();
            void onLoadNoCardNetError();
        }
    }
}
