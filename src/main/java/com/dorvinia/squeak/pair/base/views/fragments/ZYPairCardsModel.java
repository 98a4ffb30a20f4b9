/*
 * Keeps a queue of recommended voice cards for the pair screen, plays the current card, and sends
 * like and dislike requests for a user. popVoiceCard takes the head of mVoiceCardList and passes
 * it to the callback. When the list is empty or running low, it asks the server for another page
 * through sendRecommendVoiceCardsScene. The response observer then appends to or replaces the list
 * and pops again if a caller is still waiting (mIsPopingData). Paging state lives in
 * mPerformanceId and mIsLastPage, and isRequesting and isRequestingEnjoy keep a second
 * recommendation or like request from being sent while one is pending. The constructor registers
 * with EventBus, and onDestroy must be called to unregister.
 */
package com.dorvinia.squeak.pair.base.views.fragments;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.pair.base.network.PairSceneWrapper;
import com.dorvinia.squeak.pair.base.network.reqresp.ITReqRespDisLike;
import com.dorvinia.squeak.pair.base.network.serverpackets.ITResponseDisLike;
import com.dorvinia.squeak.pair.base.presenter.component.IPairComponent;
import com.dorvinia.squeak.pair.base.presenter.component.IPairComponent.IModel.ICallback;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf.voiceCard;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYPairCardsModel implements IPairComponent.IModel {
    //auto load when user mVoiceCardList size <= AUTO_LOAD_POSITION
    private static final int AUTO_LOAD_POSITION = 5;
    //当前正在播放的声卡对象
    private voiceCard mCurrentVoiceCard;
    //是否立即跳转聊天
    boolean mIsGoToChat;
    //匹配用户列表
    private LinkedList<voiceCard> mVoiceCardList = new LinkedList<>();
    /**
     * Receives every outcome from this model. It also supplies the view whose DESTROY event ends
     * each network request.
     */
    ICallback callback;
    //是否正在请求推荐语音
    private boolean isRequesting = false;
    //是否添加过第一次声卡
    private boolean isAddFirstUser = false;

    /**
     * Blocks a second like request until the pending one succeeds, fails or returns an empty
     * response.
     */
    boolean isRequestingEnjoy = false;
    //是否正在加载声卡无限旋转loading期间
    private boolean mIsLoadingCards = false;
    //加载更多传的ID
    private String mPerformanceId;
    /**
     * Type of the request in flight. Because isRequesting allows only one at a time, the response
     * handler can read it to choose between replacing and appending.
     */
    private int mFreshType;
    /**
     * Set from the server response. Once true, an empty pop reports that there are no more cards
     * instead of loading.
     */
    private boolean mIsLastPage;

    /**
     * True from the start of each pop until a card is delivered or an empty, last-page or error
     * outcome is reported. A recommendation response pops again only while it is still true.
     */
    private boolean mIsPopingData;

    /**
     * Registers only when not already registered, because EventBus throws if the same subscriber
     * registers twice.
     */
    public ZYPairCardsModel(ICallback callback) {
        this.callback = callback;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void playVoiceCard() {
        // A missing card or empty track URL stops playback, so the previous card's audio does not
        // keep playing.
        if (mCurrentVoiceCard != null) {
            Ln.d("playVoiceCard trackname :%s  url=%s", mCurrentVoiceCard.getUser().getNickname(), mCurrentVoiceCard.getTrackUrl());
            if (!TextUtils.isNullOrEmpty(mCurrentVoiceCard.getTrackUrl())) {
                ZYVoicePlayer.getInstance().playUrl(mCurrentVoiceCard.getTrackUrl(), true);
            } else {
                stopVoiceCard();
            }
        } else {
            stopVoiceCard();
        }

    }

    @Override
    public void stopVoiceCard() {
        ZYVoicePlayer.getInstance().stopPlay();
    }

    /**
     * 保存到最近聊天列表
     *
     * @param mUser
     */
    @Override
    public void saveRecentLikeUser(voiceCard mUser) {
        ModuleServiceUtil.IMService.module.createOrUpdateConversationFromVoiceCard(mUser);
    }

    @Override
    public void setGoToChat(boolean isGotoChat) {
        this.mIsGoToChat = isGotoChat;
    }

    @Override
    public boolean isGotoChat() {
        return mIsGoToChat;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event){
        switch (event.getStatus()) {
            case 3:
                if (!TextUtils.isNullOrEmpty(event.getUrl()) && mCurrentVoiceCard != null && !TextUtils.isNullOrEmpty(mCurrentVoiceCard.getTrackUrl())) {
                    if (event.getUrl().contentEquals(mCurrentVoiceCard.getTrackUrl())) {
                    }
                }
                break;
            // On status 4, playback is stopped here and the callback is notified through
            // onPlayVoicePause.
            case 4:
                stopVoiceCard();
                callback.onPlayVoicePause();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新声卡逻辑
     * 1.停止播放声卡
     * 2.刷新请求
     */
    @Override
    public synchronized void refreshAllVoiceCards() {
        // After this reset the list is empty and mIsLastPage is false, so the pop below always
        // takes the loading path: onLoadingCards, then a type-1 request after 3 seconds.
        stopVoiceCard();
        mPerformanceId = "";
        mIsLastPage=false;
        if (mVoiceCardList != null) {
            mVoiceCardList.clear();
        }
        popVoiceCard();
    }

    @Override
    public boolean isPlaying() {
        return ZYVoicePlayer.getInstance().isPlaying();
    }

    /**
     * 如果没有声卡刷新
     */
    @Override
    public void refreshVoiceIfEmpty() {
        // Does nothing while cards remain, so the current queue and paging cursor are kept.
        if (mVoiceCardList != null) {
            if (mVoiceCardList.size() == 0) {
                refreshAllVoiceCards();
            }
        }
    }

    @Override
    public voiceCard getCurrentVoiceCard() {
        return mCurrentVoiceCard;
    }

    /**
     * 获取下一个声卡
     */
    @Override
    public synchronized void getOneVoiceCard() {
        // Delegates to popVoiceCard, which either returns a card through the callback or starts a
        // load.
        popVoiceCard();
    }

    @Override
    public void requestEnjoy(voiceCard voiceCard) {
        // Ignored for a null card or user, for a user id of zero or less, or while an earlier like
        // is still pending.
        if (voiceCard != null && voiceCard.getUser() != null && !isRequestingEnjoy) {
            if (voiceCard.getUser().getUserId() > 0) {
                // Set before the request is built, so a repeated tap is ignored until one of the
                // observer paths clears it.
                isRequestingEnjoy = true;
                // Tied to the fragment's DESTROY event and observed on the main thread, so the
                // observer writes fields and calls the callback on the UI thread.
                PairSceneWrapper.getInstance()
                        .sendITRequestEnjoy(voiceCard.getUser().getUserId(), 1)
                        .bindFragmentLife(callback.getBindLifeView(), FragmentEvent.DESTROY)
                        .asObservable()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (enjoyObserver != null) {
                                    enjoyObserver.unSubscribe();
                                }
                            }
                        })
                        .subscribe(createEnjoyObs(voiceCard));
            }
        }
    }

    @Override
    public void requestDislike(voiceCard voiceCard) {
        // Unlike requestEnjoy, there is no pending flag here, so each valid call sends its own
        // request.
        if (voiceCard != null && voiceCard.getUser() != null) {
            if (voiceCard.getUser().getUserId() > 0) {
                PairSceneWrapper.getInstance()
                        .sendITRequestDisLike(voiceCard.getUser().getUserId())
                        .bindFragmentLife(callback.getBindLifeView(), FragmentEvent.DESTROY)
                        .asObservable()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (disLikeObserver != null) {
                                    disLikeObserver.unSubscribe();
                                }
                            }
                        })
                        .subscribe(createDisLikeObs());
            }
        }
    }

    /**
     * Each field holds the observer most recently built by the matching create method and is
     * replaced on every new request.
     */
    private SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards>> recommendVoiceCardsObserver;
    private SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseEnjoy>> enjoyObserver;
    private SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseDisLike>> disLikeObserver;

    /**
     * @param freshType {
     *                  1 第一次申请推荐
     *                  2 自动加载
     *                  }
     */
    private void sendRecommendVoiceCardsScene(int freshType) {
        // Drops the call while a request is pending, so the 3-second retry and the auto-load after
        // each pop cannot stack requests.
        if (!isRequesting) {
            isRequesting = true;

            // Saved for the response handler, which reads mFreshType instead of the argument.
            mFreshType = freshType;
            // A type-1 request always starts from the first page, whatever cursor was left from
            // earlier pages.
            if (mFreshType == 1) {
                mPerformanceId = "";
            }
            Ln.d("sendRecommendVoiceCardsScene freshType=%s,mPerformanceId=%s", freshType, mPerformanceId);
            PairSceneWrapper.getInstance().sendITRecommendVoiceCardsScene(mFreshType, mPerformanceId)
                    .bindFragmentLife(callback.getBindLifeView(), FragmentEvent.DESTROY)
                    .asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (recommendVoiceCardsObserver != null) {
                                recommendVoiceCardsObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createRecommendVoiceCardsObs());
        }
    }

    private SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards>> createRecommendVoiceCardsObs() {
        // Built fresh for each request, and the new instance is also stored in
        // recommendVoiceCardsObserver.
        recommendVoiceCardsObserver = new SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards>>() {
            @Override
            public void onSucceed(SceneResult<ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards> response) {
                Ln.d(" createRecommendVoiceCardsObs onSucceed");
                handleSucceed(response.getResp());
            }

            /**
             * 匹配用户成功
             */
            private void handleSucceed(ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards responseRecommendVoiceCards) {
                // A null response only clears isRequesting; the list, mIsPopingData and the
                // callback are left untouched.
                if (responseRecommendVoiceCards == null) {
                    isRequesting = false;
                    return;
                }
                // The cursor and last-page flag are overwritten only when the response carries
                // them, so otherwise the earlier values stay.
                if (responseRecommendVoiceCards.hasPerformanceId()) {
                    mPerformanceId = responseRecommendVoiceCards.getPerformanceId();
                }
                if (responseRecommendVoiceCards.hasIsLastPage()) {
                    mIsLastPage = responseRecommendVoiceCards.getIsLastPage();
                }
                int count = responseRecommendVoiceCards.getVoiceCardsCount();
                Ln.d("mPerformanceId=%s,isLastPage=%s,count=%s", mPerformanceId, mIsLastPage, count);
                // Cards are merged before the rcode is checked, so a response that carries cards
                // with a non-zero rcode still fills the list. For example, 5 queued cards plus a
                // type-2 response with 10 gives 15.
                if (count > 0) {
                    if (mFreshType == 1) {
                        if (isAddFirstUser) {
                            mVoiceCardList.addAll(responseRecommendVoiceCards.getVoiceCardsList());
                            isAddFirstUser = false;
                        } else {
                            mVoiceCardList = new LinkedList<>(responseRecommendVoiceCards.getVoiceCardsList());
                        }
                    } else if (mFreshType == 2) {
                        mVoiceCardList.addAll(responseRecommendVoiceCards.getVoiceCardsList());
                    }
                }
                Ln.d("VoiceCardList before remove count=%s", mVoiceCardList.size());
                // With rcode 0, an empty list after a type-1 load means there are no users to
                // show. Otherwise a waiting caller gets the next card. A type-2 response with no
                // cards and an empty list pops again, which schedules another delayed load unless
                // it was the last page.
                if (responseRecommendVoiceCards.hasRcode() && responseRecommendVoiceCards.getRcode() == 0) {
                    if (mFreshType == 1) {
                        if (mVoiceCardList.size() == 0) {
                            // means no user
                            callback.onLoadCardEmpty();
                            mIsPopingData = false;
                        } else {
                            if (mIsPopingData) {
                                popVoiceCard();
                            }
                        }
                    } else {
                        if (mIsPopingData) {
                            popVoiceCard();
                        }
                    }
                } else {
                    // A missing or non-zero rcode reports a network error only if a caller is
                    // waiting with nothing queued. Either way it ends the wait and calls
                    // defaultEnd with null.
                    if (mIsPopingData && mVoiceCardList.size() == 0) {
                        callback.onLoadNoCardNetError();
                    }
                    mIsPopingData = false;
                    //失败提示
                    callback.defaultEnd(null);
                }
                Ln.d("VoiceCardList after remove count=%s", mVoiceCardList.size());
                // Cleared only after the nested popVoiceCard, so a type-2 auto-load requested
                // inside that pop is dropped by the isRequesting check. The 3-second delayed
                // reload runs later and is not dropped.
                isRequesting = false;
            }

            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException sceneExcepion) {
                // Handled like a non-zero rcode, except that the exception is passed on to
                // defaultEnd.
                Ln.d(" createRecommendVoiceCardsObs onFailed errType=%s,errCode=%s", sceneExcepion.errType, sceneExcepion.errCode);
                if (callback != null) {
                    if (mIsPopingData && mVoiceCardList.size() == 0) {
                        callback.onLoadNoCardNetError();
                    }
                    mIsPopingData = false;
                    callback.defaultEnd(sceneExcepion);
                }
                isRequesting = false;
            }
        };
        return recommendVoiceCardsObserver;
    }

    /**
     * 应用于播放界面下一张，和第一次请求后 播放
     */
    public void popVoiceCard() {
        // Marked first, so any response arriving while this pop is still waiting for cards knows
        // to pop again.
        mIsPopingData = true;
        // Emptiness is read before popping. LinkedList.pop throws NoSuchElementException on an
        // empty list, which the catch below also treats as empty.
        boolean isEmpty = mVoiceCardList.isEmpty();
        try {
            // Cleared first so that an empty list leaves no stale current card.
            mCurrentVoiceCard = null;//先置空
            mCurrentVoiceCard = mVoiceCardList.pop();
        } catch (NoSuchElementException e1) {
            isEmpty = true;
        }

        Ln.d("popVoiceCard isEmpty=%s,mCurrentVoiceCard=%s", isEmpty, mCurrentVoiceCard);
        // With the list empty and more pages available, the UI shows loading, and after 3000 ms on
        // the main handler the request is sent. It uses type 1 if there is no cursor yet, for
        // example right after a refresh, and type 2 otherwise.
        if (isEmpty) {
            if (!mIsLastPage) {
                callback.onLoadingCards();
                ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isNullOrEmpty(mPerformanceId)) {
                            //reRequest
                            sendRecommendVoiceCardsScene(1);
                        } else {
                            //down refresh
                            sendRecommendVoiceCardsScene(2);
                        }
                    }
                }, 3000L);
            }
            //加载最后一页
            else {
                // With the list empty on the last page, the UI is told there are no more cards and
                // the wait ends.
                callback.onLoadLastNoMore();
                mIsPopingData = false;
            }
        } else {
            // A card was taken, so the wait ends and the card goes to the callback to be shown and
            // played.
            if (mCurrentVoiceCard != null) {
                mIsPopingData = false;
                //播放当前声卡
                callback.onGetOneCardSuccess(mCurrentVoiceCard);
            }
            //低于指定数量进行自动加载
            if (mVoiceCardList.size() <= AUTO_LOAD_POSITION && !mIsLastPage) {
                sendRecommendVoiceCardsScene(2);
            }
        }
    }

    private SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseEnjoy>> createEnjoyObs(final voiceCard voiceCard) {
        // Captures the liked card, so the success callback reports that card even if the current
        // card has changed since the request.
        enjoyObserver = new SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseEnjoy>>() {
            @Override
            public void onSucceed(SceneResult<ZYSoundpairBusinessPtlbuf.ResponseEnjoy> response) {
                ZYSoundpairBusinessPtlbuf.ResponseEnjoy responseEnjoy = response.getResp();
                handleSucceed(responseEnjoy);
            }


            private void handleSucceed(ZYSoundpairBusinessPtlbuf.ResponseEnjoy responseEnjoy) {
                // An empty response clears the flag so that a later like can be sent, but it does
                // not notify the callback.
                if (responseEnjoy == null) {
                    isRequestingEnjoy = false;
                    return;
                }
                if (callback != null) {
                    callback.onPerformEnjoySucess(responseEnjoy, voiceCard);
                }
                isRequestingEnjoy = false;
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException sceneExcepion) {
                // The flag is cleared before defaultEnd, so the callback can send another like
                // right away.
                isRequestingEnjoy = false;
                Ln.d(" createrequestMatchedObservervable onFailed errType=%s,errCode=%s", sceneExcepion.errType, sceneExcepion.errCode);
                if (callback != null) {
                    callback.defaultEnd(sceneExcepion);
                }
            }
        };
        return enjoyObserver;
    }

    private SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseDisLike>> createDisLikeObs() {
        // Failures go to defaultEnd. Prompts are parsed both from the success response and from
        // the completed scene.
        disLikeObserver = new SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseDisLike>>() {
            @Override
            public void onSucceed(SceneResult<ZYSoundpairBusinessPtlbuf.ResponseDisLike> response) {
                Ln.d(" createDisLikeObs onSucceed");
                handleSucceed(response.getResp());
            }

            private void handleSucceed(ZYSoundpairBusinessPtlbuf.ResponseDisLike responseDisLike) {
                // Only a response that carries a prompt is parsed.
                if (responseDisLike != null && responseDisLike.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(responseDisLike.getPrompt());
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException sceneExcepion) {
                Ln.d(" createDisLikeObs onFailed errType=%s,errCode=%s", sceneExcepion.errType, sceneExcepion.errCode);
                if (callback != null) {
                    callback.defaultEnd(sceneExcepion);
                }
            }

            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
                // Casts the scene's request and response to the dislike types, so this observer
                // assumes sceneBase came from sendITRequestDisLike; any other scene would throw a
                // ClassCastException.
                ZYSoundpairBusinessPtlbuf.ResponseDisLike disLikeResp = ((ITResponseDisLike) ((ITReqRespDisLike) sceneBase.getReqResp()).getResponse()).pbResp;
                if (disLikeResp != null && disLikeResp.getPrompt() != null) {
                    PromptUtil.getInstance().parsePrompt(disLikeResp.getPrompt());
                }
            }
        };
        return disLikeObserver;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the constructor; without it, EventBus keeps a reference
        // to this model and keeps delivering player events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
