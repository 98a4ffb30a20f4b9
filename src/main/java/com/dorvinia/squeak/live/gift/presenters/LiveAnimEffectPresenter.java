/*
 * Queues gift animation effects in three lists and plays them one at a time, either in a web view
 * or in an SVGA layout, both created lazily through the action interfaces. Effects arrive over
 * EventBus: room broadcasts for the current partyId go to the general list, and effects the user
 * sends locally go to the self list. showLiveWebAnimEffect takes the head of the self list, then
 * the mount list, then the general list, and starts it only when the other player is not showing.
 * The finish callbacks and onResume call it again so the queues drain. The constructor registers
 * with EventBus and destroy unregisters, so destroy must be called when the page goes away.
 */
package com.dorvinia.squeak.live.gift.presenters;

import android.os.Handler;
import android.os.Looper;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.live.gift.models.bean.BigLiveGiftEffectsEvent;
import com.dorvinia.squeak.live.gift.models.bean.ISvgaAnimEffectAction;
import com.dorvinia.squeak.live.gift.models.bean.IWebAnimEffectAction;
import com.dorvinia.squeak.live.gift.models.bean.LiveBigGiftComponent;
import com.dorvinia.squeak.live.gift.models.bean.LiveLocalGiftEffectEvent;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;
import com.dorvinia.squeak.live.gift.views.LiveAnimWebView;
import com.dorvinia.squeak.live.gift.views.LiveSvgaLayout;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播房间动画礼物的出入栈管理
 */
public class LiveAnimEffectPresenter implements LiveBigGiftComponent.IPresenter {

    /**
     * Upper bound for the general list. resolveList trims from the tail, so the newest arrivals
     * are dropped: with 103 entries, the last 3 added are removed.
     */
    public static final int LIVE_DANMU_CACHE_MAX = 100;
    /**
     * 普通礼物列表，按接收顺序入列表
     */
    private LinkedList<PartyGiftEffect> mLiveAnimEffectList = new LinkedList<>();
    /**
     * 自定义礼物播放列表
     * 即用户本地在本页面点击发送的礼物
     */
    private LinkedList<PartyGiftEffect> mSelfAnimEffectList = new LinkedList<>();
    /**
     * Checked after the self list and before the general list. removeGiftEffectFromList and
     * destroy clear it along with the others.
     */
    private LinkedList<PartyGiftEffect> mMountAnimEffectList = new LinkedList<>();

    /**
     * 当前页面是否失活
     */
    private boolean isActivityStop;

    /**
     * Main-looper handler used only for the delayed replay in onResume. onStop removes all of its
     * callbacks, so a stop within 600 ms cancels that replay.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 直播礼物动画显示页面
     */
    private LiveAnimWebView mLiveAnimWebView;

    /**
     * 直播svg礼物动画显示页面
     */
    private LiveSvgaLayout mLiveSvgaLayout;
    /**
     * 添加的View
     */
    private IWebAnimEffectAction mWebAnimEffectAction;
    /**
     * 添加的svga View
     */
    private ISvgaAnimEffectAction mSvgaAnimEffectAction;

    /**
     * 当前直播页面的partyId,
     * 用于过滤其它直播间的礼物动画
     */
    private long partyId;

    /** 按权重降序的比较器 */
    private Comparator mDescComparator = new Comparator<PartyGiftEffect>() {

        @java.lang.Override
        public int compare(PartyGiftEffect leftPartyGiftEffect, PartyGiftEffect rightPartyGiftEffect) {
            return (int) (rightPartyGiftEffect.getWeight() - leftPartyGiftEffect.getWeight());
        }
    };

    /**
     * @param webAnimEffectAction 网页礼物加载view
     */
    public LiveAnimEffectPresenter(IWebAnimEffectAction webAnimEffectAction) {
        // Registering here pairs with the unregister in destroy; the presenter stays subscribed
        // until destroy runs.
        this.mWebAnimEffectAction = webAnimEffectAction;
        EventBus.getDefault().register(this);
    }

    /**
     * Only the factory is replaced. A web view that is already cached in mLiveAnimWebView keeps
     * being returned by getLiveAnimWebView.
     */
    public void setWebAnimEffectAction(IWebAnimEffectAction aIWebAnimEffectAction) {
        this.mWebAnimEffectAction = aIWebAnimEffectAction;
    }

    public void setSvgaAnimEffectAction(ISvgaAnimEffectAction aISvgaAnimEffectAction) {
        this.mSvgaAnimEffectAction = aISvgaAnimEffectAction;
    }


    /**
     * 显示直播网页礼物动画：
     * 1.若是自定义礼物在mSelfAnimEffectList中
     * 2.其它礼物存于mLiveAnimEffectList中
     */
    public void showLiveWebAnimEffect() {
        Ln.d("[live cgp] gift hit showLiveWebAnimEffect");
        Ln.d("LiveAnimEffectPresenter-showLiveWebAnimEffect() isActivityStop=" + isActivityStop + "=mLiveAnimEffectList.size()=" + mLiveAnimEffectList.size() + "mSelfAnimEffectList.size()" + mSelfAnimEffectList.size());
        // Operator precedence matters here: a non-empty mount list gets past both the stopped-page
        // check and the empty-list check. For example, while stopped with 2 mount effects queued,
        // playback still proceeds.
        if ((isActivityStop || (mLiveAnimEffectList.size() <= 0 && mSelfAnimEffectList.size() <= 0)) && mMountAnimEffectList.size() <= 0) {
            return;
        }
        PartyGiftEffect showEffect;
        // get(0) peeks without removing. An effect leaves its list only when it starts or is
        // merged, so a blocked effect stays at the head and is retried on the next call.
        if (mSelfAnimEffectList.size() > 0) {//用户主动发送的礼物优先
            showEffect = mSelfAnimEffectList.get(0);
        } else if (mMountAnimEffectList.size() > 0) {
            showEffect = mMountAnimEffectList.get(0);
        } else {
            showEffect = mLiveAnimEffectList.get(0);
        }

        // Resource type 2 plays in the web view and type 3 in the SVGA layout. Any other type is
        // dropped from the queue so the next effect can play.
        if (showEffect.getGiftResourceType() == 2) {
            LiveAnimWebView liveAnimWebView = getLiveAnimWebView();
            // Only one player shows at a time. While the SVGA layout is visible, the web effect
            // stays queued.
            if (null != mLiveSvgaLayout && mLiveSvgaLayout.isShowState()) {
                return;
            }
            Ln.d("LiveAnimEffectPresenter-showLiveWebAnimEffect() will load h5 anim");
            // An effect that matches the one already playing is absorbed through hitsTrade instead
            // of being played again. Any other effect waits while the web view is busy.
            if (liveAnimWebView != null && !liveAnimWebView.isShowState() && !liveAnimWebView.isHandleUrl()) {//当前没有加载礼物动画，就加载动画
                removeGiftEffectFromList(showEffect);
                liveAnimWebView.loadAnim(showEffect);
                Ln.d("LiveAnimEffectPresenter-showLiveWebAnimEffect() start load h5 anim==" + showEffect.getTransactionId());
            } else if (liveAnimWebView != null && liveAnimWebView.compareLiveWebAnimEffect(showEffect)) {//当前有加载动画, showEffect与正在显示的动画一样，直接叠加，不进行动画
                removeGiftEffectFromList(showEffect);
                Ln.d("LiveAnimEffectPresenter-showLiveWebAnimEffect() hitsTrade h5 anim");
                liveAnimWebView.hitsTrade();
            }

        } else if (showEffect.getGiftResourceType() == 3) {
            LiveSvgaLayout liveSvgaLayout = getLiveAnimSvgaView();
            if (mLiveAnimWebView != null && mLiveAnimWebView.isShowState()) {
                return;
            }
            Ln.d("LiveAnimEffectPresenter-showLiveWebAnimEffect() will load svga anim");
            // The SVGA branch has no merge path here; while the layout is showing, the effect
            // simply waits.
            if (liveSvgaLayout != null && !liveSvgaLayout.isShowState()) {//当前没有加载礼物动画，就加载动画
                removeGiftEffectFromList(showEffect);
                Ln.d("LiveAnimEffectPresenter-showLiveWebAnimEffect() start load svga anim");
                liveSvgaLayout.loadAnim(showEffect);
            }
        } else {
            // Each recursive call removes one head entry, so a run of unsupported types is drained
            // until a playable effect or an empty queue stops it.
            removeGiftEffectFromList(showEffect);
            showLiveWebAnimEffect();
        }
    }

    /**
     * LinkedList.remove(Object) drops only the first equal entry in each list, and the effect is
     * checked against all three lists.
     */
    private void removeGiftEffectFromList(PartyGiftEffect showEffect) {
        if (showEffect != null) {
            if (mLiveAnimEffectList.contains(showEffect)) {
                Ln.d("removeGiftEffectFromList == mLiveAnimEffectList");
                mLiveAnimEffectList.remove(showEffect);
            }
            if (mSelfAnimEffectList.contains(showEffect)) {
                Ln.d("mSelfAnimEffectList == mSelfAnimEffectList");
                mSelfAnimEffectList.remove(showEffect);
            }

            if (mMountAnimEffectList.contains(showEffect)) {
                Ln.d("mMountAnimEffectList == mMountAnimEffectList");
                mMountAnimEffectList.remove(showEffect);
            }

        }
    }

    /**
     * H5礼物播放结束
     * @param aIsBackPressed
     * @return
     */
    public boolean liveAnimWebFinish(boolean aIsBackPressed) {
        // With back pressed, it hides whichever player is visible, returns true so the key is
        // consumed, and does not start another effect. Without back pressed, it returns false and
        // plays the next queued effect.
        Ln.d("will liveAnimWebFinish ===== onKeyBack" + aIsBackPressed);
        boolean result = false;
        LiveAnimWebView liveAnimWebView = mLiveAnimWebView;
        if (liveAnimWebView != null && liveAnimWebView.isShowState()) {
            liveAnimWebView.setShowState(false);
            if (aIsBackPressed) {
                result = true;
            }
        }
        if (aIsBackPressed && mLiveSvgaLayout != null && mLiveSvgaLayout.isShowState()) {
            mLiveSvgaLayout.setShowState(false);
            result = true;
        }
        if (!aIsBackPressed) {
            showLiveWebAnimEffect();
        }
        return result;
    }
    /**
     *SVGA礼物播放结束
     */
    public boolean liveAnimSvgaFinish(boolean aIsBackPressed) {
        // Same contract as liveAnimWebFinish, except that only the SVGA layout is considered.
        boolean result = false;
        LiveSvgaLayout liveSvgaLayout = mLiveSvgaLayout;
        if (liveSvgaLayout != null) {
            Ln.e("LiveSvgaLayout liveAnimSvgaFinish " + liveSvgaLayout.isShowState());
        }
        if (liveSvgaLayout != null && liveSvgaLayout.isShowState()) {
            liveSvgaLayout.setShowState(false);
            if (aIsBackPressed) {
                result = true;
            }
        }

        if (!aIsBackPressed) {
            showLiveWebAnimEffect();
        }
        return result;
    }

    private LiveAnimWebView getLiveAnimWebView() {
        // The web view is created once through addWebView(null) and then cached. It stays null
        // while no action is set, and callers check for that.
        if (mLiveAnimWebView != null) {
            return mLiveAnimWebView;
        }
        if (mWebAnimEffectAction != null) {
            mLiveAnimWebView = mWebAnimEffectAction.addWebView(null);
        }
        return mLiveAnimWebView;
    }

    private LiveSvgaLayout getLiveAnimSvgaView() {
        if (mLiveSvgaLayout != null) {
            return mLiveSvgaLayout;
        }
        // The layout gets a reference to this presenter through setPresenter so it can call back
        // into it.
        if (mSvgaAnimEffectAction != null) {
            mLiveSvgaLayout = mSvgaAnimEffectAction.addSvgaView(null);
            mLiveSvgaLayout.setPresenter(this);
        }
        return mLiveSvgaLayout;
    }

    public void onStop() {
        // Dropping the layout reference means the next SVGA effect builds a fresh layout through
        // the action. The web view reference is kept.
        isActivityStop = true;
        mLiveSvgaLayout = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onResume() {
        isActivityStop = false;
        // The replay is delayed by 600 ms. onStop removes it if the page stops again first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLiveWebAnimEffect();
            }
        }, 600);
    }

    /**
     * 本地赠送礼物入列表
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.POSTING)
    public void onLiveLocalGiftEffectEvent(LiveLocalGiftEffectEvent event) {
        // Priority 2 with POSTING delivers the event on the poster's thread before lower-priority
        // subscribers. The effect is flagged as locally sent before the type check, so events of
        // type 3 are marked but not queued.
        Ln.d("LiveHitLayout-onLiveLocalGiftEffectEvent() called with: : " + "- H5");
        PartyGiftEffect data = event.data;
        if (data != null) {
            data.setLocalSend(true);
        }
        if (event.type != 3) {//刷新本地动画礼物
            boolean animEffect = addLocalLiveWebAnimEffect(data);
            Ln.d("LiveHitLayout- animEffect = [" + animEffect + "]");
            if (data != null && animEffect) {
                // Once this presenter has taken the effect, cancelling delivery keeps subscribers
                // with lower priority from handling it again.
                EventBus.getDefault().cancelEventDelivery(event);
            }
        }
    }

    /**
     * 本地发送的网页或svga礼物：
     * 与正在显示的动画相同时只进行叠加，否则存入{@link #mSelfAnimEffectList}等待显示
     *
     * @param liveWebAnimEffect
     * @return 是否已处理
     */
    public boolean addLocalLiveWebAnimEffect(PartyGiftEffect liveWebAnimEffect) {
        // It returns false for a null effect, an empty local URL, a type other than 2 or 3, or a
        // player that cannot be created. A match with the running animation is merged through
        // hitsTrade or triggerDoubleHit; otherwise the effect is appended to the self list and
        // playback is attempted.
        Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() called");
        boolean isShow = false;
        if (null == liveWebAnimEffect) {
            Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() liveWebAnimEffect is null");
        } else if (TextUtils.isNullOrEmpty(liveWebAnimEffect.getLocalEffectUrl())) {
            Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() TextUtils.isNullOrEmpty is null" + liveWebAnimEffect.getLocalEffectUrl());
        } else {//用户主动发送的礼物，最后存于mSelfAnimEffectList
            if (liveWebAnimEffect.getGiftResourceType() == 2) {
                Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() isH5");
                final LiveAnimWebView tempWebView = getLiveAnimWebView();
                if (tempWebView != null) {
                    if (!tempWebView.compareLiveWebAnimEffect(liveWebAnimEffect)) {
                        mSelfAnimEffectList.addLast(liveWebAnimEffect);
                        isShow = true;
                        Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() mSelfAnimEffectList.addLast(liveWebAnimEffect)");
                        showLiveWebAnimEffect();
                    } else if (tempWebView != null) {
                        tempWebView.hitsTrade();
                        isShow = true;
                        Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() hitsTrade");
                    }
                } else {
                    Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() WebView null");
                }

            } else if (liveWebAnimEffect.getGiftResourceType() == 3) {//svg
                Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() isSVGA");
                LiveSvgaLayout liveAnimSvgaView = getLiveAnimSvgaView();
                if (liveAnimSvgaView != null) {
                    if (!liveAnimSvgaView.isAppendAnimEffect(liveWebAnimEffect)) {
                        mSelfAnimEffectList.addLast(liveWebAnimEffect);
                        isShow = true;
                        Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() mSelfAnimEffectList.addLast(liveWebAnimEffect)");
                        showLiveWebAnimEffect();
                    } else if (liveAnimSvgaView != null) {
                        liveAnimSvgaView.triggerDoubleHit();
                        isShow = true;
                        Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() triggerDoubleHit");
                    }
                } else {
                    Ln.d("LiveAnimEffectPresenter-addLiveWebAnimEffect() SVGA is Null");
                }
            }
        }
        return isShow;
    }

    public void destroy() {
        // onStop runs first, so the stopped flag is set before the lists are cleared. The two
        // finish calls pass true, so neither of them replays anything.
        onStop();
        if (mLiveAnimEffectList != null) {
            mLiveAnimEffectList.clear();
        }
        if (mSelfAnimEffectList != null) {
            mSelfAnimEffectList.clear();
        }
        if (mMountAnimEffectList != null) {
            mMountAnimEffectList.clear();
        }
        liveAnimWebFinish(true);
        liveAnimSvgaFinish(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivery on the MAIN thread keeps list changes and view calls on the same thread as
     * mHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBigLiveGiftEffectsEvent(BigLiveGiftEffectsEvent event) {
        onReceiveGiftEffects((List) event.data);
    }

    /**
     * 接收礼物动画，只保留当前partyId的礼物
     * @param aGiftEffects
     */
    public void onReceiveGiftEffects(List<ZYPartyModelPtlbuf.PartyGiftEffect> aGiftEffects) {
        for (ZYPartyModelPtlbuf.PartyGiftEffect partyGiftEffect : aGiftEffects) {
            // Effects with no partyId are kept; only those carrying a different id are skipped.
            // Until setPartyId is called, partyId is 0.
            if (partyGiftEffect.hasPartyId() && partyGiftEffect.getPartyId() != partyId) {
                continue;
            }
            PartyGiftEffect effect = PartyGiftEffect.convertFromProtocol(partyGiftEffect);
            // If the protocol conversion returns null, that effect is dropped.
            if (effect != null) {
                mLiveAnimEffectList.add(effect);
            }
        }
        resolveList();
    }

    /**
     * 统一处理弹幕礼物列表
     */
    private void resolveList() {
        // Example: 100 queued plus 5 received gives 105, so 5 are removed from the end and the 5
        // newest are lost.
        if (mLiveAnimEffectList.size() > LIVE_DANMU_CACHE_MAX) {
            int removeSize = mLiveAnimEffectList.size() - LIVE_DANMU_CACHE_MAX;
            for (int i = 0; i < removeSize; i++) {
                mLiveAnimEffectList.removeLast();
            }
        }
        if (mLiveAnimEffectList.size() > 0) {
            showLiveWebAnimEffect();
        }
    }

    @Override
    public void closeSvgaView() {
        if (mLiveAnimWebView != null && mLiveAnimWebView != null) {
            mLiveAnimWebView.setShowState(false);
        }
        liveAnimSvgaFinish(false);
    }

    /**
     * Set this before effects arrive, because onReceiveGiftEffects compares each effect's partyId
     * against it.
     */
    public void setPartyId(long liveId) {
        this.partyId = liveId;
    }

    public void reset() {
        // Unlike destroy, this stays registered on EventBus and replays nothing. The SVGA layout
        // is closed through closeView(true) and the web view is hidden.
        if (mLiveAnimEffectList != null) {
            mLiveAnimEffectList.clear();
        }
        if (mSelfAnimEffectList != null) {
            mSelfAnimEffectList.clear();
        }
        if (mLiveSvgaLayout != null) {
            mLiveSvgaLayout.closeView(true);
        }
        if (mLiveAnimWebView != null && mLiveAnimWebView != null) {
            mLiveAnimWebView.setShowState(false);
        }
    }

}
