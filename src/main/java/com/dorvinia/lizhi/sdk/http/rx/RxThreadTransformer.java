/*
 * Moves any of the five RxJava stream types onto a pair of schedulers. Each apply overload
 * subscribes upstream on subscribeOnScheduler and delivers its signals on observeOnScheduler. When
 * a field is null, it falls back to Schedulers.io() for the subscription and the Android main
 * thread for delivery. Both fields are set only by the constructor, so one instance behaves the
 * same for every stream it is applied to.
 */
package com.dorvinia.lizhi.sdk.http.rx;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 使用RxJava 辅助实现HTTP请求
 * <p>
 * 使用方式：
 * <p>
 * 默认线程模型使用
 * Observable.compose(new RxThreadTransformer<>())
 * <p>
 * 自定义线程模型使用
 * Observable.compose(new RxThreadTransformer<>(sub, obs))
 */
public class RxThreadTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
    SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    /**
     * Null means work is started on Schedulers.io().
     */
    private Scheduler subscribeOnScheduler;
    /**
     * Null means results arrive on the Android main thread.
     */
    private Scheduler observeOnScheduler;

    public RxThreadTransformer() {
    }

    public RxThreadTransformer(Scheduler sub, Scheduler obs) {
        this.subscribeOnScheduler = sub;
        this.observeOnScheduler = obs;
    }


    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        BlockTracer2.start(23492);
        // Each field falls back on its own. For example, new RxThreadTransformer<>(null,
        // Schedulers.computation()) subscribes on io() and observes on computation(). Operators
        // chained after this transformer also run on the observe scheduler, because observeOn
        // affects everything downstream.
        Observable<T> result = upstream.subscribeOn((null == subscribeOnScheduler) ? Schedulers.io() : subscribeOnScheduler)
                .observeOn((null == observeOnScheduler) ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : observeOnScheduler);
        BlockTracer2.end(23492);
        return result;
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        BlockTracer2.start(23493);
        // A Completable has no items, so observeOn here moves only the completion or error signal.
        Completable result = upstream.subscribeOn((null == subscribeOnScheduler) ? Schedulers.io() : subscribeOnScheduler)
                .observeOn((null == observeOnScheduler) ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : observeOnScheduler);
        BlockTracer2.end(23493);
        return result;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        BlockTracer2.start(23494);
        // The Flowable form keeps backpressure: observeOn buffers with RxJava's default buffer
        // size between the two schedulers.
        Flowable<T> result = upstream.subscribeOn((null == subscribeOnScheduler) ? Schedulers.io() : subscribeOnScheduler)
                .observeOn((null == observeOnScheduler) ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : observeOnScheduler);
        BlockTracer2.end(23494);
        return result;
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        BlockTracer2.start(23495);
        Maybe<T> result = upstream.subscribeOn((null == subscribeOnScheduler) ? Schedulers.io() : subscribeOnScheduler)
                .observeOn((null == observeOnScheduler) ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : observeOnScheduler);
        BlockTracer2.end(23495);
        return result;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        BlockTracer2.start(23496);
        Single<T> result = upstream.subscribeOn((null == subscribeOnScheduler) ? Schedulers.io() : subscribeOnScheduler)
                .observeOn((null == observeOnScheduler) ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : observeOnScheduler);
        BlockTracer2.end(23496);
        return result;
    }
}
