/*
 * Keeps WeShine emoji state in one shared instance: whether the current user may use the feature,
 * a list of hot emoticons and a set of hot keywords. checkIsEnableWeShine settles the enabled flag
 * from the config center, a stored preference and a server request, and starts loadSearchHotWords
 * once the server agrees. getHotEmotions starts loadHotEmojis when needed. Both loaders read a
 * local cache on an io thread, then query the server, write the result back to the cache and set a
 * finish flag that stops further requests. Fields are written from io-thread cache callbacks and
 * from main-thread network callbacks.
 */
package com.dorvinia.squeak.common.base.manager.emoji;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ProtocolStringList;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.common.base.bean.WeShineEmotion;
import com.dorvinia.squeak.common.base.cache2.EmotionCache;
import com.dorvinia.squeak.common.base.cache2.HotWordCache;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.PartyDataPayload;
import com.dorvinia.squeak.common.base.utils.AppPreferences;
import com.dorvinia.squeak.common.base.utils.TestAccountUtils;
import com.dorvinia.squeak.common.config.ConfigCenterProvider;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMModelPtlbuf;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 *  微闪表情管理类
 */
public class WeShineEmojiManager implements Serializable {
    /**
     * Created eagerly when the class loads; getInstance hands out this reference, and volatile
     * keeps the double-checked read consistent across threads.
     */
    private static volatile WeShineEmojiManager sSoleInstance = new WeShineEmojiManager();
    //当前用户是否支持微闪
    private boolean mIsEnableWeShine;
    //热门表情
    private List<WeShineEmotion> mHotEmotions;
    //热门关键字MD5
    private String mHotWordsMd5;
    //热门搜索关键字加载完成
    private boolean mIsLoadHotWordsFinish;
    //正在请求热门关键字
    private boolean mIsRequestingHotWords;
    //热门关键字set
    private Set<String> mHotWords;
    //热门表情加载完成
    private boolean mIsLoadHotEmojisFinish;
    //正在请求热门表情
    private boolean mIsRequestingHotEmojis;

    public static WeShineEmojiManager getInstance() {
        BlockTracer2.enter(73873);
        if (sSoleInstance == null) {
            synchronized (WeShineEmojiManager.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new WeShineEmojiManager();
                }
            }
        }
        WeShineEmojiManager weShineEmojiManager = sSoleInstance;
        BlockTracer2.exit(73873);
        return weShineEmojiManager;
    }

    /**
     * Starts disabled, with an empty MD5 and an empty, non-null keyword set, so isContainInHotWord
     * and the merge in loadSearchHotWords can use mHotWords before any cache or server data
     * arrives.
     */
    public WeShineEmojiManager() {
        mIsEnableWeShine = false;
        mHotWordsMd5 = "";
        mIsLoadHotWordsFinish = false;
        mIsRequestingHotWords = false;
        mHotWords = new HashSet<>();
        mIsLoadHotEmojisFinish = false;
        mIsRequestingHotEmojis = false;
    }

    /**
     * 检查当前用户是否支持微闪功能
     */
    public void checkIsEnableWeShine() {
        BlockTracer2.enter(73874);
        // When the config center turns the feature off, the flag is forced false and no server
        // check or keyword load happens.
        if (ConfigCenterProvider.impl.isSupportWeShine()){
            // The last stored answer takes effect at once, so callers see a value while the server
            // check is pending. It stays in force if the result or response is null, because only
            // that branch of onSucceed changes it.
            mIsEnableWeShine = AppPreferences.getSupportWeshine();
            // Callbacks are delivered on the main thread, and a request that takes longer than 30
            // seconds ends with a timeout error instead of a result.
            ServiceLocator.imService.sendITRequestIsUseWeShine().asObservable()
                    .timeout(30, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseIsUseWeShine>>() {
                        @Override
                        public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseIsUseWeShine> weShineSceneResult) {
                            BlockTracer2.enter(61581);
                            if (weShineSceneResult != null && weShineSceneResult.getResp() != null) {
                                ZYIMBusinessPtlbuf.ResponseIsUseWeShine response = weShineSceneResult.getResp();
                                // Rcode 0 enables the feature. The flag must be set before
                                // loadSearchHotWords runs, because that method returns early while
                                // mIsEnableWeShine is false.
                                if (response.getRcode() == 0) {
                                    mIsEnableWeShine = true;
                                    loadSearchHotWords();
                                } else {
                                    mIsEnableWeShine = false;
                                }
                                // Persisted for both outcomes, so the next checkIsEnableWeShine
                                // starts from this answer.
                                AppPreferences.setSupportWeshine(mIsEnableWeShine);
                            }
                            BlockTracer2.exit(61581);
                        }
                    });
        } else {
            mIsEnableWeShine = false;
        }

        BlockTracer2.exit(73874);
    }

    /**
     * 获取当前热门表情，如果没有请求就重新请求。
     */
    public List<WeShineEmotion> getHotEmotions() {
        BlockTracer2.enter(73879);
        // Loading is asynchronous, so a call that starts loadHotEmojis returns whatever list is
        // already in memory. That is null until the cache read or the server response has assigned
        // one.
        if (!mIsLoadHotEmojisFinish) {
            loadHotEmojis();
        }
        // An empty list is reported as null, so callers need only one check.
        if (mHotEmotions == null || mHotEmotions.size() == 0) {
            BlockTracer2.exit(73879);
            return null;
        }
        List<WeShineEmotion> weShineEmotions = mHotEmotions;
        BlockTracer2.exit(73879);
        return weShineEmotions;
    }

    /**
     * 查询该关键字是否是专属关键字
     */
    public boolean isContainInHotWord(String word) {
        BlockTracer2.enter(73877);
        // While the feature is disabled every word yields false, even if keywords were loaded
        // earlier.
        if (!mIsEnableWeShine) {
            BlockTracer2.exit(73877);
            return false;
        }
        boolean contains = mHotWords.contains(word);
        BlockTracer2.exit(73877);
        return contains;
    }

    /**
     * 返回当前用户是否支持微闪功能
     */
    public boolean isEnableWeShine(){
        return mIsEnableWeShine;
    }

    /**
     * 如果没有热门表情，需要重新请求。
     */
    public void loadHotEmojis() {
        BlockTracer2.enter(73878);
        Ln.d("WeShineEmojiManager loadHotEmojis");
        // After a server list has been stored this returns at once. Failures leave the flag false,
        // so a later call tries again.
        if (mIsLoadHotEmojisFinish) {
            BlockTracer2.exit(73878);
            return;
        }

        if (mIsRequestingHotEmojis) {
            BlockTracer2.exit(73878);
            return;
        }

        Disposable cacheDisposable = null;
        // The local cache is read only when memory holds no list. The read and its consumer both
        // run on an io thread, so an earlier saved list can appear before the server answers.
        if (mHotEmotions == null || mHotEmotions.size() == 0) {
            cacheDisposable = Observable.create(new ObservableOnSubscribe<List<WeShineEmotion>>() {
                @Override
                public void subscribe(ObservableEmitter<List<WeShineEmotion>> observableEmitter) {
                    BlockTracer2.enter(65903);
                    observableEmitter.onNext(EmotionCache.getInstance().getEmotions());
                    observableEmitter.onComplete();
                    BlockTracer2.exit(65903);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<WeShineEmotion>>() {
                        @Override
                        public void accept(List<WeShineEmotion> emotions) {
                            BlockTracer2.enter(63540);

                            mHotEmotions = emotions;
                            BlockTracer2.exit(63540);
                        }
                    });
        }

        mIsRequestingHotEmojis = true;
        // Copied into a variable that is assigned once, because the anonymous observer can capture
        // only effectively final locals and cacheDisposable is assigned twice.
        Disposable hotEmojiDisposable = cacheDisposable;
        // Results and errors are delivered on the main thread, and a response slower than 30
        // seconds ends the stream with a timeout error.
        ServiceLocator.imService
                .sendITRequestHotEmoticons(0, "", "")
                .asObservable()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        BlockTracer2.enter(50869);
                        mIsRequestingHotEmojis = false;
                        BlockTracer2.exit(50869);
                    }
                })
                .subscribe(new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseHotEmoticons>>() {

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        BlockTracer2.enter(68124);
                        super.onFailed(e);
                        TestAccountUtils.showTestLog("请求热门表情失败");
                        BlockTracer2.exit(68124);
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseHotEmoticons> hotEmoticonsSceneResult) {
                        BlockTracer2.enter(68123);
                        if (hotEmoticonsSceneResult != null && hotEmoticonsSceneResult.getResp() != null) {
                            // Disposing the pending cache read first stops a late cache emission
                            // from overwriting the server list assigned below. This happens for
                            // any non-null response, whatever its rcode.
                            if (hotEmojiDisposable != null) {
                                hotEmojiDisposable.dispose();
                            }
                            ZYIMBusinessPtlbuf.ResponseHotEmoticons response = hotEmoticonsSceneResult.getResp();
                            if (response.getRcode() == 0) {
                                ZYCommonModelPtlbuf.GeneralData emotionGroup = response.getEmoticonGroup();
                                // The payload is decoded according to its format field; a null
                                // result skips the update and leaves the load unfinished.
                                ByteString byteString = PartyDataPayload.decodeData(emotionGroup.getFormat(), emotionGroup.getData());
                                if (byteString != null) {
                                    try {
                                        ZYIMModelPtlbuf.EmoticonGroup data = ZYIMModelPtlbuf.EmoticonGroup.parseFrom(byteString);
                                        if (data != null) {
                                            // Each protobuf emoticon is wrapped in a
                                            // WeShineEmotion in server order, so a group of three
                                            // emoticons gives a three-element list.
                                            List<WeShineEmotion> emotions = new ArrayList<>();
                                            for (int i = 0; i < data.getEmoticonsCount(); i++) {
                                                emotions.add(new WeShineEmotion(data.getEmoticons(i)));
                                            }
                                            // The new list replaces the old one, is written to
                                            // EmotionCache for later cache reads, and marks
                                            // loading finished.
                                            mHotEmotions = emotions;
                                            EmotionCache.getInstance().saveEmotions(mHotEmotions);
                                            mIsLoadHotEmojisFinish = true;
                                        }
                                    } catch (InvalidProtocolBufferException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        BlockTracer2.exit(68123);
                    }
                });
        BlockTracer2.exit(73878);
    }

    /**
     * 请求热门关键字，请求时带上本地保存的MD5
     */
    public void loadSearchHotWords() {
        BlockTracer2.enter(73875);
        // Keywords load only for enabled users. Once a load succeeds they are not requested again,
        // and a call made while a request is in flight returns at once.
        if (!mIsEnableWeShine) {
            BlockTracer2.exit(73875);
            return;
        }
        if (mIsLoadHotWordsFinish) {
            BlockTracer2.exit(73875);
            return;
        }

        if (mIsRequestingHotWords) {
            BlockTracer2.exit(73875);
            return;
        }

        // Unlike loadHotEmojis, the cache is read on every attempt, and its set replaces mHotWords
        // on an io thread.
        Disposable hotWordsDisposable = Observable.create(new ObservableOnSubscribe<Set<String>>() {
            @Override
            public void subscribe(ObservableEmitter<Set<String>> e) {
                BlockTracer2.enter(69327);
                e.onNext(HotWordCache.getInstance().getHotWords());
                e.onComplete();
                BlockTracer2.exit(69327);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Set<String>>() {
                    @Override
                    public void accept(Set<String> hotWordsSet) {
                        BlockTracer2.enter(65639);
                        mHotWords = hotWordsSet;
                        BlockTracer2.exit(65639);
                    }
                });

        // The stored MD5 is sent as the request's third argument and is replaced only after a
        // successful response.
        mHotWordsMd5 = SharedPreferencesCommonUtils.getWeShineHotWordsMd5();
        mIsRequestingHotWords = true;
        ServiceLocator.imService
                .sendITRequestSearchHotWords(0, "", mHotWordsMd5)
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        BlockTracer2.enter(63164);
                        // The in-flight flag is cleared on terminate, so a later call can retry
                        // after a failure.
                        mIsRequestingHotWords = false;
                        BlockTracer2.exit(63164);
                    }
                })
                .subscribe(new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseSearchHotWords>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseSearchHotWords> searchHotWordsSceneResult) {
                        BlockTracer2.enter(66670);
                        if (searchHotWordsSceneResult != null && searchHotWordsSceneResult.getResp() != null) {
                            ZYIMBusinessPtlbuf.ResponseSearchHotWords response = searchHotWordsSceneResult.getResp();
                            // A non-zero rcode changes nothing, so the next call retries with the
                            // same stored MD5.
                            if (response.getRcode() == 0) {
                                ProtocolStringList hotWordsList = response.getHotWordsList();
                                mHotWordsMd5 = response.getHotWordsMd5();
                                // Server words are merged into the current set rather than
                                // replacing it. If the cache read has already produced {a, b} and
                                // the server returns [b, c], the set becomes {a, b, c}.
                                mHotWords.addAll(hotWordsList);
                                // Disposing the cache read here keeps a late emission from
                                // swapping the older cache set in after the merge. The merged set
                                // and the new MD5 are then saved, and loading is marked finished.
                                hotWordsDisposable.dispose();
                                HotWordCache.getInstance().saveHotWords(mHotWords);
                                SharedPreferencesCommonUtils.setWeShineHotWordsMd5(mHotWordsMd5);
                                mIsLoadHotWordsFinish = true;
                            }
                        }
                        BlockTracer2.exit(66670);
                    }
                });
        BlockTracer2.exit(73875);
    }
}
