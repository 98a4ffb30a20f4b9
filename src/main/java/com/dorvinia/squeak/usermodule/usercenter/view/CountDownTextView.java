/*
 * Text view that counts down whole seconds, showing each remaining value through
 * TimeFormatUtils.formatCountDown and reporting it to an optional Callback. startCountDown runs an
 * RxJava interval mapped to remaining seconds and delivered on the main thread. Its subscription
 * is kept in timerDisposable, which is disposed by cancelCountDown, by a new startCountDown and by
 * detaching from the window. Callback.onProgress receives every value above zero, and onTimeEnd
 * receives the final zero.
 */
package com.dorvinia.squeak.usermodule.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.TimeFormatUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CountDownTextView extends AppCompatTextView {

    /**
     * Assigned in onSubscribe for each countdown. cancelCountDown and startCountDown clear it, but
     * completion and detaching do not.
     */
    private Disposable timerDisposable;

    public interface Callback {
        void onProgress(int time);

        void onTimeEnd();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void cancelCountDown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public void startCountDown(int seconds, Callback callback) {
        // Stops any earlier timer so two countdowns never write to the text at once.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        // Emits seconds, seconds - 1, ..., 0 once per second
        Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) {
                        // aLong counts 0, 1, 2 and so on from the first tick, so seconds = 3
                        // yields 3, 2, 1, 0. The zero initial delay shows the full value at once.
                        return seconds - aLong.intValue();
                    }
                })
                .take(seconds + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Ln.d("expireTime sceneId:" + ",time:" + integer);
                        // Safe to touch the view here because observeOn delivers each value on the
                        // main thread.
                        CountDownTextView.this.setText(TimeFormatUtils.formatCountDown(integer));
                        // Zero goes only to onTimeEnd and never to onProgress.
                        if (integer == 0) {
                            if (callback != null) {
                                callback.onTimeEnd();
                            }
                        } else {
                            if (callback != null) {
                                callback.onProgress(integer);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == timerDisposable || timerDisposable.isDisposed()) {
                            return;
                        }
                        timerDisposable.dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Ln.d("onDetachedFromWindow");
        // Stops the ticks once the view leaves the window. The reference is kept, and disposing it
        // again later has no effect.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            Ln.d("onDetachedFromWindow dispose");
        }
    }
}
