/*
 * Singleton around voice bottle persistence and an analysis timeout. Save and load pass lists
 * straight to and from the MyVoiceBottleDao singleton. startAnalysisTimer runs a one-second RxJava
 * interval observed on the Android main thread. When the interval reaches the delay, it posts an
 * empty VoiceBottleAnalysisResult on the default EventBus, and stopAnalysisTimer disposes the
 * interval.
 */
package com.dorvinia.squeak.common.base.manager.profile;

import com.dorvinia.squeak.common.base.utils.database.dao.voiceBottle.MyVoiceBottleDao;
import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceBottle;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class VoiceBottleManager {
    /**
     * Tick count at which the empty result is posted; since tick 0 is emitted immediately, this
     * comes about 180 seconds after start.
     */
    private static final int analysisDelaySeconds = 180;
    /**
     * Set from onSubscribe and cleared by stopAnalysisTimer, so at most one live subscription is
     * held.
     */
    private Disposable timerDisposable;

    public static VoiceBottleManager getInstance() {
        return Holder.instance;
    }

    public void onCountChanged(int count) {

    }

    public void onStatusChanged(int status) {
    }


    public void onReset() {
    }

    public void saveVoiceBottles(List<MyVoiceBottle> dataList) {
        // A null list is ignored rather than passed to the DAO.
        if (dataList != null) {
            MyVoiceBottleDao.getInstance().addMyVoiceBottle(dataList);
        }
    }

    public List<MyVoiceBottle> loadVoiceBottles() {
        return MyVoiceBottleDao.getInstance().getMyVoiceBottle();
    }

    public List<MyVoiceBottle> loadUploadingVoiceBottles() {
        return MyVoiceBottleDao.getInstance().getUploadingVoiceBottle();
    }

    // Ticks once per second; after the delay an empty analysis result is posted
    public synchronized void startAnalysisTimer() {
        // Disposing any earlier timer first keeps a restart from leaving two intervals running.
        stopAnalysisTimer();
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNext(Long number) {
                // The Long is unboxed and compared numerically, so only tick 180 posts; the
                // interval keeps ticking until stopped.
                if (number == analysisDelaySeconds) {
                    EventBus.getDefault().post(ZYSouncardModelPtlbuf.VoiceBottleAnalysisResult.newBuilder().build());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void stopAnalysisTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private VoiceBottleManager() {
    }

    private static class Holder {
        public static VoiceBottleManager instance = new VoiceBottleManager();
    }

}
