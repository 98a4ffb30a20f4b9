/*
 * Fetches the animation-effect package list from the server at most once every five minutes. It
 * passes the added and removed entries to the callback, then writes them to the local table before
 * starting downloads. sendAnimEffectPaksScene checks and stamps mLastTime, sends the stored
 * performance id, and subscribes an observer built by createAnimEffectPaks and kept in
 * animEffectPaksObserver. A reply with rcode 0 saves any returned performance id, gives the lists
 * to mDataCallback and then to saveAnimEffectPaks. A failed request only restarts downloads of
 * packages the table already marks unfinished.
 */
package com.dorvinia.squeak.live.gift.models.model;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.db.util.RxDB;
import com.dorvinia.squeak.live.common.base.utils.SharedPreferencesLiveUtils;
import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;
import com.dorvinia.squeak.live.common.database.dao.AnimEffectPakDao;
import com.dorvinia.squeak.live.gift.components.IAnimEffectPaksComponent;
import com.dorvinia.squeak.live.gift.manager.LiveAnimEffectPakResDownManager;
import com.dorvinia.squeak.live.gift.models.GiftSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AnimEffectPaksModel implements IAnimEffectPaksComponent.IModel {

    /**
     * Throttle window in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes.
     */
    private static final int TIME_MAX = 5 * 60 * 1000 ;
    private IAnimEffectPaksComponent.IModel.ICallback mDataCallback;
    /**
     * Time of the last sent request; it starts at 0, so the first call always passes the throttle
     * check.
     */
    private long mLastTime;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks>> animEffectPaksObserver;

    public AnimEffectPaksModel(IAnimEffectPaksComponent.IModel.ICallback callback) {
        mDataCallback = callback;
    }

    @Override
    public void onDestroy() {


    }

    @Override
    public void setLifeCycleDestroy(boolean lifeCycleDestroy) {
    }

    @Override
    public void sendAnimEffectPaksScene() {
        long currentTime = System.currentTimeMillis();
        // A call 200000 ms after the previous one gives 200000 < 300000, so it returns without a
        // request.
        if (currentTime - mLastTime < TIME_MAX) {
            return;
        }
        // Stamped before the request is sent, so a failed request also blocks new requests for the
        // next five minutes.
        mLastTime = currentTime;
        // The id saved from an earlier successful reply goes out with the request; handleSucceed
        // replaces it when the server returns a new one.
        String performanceId = SharedPreferencesLiveUtils.getAnimEffectPerformanceId();
        GiftSceneWrapper.getInstance().sendITRequestAnimEffectPaks(performanceId).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (null != animEffectPaksObserver) {
                            animEffectPaksObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createAnimEffectPaks());
    }

    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks>> createAnimEffectPaks() {
        return animEffectPaksObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks>>() {

            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks> result) {
                handleSucceed(result.getResp());
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException scene) {
                Ln.d(" createAnimEffectPaks onFailed errType=%s,errCode=%s", scene.errType, scene.errCode);
                // Even without a fresh list, downloads resume for packages already in the table
                // whose download is not finished.
                LiveAnimEffectPakResDownManager.getInstance().downloadList(AnimEffectPakDao.getInstance().getAllAnimEffectPakListWithUNFinish());
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks resp) {
                Ln.d(" createAnimEffectPaks onSucceed ");
                // A null response or a nonzero rcode ends here, with no callback and no database
                // write.
                if (resp != null && resp.getRcode() == 0) {
                    if (resp.hasPerformanceId()) {
                        SharedPreferencesLiveUtils.setAnimEffectPerformanceId(resp.getPerformanceId());
                    }
                    List<AnimEffectPak> animEffectPakList = new ArrayList<>();
                    if (resp.getIncsCount() > 0) {
                        for (int i = 0; i < resp.getIncsList().size(); i++) {
                            ZYPartyModelPtlbuf.AnimEffectPak animEffectPak = resp.getIncsList().get(i) ;
                            AnimEffectPak effectPak = new AnimEffectPak(animEffectPak);
                            animEffectPakList.add(effectPak);
                        }
                    }
                    // Stays an empty list when the reply has no decs, so the callback and the DAO
                    // get an empty list rather than null.
                    List<Long> desc = new ArrayList<>();
                    if (resp.getDecsCount() > 0) {
                        desc = resp.getDecsList();
                    }
                    // The callback sees the lists before saveAnimEffectPaks updates the table.
                    if (mDataCallback != null) {
                        mDataCallback.onResponseAnimEffectPaks(animEffectPakList, desc);
                    }
                    saveAnimEffectPaks(animEffectPakList, desc);
                }
            }
        };
    }

    private void saveAnimEffectPaks(List<AnimEffectPak> animEffectPakList, List<Long> desc) {
        RxDB.setDBData(new RxDB.RxSetDBDataListener<Boolean>() {
            @Override
            public Boolean setData() {
                AnimEffectPakDao.getInstance().addAndDeleteAnimEffect(animEffectPakList, desc);
                // Runs after addAndDeleteAnimEffect, so the unfinished query reads the table with
                // new entries added and removed ones gone.
                LiveAnimEffectPakResDownManager.getInstance().downloadList(AnimEffectPakDao.getInstance().getAllAnimEffectPakListWithUNFinish());
                return true;
            }
        });
    }
}
