/*
 * Loads party gift groups in two stages and handles sending a gift. First it reads the groups
 * stored for a source from the local database on an IO thread and shows them. Then it requests the
 * server list with the cached performance id for that source, parses the reply, stores it and
 * reports it. Sending a gift uses the party id taken from PartyBaseInfoEvent on the default
 * EventBus; a successful send posts local gift-effect events and updates the wallet. The model
 * registers on the bus in its constructor and unregisters only in onDestroy, so onDestroy must be
 * called to stop event delivery.
 */
package com.dorvinia.squeak.live.party.models.model;

import android.os.SystemClock;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.base.mvp.BaseModel;
import com.dorvinia.squeak.base.mvp.MvpBaseObserver;
import com.dorvinia.squeak.common.base.event.MyWalletEvent;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.database.dao.wallet.MyWalletDao;
import com.dorvinia.squeak.live.common.base.utils.SharedPreferencesLiveUtils;
import com.dorvinia.squeak.live.common.database.bean.GiftGroup;
import com.dorvinia.squeak.live.common.database.bean.GiftProduct;
import com.dorvinia.squeak.live.common.database.dao.GiftGroupDao;
import com.dorvinia.squeak.live.common.database.dao.GiftProductDao;
import com.dorvinia.squeak.live.gift.models.GiftSceneWrapper;
import com.dorvinia.squeak.live.gift.models.bean.LiveLocalGiftEffectEvent;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;
import com.dorvinia.squeak.live.party.components.IPartyGiftComponent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Results reach the presenter only through mICallback, and every callback in this class is
 * delivered on the Android main thread by observeOn, main-thread event subscriptions or the main
 * handler.
 */
public class PartyGiftModel extends BaseModel implements IPartyGiftComponent.IModel {
   
    /**
     * Set once in the constructor and never replaced; the request paths check it for null before
     * each call.
     */
    private IPartyGiftComponent.IModel.ICallback mICallback;
    /**
     * Holds the observer of the latest gift-group request; doOnSubscribe calls unSubscribe on
     * whatever this field holds when a request is subscribed.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup>> mPartyGiftGroupObserver;
    /**
     * Holds the observer of the latest give-gift request; it is handled the same way as the group
     * observer, through doOnSubscribe.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift>> mPartyGiveGiftObserver;
    /**
     * Stays 0 until a PartyBaseInfoEvent with data arrives, and requestSendGift sends nothing
     * while it is 0.
     */
    private long mPartyId;

    public PartyGiftModel(IPartyGiftComponent.IModel.ICallback callback) {
        this.mICallback = callback;
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The network request always follows the local read, whether the read succeeds, finds nothing
     * or fails, so callers get a local result first and then a network result.
     */
    @Override
    public void requestGiftGroup(int source) {
        //1、先读本地数据库
        readLocalGiftGroup(source);
    }

    /**
     * Observable.just(1) is only a trigger: the value is ignored, and the map runs the database
     * reads on an IO thread before the result is switched to the main thread.
     */
    private void readLocalGiftGroup(final int groupSource) {
        //第一步、先拿本地数据库
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<PartyGiftGroup>>() {
                    @Override
                    public List<PartyGiftGroup> apply(Integer i) throws Exception {
                        Ln.i("Schedulers.io() : " + Thread.currentThread().getName() + " 这个是本地查询数据库");
                        // SystemClock.currentThreadTimeMillis counts CPU time used by this thread,
                        // not wall-clock time, so the logged cost leaves out time spent waiting on
                        // disk.
                        long startTime = SystemClock.currentThreadTimeMillis();
                        List<PartyGiftGroup> local = getLocalGiftGroups(groupSource);
                        if (local != null && local.size() > 0) {
                            for (PartyGiftGroup partyGiftGroup : local) {
                                // Each group gets its products through its own DAO query, so
                                // reading N groups makes N + 1 database queries.
                                List<PartyGiftProduct> gifts = getLocalGiftProduct(partyGiftGroup);
                                partyGiftGroup.gifts = gifts;
                            }
                            long intel = SystemClock.currentThreadTimeMillis() - startTime;
                            Ln.i("本地数据库读取耗时：" + intel);
                        }else {
                            // Returns an empty list instead of null, because RxJava 2 does not
                            // allow null values from map; an empty list reaches onSuccess as the
                            // no-gift case.
                            local = new ArrayList<>();
                        }
                        return local;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<List<PartyGiftGroup>>(PartyGiftModel.this) {
                    @Override
                    public void onSuccess(List<PartyGiftGroup> liveGiftGroups) {
                        // Becomes true only when at least one group was read. It is passed to the
                        // network observer, so a later network failure or empty reply does not
                        // replace a list that is already shown.
                        boolean localHasGift = false;
                        if (mICallback != null && liveGiftGroups != null && liveGiftGroups.size() > 0) {
                            Ln.i("AndroidSchedulers.mainThread() : " + Thread.currentThread().getName() + " 本地有礼物，返回刷新UI");
                            localHasGift = true;
                            long startTime = SystemClock.currentThreadTimeMillis();
                            mICallback.onShowLocalGift(liveGiftGroups);
                            long intel = SystemClock.currentThreadTimeMillis() - startTime;
                            Ln.i("返回刷新UI耗时：" + intel);
                        }else if (mICallback != null){
                            mICallback.onShowLocalNoGift();
                        }
                        // Runs after the local callback in both branches, so the network result
                        // always arrives after the local one.
                        doRequestLiveGiftGroup(localHasGift,groupSource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mICallback != null){
                            mICallback.onShowLocalNoGift();
                        }
                        // A failed local read counts as having no local gifts, so a failed network
                        // request will then report onShowNetNoGift.
                        doRequestLiveGiftGroup(false,groupSource);
                    }
                });
    }

    /**
     * 从本地数据库读取礼物分组（不含礼物，礼物按分组另行读取）
     */
    private List<PartyGiftGroup> getLocalGiftGroups(int groupSource) {
        // Only id, title and source are copied here; gifts are filled in separately by
        // getLocalGiftProduct. A null or empty DAO result gives an empty list, never null.
        List<PartyGiftGroup> localGroups = new ArrayList<>();
        List<GiftGroup> giftGroupBySource = GiftGroupDao.getInstance().getGiftGroupBySource(groupSource);
        if (giftGroupBySource != null && giftGroupBySource.size() > 0){
            for (GiftGroup giftGroup : giftGroupBySource) {
                PartyGiftGroup liveGiftGroup = new PartyGiftGroup();
                liveGiftGroup.setGroupId(giftGroup.groupId);
                liveGiftGroup.setTitle(giftGroup.title);
                liveGiftGroup.setGroupSource(giftGroup.groupSource);
                localGroups.add(liveGiftGroup);
            }
        }
        return localGroups;
    }

    private List<PartyGiftProduct> getLocalGiftProduct(PartyGiftGroup partyGiftGroup) {
        List<PartyGiftProduct> localProducts = new ArrayList<>();
        // Products are looked up by the group's source and id together. Each stored field is then
        // copied into a new PartyGiftProduct, and the group id and source come from the stored
        // row.
        List<GiftProduct> giftProducts = GiftProductDao.getInstance().getGiftProductByGroupId(partyGiftGroup.mGroupSource, partyGiftGroup.getGroupId());
        if (giftProducts != null && giftProducts.size() > 0){
            for (GiftProduct giftProduct : giftProducts) {
                PartyGiftProduct partyGiftProduct = new PartyGiftProduct();
                partyGiftProduct.productId = giftProduct.productId;
                partyGiftProduct.type = giftProduct.type;
                partyGiftProduct.rawData = giftProduct.rawData;
                partyGiftProduct.name = giftProduct.name;
                partyGiftProduct.price = giftProduct.price;
                partyGiftProduct.giftCount = giftProduct.giftCount;
                partyGiftProduct.value = giftProduct.value;
                partyGiftProduct.cover = giftProduct.cover;
                partyGiftProduct.tag = giftProduct.tag;
                partyGiftProduct.multiple = giftProduct.multiple;
                partyGiftProduct.mGroupSource = giftProduct.groupSource;
                partyGiftProduct.mGroupId = giftProduct.groupID;
                localProducts.add(partyGiftProduct);
            }
        }
        return localProducts;
    }

    private void doRequestLiveGiftGroup(boolean localHasGift,final int groupSource) {
        // The performance id is read from a different preference for each source. Source 0 uses
        // getGiftGroupPerformanceId and any other value, for example 2, uses
        // getGiftGroupGuestPerformanceId. A successful reply may replace the stored value in
        // handleSucceed.
        String performanceId = groupSource == 0 ? SharedPreferencesLiveUtils.getGiftGroupPerformanceId()
                :  SharedPreferencesLiveUtils.getGiftGroupGuestPerformanceId();
        GiftSceneWrapper.getInstance()
                .sendITRequestPartyGiftGroup(performanceId, groupSource)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mPartyGiftGroupObserver != null) {
                            mPartyGiftGroupObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createSendPartyGiftGroupObs(localHasGift,groupSource));
    }

    /**
     * Builds the observer for the group reply and also stores it in mPartyGiftGroupObserver.
     * localHasGift is captured so that failures show the empty state only when nothing local was
     * shown. For example, if two local groups were shown and the request then fails, no callback
     * is made and the local list stays.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup>> createSendPartyGiftGroupObs(boolean localHasGift, final int groupSource) {
        return mPartyGiftGroupObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup> responsePartyGiftGroupSceneResult) {
                if (responsePartyGiftGroupSceneResult != null && responsePartyGiftGroupSceneResult.getResp() != null) {
                    handleSucceed(responsePartyGiftGroupSceneResult.getResp());
                }
            }


            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup resp) {
                // Only rcode 0 leads to parsing and storing; any other rcode goes to the else
                // branch, which parses nothing.
                if (resp.getRcode() == 0) {
                    // A new performance id is saved only when the reply carries one, under the key
                    // that matches groupSource, so the next request for that source sends it.
                    if (resp.hasPerformanceId()) {
                        if (groupSource == 0){
                            SharedPreferencesLiveUtils.setGiftGroupPerformanceId(resp.getPerformanceId());
                        }else {
                            SharedPreferencesLiveUtils.setGiftGroupGuestPerformanceId(resp.getPerformanceId());
                        }
                    }
                    // The reply takes three thread hops: it is parsed on the computation
                    // scheduler, written to the database on the IO scheduler, and delivered to the
                    // callback on the main thread.
                    Observable.just(resp)
                            .subscribeOn(Schedulers.computation())
                            .map(new Function<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup, List<PartyGiftGroup>>() {
                                @Override
                                public List<PartyGiftGroup> apply(ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup response) throws Exception {
                                    Ln.i("Schedulers.computation() : " + Thread.currentThread().getName() + " 这里是解析协议数据");
                                    List<PartyGiftGroup> giftGroupList = new ArrayList<>();
                                    // parseLiveGiftGroups fills the new list, and its return value
                                    // is what flows on to the database step.
                                    return PartyGiftGroup.parseLiveGiftGroups(response, giftGroupList,groupSource);
                                }
                            }).observeOn(Schedulers.io())
                            .map(new Function<List<PartyGiftGroup>, List<PartyGiftGroup>>() {
                                @Override
                                public List<PartyGiftGroup> apply(List<PartyGiftGroup> giftGroupList) throws Exception {
                                    //入库加同步锁
                                    synchronized (PartyGiftModel.this){
                                        Ln.i("增加了同步锁 - Schedulers.io() : " + Thread.currentThread().getName() + " 这里入数据库-start");
                                        // An empty or null parsed list skips every DAO call, so
                                        // the stored rows are left as they were; products are
                                        // written only for groups that have at least one gift.
                                        if (giftGroupList != null && giftGroupList.size() > 0) {
                                            GiftGroupDao.getInstance().addNewGiftGroup(giftGroupList,groupSource);
                                            for (PartyGiftGroup partyGiftGroup : giftGroupList) {
                                                if (partyGiftGroup.gifts != null && partyGiftGroup.gifts.size() > 0) {
                                                    GiftProductDao.getInstance().addNewGiftProduct(partyGiftGroup.gifts,partyGiftGroup.mGroupSource,partyGiftGroup.getGroupId());
                                                }
                                            }
                                        }
                                        Ln.i("增加了同步锁 - Schedulers.io() : " + Thread.currentThread().getName() + " 这里入数据库-end");
                                        return giftGroupList;
                                    }
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MvpBaseObserver<List<PartyGiftGroup>>(PartyGiftModel.this) {
                                @Override
                                public void onSuccess(List<PartyGiftGroup> liveGiftGroups) {
                                    //解析入库 都成功了
                                    if (mICallback != null && liveGiftGroups != null && liveGiftGroups.size() > 0){
                                        Ln.i("AndroidSchedulers.mainThread() : " + Thread.currentThread().getName() + " 这里回调到UI页面");
                                        mICallback.onShowNetGift(liveGiftGroups);
                                    }else  if (mICallback != null) {
                                        if (!localHasGift){
                                            mICallback.onShowNetNoGift();
                                        }else {
                                            mICallback.onShowNetError();
                                        }
                                    }
                                }
                            });
                } else {
                    // For a non-zero rcode, the database is checked off the main thread; if no
                    // groups are stored for this source, the saved performance id for that source
                    // is reset.
                    ThreadUtil.executor(new TriggerExecutor() {
                        @Override
                        public boolean execute() {
                            List<PartyGiftGroup> localGiftGroups = getLocalGiftGroups(groupSource);
                            if (localGiftGroups == null || localGiftGroups.size() == 0) {
                                if (groupSource == 0){
                                    SharedPreferencesLiveUtils.setGiftGroupPerformanceId("");
                                }else {
                                    SharedPreferencesLiveUtils.setGiftGroupGuestPerformanceId("");
                                }
                            }
                            return false;
                        }
                    }, ExecuteThread.io());
                    // This callback runs at once on the main thread, without waiting for the
                    // background check above, and only when nothing local was shown.
                    if (mICallback != null && !localHasGift) {
                        mICallback.onShowNetNoGift();
                    }
                }
            }


            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                // A scene failure, like onError below, changes the UI only when no local gifts
                // were shown.
                if (mICallback != null && !localHasGift) {
                    mICallback.onShowNetNoGift();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mICallback != null && !localHasGift) {
                    mICallback.onShowNetNoGift();
                }
            }
        };
    }

    @Override
    public void requestSendGift(PartyGiftProduct sendPartyGiftProduct, long targetUserId, int scene) {
        // Returns silently when no party id has been received yet or the target user id is 0, so
        // the caller gets no callback in that case.
        if (mPartyId == 0 || targetUserId == 0) { //派对id 或者接收礼物人id有一个为0则不请求送礼接口
            return;
        }
        // A null product also sends nothing; otherwise the single product is wrapped in an
        // immutable one-element list for the request.
        if (sendPartyGiftProduct != null) {
            GiftSceneWrapper.getInstance()
                    .sendITRequestPartyGiveGift(mPartyId, targetUserId, Collections.singletonList(sendPartyGiftProduct), scene)
                    .asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (mPartyGiveGiftObserver != null) {
                                mPartyGiveGiftObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createPartyGiveGiftObs());
        }
    }
    
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift>> createPartyGiveGiftObs() {
        // Builds the observer for the give-gift reply and stores it in mPartyGiveGiftObserver.
        return mPartyGiveGiftObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift> responsePartyGiveGiftSceneResult) {
                if (responsePartyGiveGiftSceneResult != null && responsePartyGiveGiftSceneResult.getResp() != null) {
                    handleSucceed(responsePartyGiveGiftSceneResult.getResp());
                }
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyGiveGift resp) {
                if (resp != null) {
                    // A prompt is passed to PromptUtil before the rcode is checked, so it is
                    // handled for every rcode whenever one is present.
                    if (resp.hasPrompt()) {
                        PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                    }
                    if (resp.getRcode() == 0) {
                        // On success, two LocalGiftTask runnables are posted to the main handler
                        // with the same effect and the party id as it is now: type 1 runs at once
                        // and type 3 runs after 2000 ms. Both have isSpecialRepeat false.
                        ApplicationUtils.mMainHandler.post(new LocalGiftTask(mPartyId, 1, resp.getGiftEffect(), 0, false));
                        ApplicationUtils.mMainHandler.postDelayed(new LocalGiftTask(mPartyId, 3, resp.getGiftEffect(), 0), 2000);

                        // The wallet is saved and pushed to the callback before onGiveGiftSuccess,
                        // so the presenter already has the new balance when it handles success.
                        if (resp.hasWallet()) {
                            updateWallet(resp.getWallet());
                        }
                        if (mICallback != null) {
                            mICallback.onGiveGiftSuccess();
                        }
                    } else if (resp.getRcode() == 1) {
                        if (mICallback != null &&  resp.hasWallet() && resp.getWallet() != null) {
                            mICallback.onBalanceLack(new Wallet(resp.getWallet()));
                        }
                    } else if (resp.getRcode() == 2) {
                        if (mICallback != null && resp.hasPrompt()) {
                            if (!TextUtils.isNullOrEmpty(resp.getPrompt().getMsg())) {
                                mICallback.onGiveGiftFailed(resp.getPrompt().getMsg());
                            }
                        }
                    }
                }
            }


            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                if (mICallback != null) {
                    // Any scene failure gets the same fixed retry-later message, whatever the
                    // exception says.
                    mICallback.onGiveGiftFailed("网络请求繁忙，稍后重试");
                }
            }
        };
    }

    /**
     * Only the coin count is stored through MyWalletDao, while the callback gets a Wallet built
     * from the full protocol wallet.
     */
    private void updateWallet(ZYBasicModelPtlbuf.wallet data) {
        MyWalletDao.getInstance().saveWallet(new Wallet(data.getCoin()));
        if (mICallback != null) {
            Wallet wallet = new Wallet(data);
            mICallback.onUpdateWallet(wallet);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyBaseInfoChanged(PartyBaseInfoEvent partyBaseInfoEvent) {
        // Events without data are ignored, so the last party id received stays in use.
        if (partyBaseInfoEvent != null && partyBaseInfoEvent.data != null) {
            mPartyId = partyBaseInfoEvent.data.getPartyId();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyWallet(MyWalletEvent myWalletEvent) {
        if (myWalletEvent != null) {
            // The Wallet here is built from the event's coin value alone, unlike updateWallet,
            // which builds it from the full protocol wallet.
            mICallback.onUpdateWallet(new Wallet(myWalletEvent.coin));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matters because EventBus keeps a strong reference to registered
        // subscribers, and without it this model would keep getting party and wallet events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds three groups with ids 1000, 2000 and 3000, holding 12, 7 and 14 products. Product ids
     * start again at 1000 in each group, so the same ids appear in all three. Even indices get one
     * sample set of values and odd indices the other; for example, i = 3 gives productId 1003,
     * price 456, giftCount 7.
     */
    private List<PartyGiftGroup> getTestData(){
        List<PartyGiftGroup> groups = new ArrayList<>();
        //礼物
        PartyGiftGroup partyGiftGroup = new PartyGiftGroup();
        partyGiftGroup.groupId = 1000;
        partyGiftGroup.title = "礼物";
        List<PartyGiftProduct> giftProducts = new ArrayList<>();
        for (int i=0;i<12;i++){
            PartyGiftProduct giftProduct = new PartyGiftProduct();
            giftProduct.productId = 1000 + i;
            giftProduct.type = 1;
            giftProduct.rawData = "abc";
            if (i%2 == 0){
                giftProduct.name  = "小熊";
                giftProduct.price = 123;
                giftProduct.giftCount = 5;
                giftProduct.value = 6;
                giftProduct.tag = "qwe";
                giftProduct.cover = "";
            }else {
                giftProduct.name  = "鲜花";
                giftProduct.price = 456;
                giftProduct.giftCount = 7;
                giftProduct.value = 8;
                giftProduct.tag = "rty";
                giftProduct.cover = "";
            }
            giftProducts.add(giftProduct);
        }
        partyGiftGroup.gifts = giftProducts;
        groups.add(partyGiftGroup);

        //宝箱
        PartyGiftGroup boxGroup = new PartyGiftGroup();
        boxGroup.groupId = 2000;
        boxGroup.title = "宝箱";
        List<PartyGiftProduct> boxProducts = new ArrayList<>();
        for (int i=0;i<7;i++){
            PartyGiftProduct giftProduct = new PartyGiftProduct();
            giftProduct.productId = 1000 + i;
            giftProduct.type = 1;
            giftProduct.rawData = "abc";
            if (i%2 == 0){
                giftProduct.name  = "小熊";
                giftProduct.price = 123;
                giftProduct.giftCount = 5;
                giftProduct.value = 6;
                giftProduct.tag = "qwe";
                giftProduct.cover = "";
            }else {
                giftProduct.name  = "鲜花";
                giftProduct.price = 456;
                giftProduct.giftCount = 7;
                giftProduct.value = 8;
                giftProduct.tag = "rty";
                giftProduct.cover = "";
            }
            boxProducts.add(giftProduct);
        }
        boxGroup.gifts = boxProducts;
        groups.add(boxGroup);

        //钻石
        PartyGiftGroup diamondGroup = new PartyGiftGroup();
        diamondGroup.groupId = 3000;
        diamondGroup.title = "钻石";
        List<PartyGiftProduct> diamondProducts = new ArrayList<>();
        for (int i=0;i<14;i++){
            PartyGiftProduct giftProduct = new PartyGiftProduct();
            giftProduct.productId = 1000 + i;
            giftProduct.type = 1;
            giftProduct.rawData = "abc";
            if (i%2 == 0){
                giftProduct.name  = "小熊";
                giftProduct.price = 123;
                giftProduct.giftCount = 5;
                giftProduct.value = 6;
                giftProduct.tag = "qwe";
                giftProduct.cover = "";
            }else {
                giftProduct.name  = "鲜花";
                giftProduct.price = 456;
                giftProduct.giftCount = 7;
                giftProduct.value = 8;
                giftProduct.tag = "rty";
                giftProduct.cover = "";
            }
            diamondProducts.add(giftProduct);
        }
        diamondGroup.gifts = diamondProducts;
        groups.add(diamondGroup);

        return groups;
    }

    /**
     * A static nested class, so a posted task holds no reference to the model, only the values it
     * was built with. When run on the main handler, it turns the protocol effect into a
     * PartyGiftEffect and posts a LiveLocalGiftEffectEvent on the default EventBus.
     */
    private static class LocalGiftTask implements Runnable {
        private long mPartyId;
        private int type;
        public boolean isSpecialRepeat;
        private int totalHitCount;
        private ZYPartyModelPtlbuf.PartyGiftEffect effect;

        /**
         * The four-argument form is the same as the five-argument one with isSpecialRepeat set to
         * false.
         */
        public LocalGiftTask(long partyId, int type, ZYPartyModelPtlbuf.PartyGiftEffect effect, int totalHitCount) {
            this(partyId, type, effect, totalHitCount, false);
        }

        public LocalGiftTask(long partyId, int type, ZYPartyModelPtlbuf.PartyGiftEffect effect, int totalHitCount, boolean isSpecialRepeat) {
            this.mPartyId = partyId;
            this.type = type;
            this.effect = effect;
            this.totalHitCount = totalHitCount;
            this.isSpecialRepeat = isSpecialRepeat;
        }

        @Override
        public void run() {
            postLocalGiftEvent();
        }

        private void postLocalGiftEvent() {
            // A null effect means no event is posted. Otherwise the repeat effect's sum is set to
            // 1 and the event is posted with a count of 1, whatever totalHitCount holds.
            if (effect != null) {
                PartyGiftEffect partyGiftEffect = PartyGiftEffect.convertFromProtocol(effect);
                if (partyGiftEffect != null && partyGiftEffect.getLiveGiftRepeatEffect() != null) {
                    partyGiftEffect.getLiveGiftRepeatEffect().setSum(1);
                }
                Ln.d("LiveHitLayout-postLocalGiftEvent() -> EventBus.getDefault().post = [" + type + "], "
                        + "sum = [" + 1 + "], "
                        + "liveGiftEffect = [" + partyGiftEffect.toString() + "]");
                EventBus.getDefault().post(new LiveLocalGiftEffectEvent(type, 1, partyGiftEffect, isSpecialRepeat));
            }
        }
    }
}
