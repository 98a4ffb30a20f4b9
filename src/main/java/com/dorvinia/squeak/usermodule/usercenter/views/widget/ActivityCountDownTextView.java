/*
 * A text view that counts down a given number of seconds. It shows each remaining value through
 * TimeFormatUtils.formatCountDown and reports progress and the end to a Callback. startCountDown
 * builds an Rx interval pipeline and stores its Disposable in onSubscribe. cancelCountDown and
 * onDetachedFromWindow dispose that same field, and a new start disposes the old one first, so
 * each view runs at most one countdown.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.TimeFormatUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ActivityCountDownTextView extends AppCompatTextView {

    /**
     * Set in onSubscribe; null before any start and after cancelCountDown.
     */
    private Disposable countDownDisposable;
    public ActivityCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void cancelCountDown(){
        BlockTracer2.begin(44848);
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        BlockTracer2.end(44848);
    }
    public void startCountDown(int duration ,final Callback callback) {
        BlockTracer2.begin(44846);
        // The previous countdown is disposed first so two pipelines never write the text at once.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
            // Tick 0 comes at once, then one tick per second; map turns each tick into the
            // remaining time, and take(duration + 1) stops after zero. For duration 3 this emits
            // 3, 2, 1, 0, all on the main thread.
            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .map(tick -> {
                        BlockTracer2.begin(44850);
                        Integer remaining = duration - tick.intValue();
                        BlockTracer2.end(44850);
                        return remaining;
                    })
                    .take(duration + 1).subscribe( new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                    BlockTracer2.begin(61805);
                    // The handle is stored before the first emission, so a cancel made right after
                    // starting still reaches this subscription.
                    countDownDisposable = d;
                    BlockTracer2.end(61805);
                }
                @Override
                public void onNext(Object o) {
                    BlockTracer2.begin(61808);
                    updateTime((int) o);
                    BlockTracer2.end(61808);
                }
                @Override
                public void onError(Throwable e) {
                    BlockTracer2.begin(61807);
                    // The handle is disposed here but the field is not cleared.
                    if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                        countDownDisposable.dispose();
                    }
                    BlockTracer2.end(61807);
                }
                @Override
                public void onComplete() {

                }

                public void updateTime(int time){
                    BlockTracer2.begin(61806);
                    Ln.d("expireTime sceneId:"+",time:"+time);
                    setText(TimeFormatUtils.formatCountDown(time));
                    // Zero fires only onTimeEnd and every positive value fires only onProgress;
                    // with duration 0 the single emission is 0, so onTimeEnd runs at once.
                    if (time == 0) {
                        if (callback != null) {
                            callback.onTimeEnd();
                        }
                    }else{
                        if (callback != null) {
                            callback.onProgress(time);
                        }
                    }
                    BlockTracer2.end(61806);
                }
            });
        BlockTracer2.end(44846);
    }
    public interface Callback{
        void onTimeEnd();
        void onProgress(int time);
    }

    @Override
    protected void onDetachedFromWindow() {
        BlockTracer2.begin(44849);
        super.onDetachedFromWindow();
        Ln.d("onDetachedFromWindow");
        // The field stays non-null after this; a later dispose is harmless because Rx disposal is
        // idempotent.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            Ln.d("onDetachedFromWindow dispose");
        }
        BlockTracer2.end(44849);
    }

}
