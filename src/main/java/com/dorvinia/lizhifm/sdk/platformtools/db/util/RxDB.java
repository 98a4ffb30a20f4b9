/*
 * Runs caller-supplied database reads and writes off the main thread with RxJava and hands the
 * outcome back on the Android main thread. Every public getDBData and setDBData overload only
 * fills in defaults, which are no transaction and no lifecycle binding, and then calls one
 * synchronized three-argument method per direction. That method builds an Observable whose body
 * can wrap the callback in a SqliteDB transaction, turns a null result into an error and emits it.
 * Reads run on Schedulers.io(), can bind to an ILifecycleListener and are delivered through the
 * private subscribe helper; writes run on Schedulers.single(), can bind to a LifecycleTransformer
 * and use their own inline observer.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.util;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.lizhifm.sdk.platformtools.model.LifecycleObservable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 使用RxJava异步读写数据库的工具类
 *
 */
public class RxDB {

    /**
     * Callback contract for getDBData: getData runs on the background scheduler, and then exactly
     * one of onSucceed or onFail is delivered on AndroidSchedulers.mainThread(). A null result counts as
     * failure.
     */
    public interface RxGetDBDataListener<T> {

        T getData();

        void onFail();

        void onSucceed(T t);
    }

    /**
     * Base class for write callbacks. setData must be overridden and runs on the background
     * thread. onFail and onSucceed do nothing by default and are called on the main thread, so a
     * caller can override only the outcome it needs. A null result from setData counts as failure.
     */
    public static abstract class RxSetDBDataListener<T> {

        public void onFail() {
        }

        public void onSucceed(T t) {
        }

        public abstract T setData();
    }

    /**
     * The null literal cannot bind to the boolean overload, so this call resolves to the
     * ILifecycleListener version, which gives a read with no transaction and no lifecycle binding.
     */
    public static <T> void getDBData(RxGetDBDataListener<T> listener) {
        BlockTracer2.start(17854);
        getDBData(listener, null);
        BlockTracer2.end(17854);
    }

    public static <T> void setDBData(RxSetDBDataListener<T> listener) {
        BlockTracer2.start(17860);
        setDBData(listener, false);
        BlockTracer2.end(17860);
    }

    /**
     * Delivers a read result on the main thread. onNext goes to onSucceed. Any error goes to
     * onFail after its stack trace is printed: an exception thrown by getData, one thrown by the
     * transaction calls, or the null-data error. The Disposable from onSubscribe is not kept, so
     * after subscribing only a lifecycle transformer composed upstream can stop delivery.
     */
    private static <T> void subscribe(RxGetDBDataListener<T> listener, Observable<T> observable) {
        BlockTracer2.start(17859);
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BlockTracer2.start(17365);
                        e.printStackTrace();
                        listener.onFail();
                        BlockTracer2.end(17365);
                    }

                    @Override
                    public void onNext(T t) {
                        BlockTracer2.start(17364);
                        listener.onSucceed(t);
                        BlockTracer2.end(17364);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        BlockTracer2.end(17859);
    }

    /**
     * 支持lifecycleObservable的解除绑定
     *
     * @param listener
     * @param lifecycleBind
     * @param <T>
     */
    public static <T> void getDBData(RxGetDBDataListener<T> listener,
                                     ILifecycleListener lifecycleBind) {
        BlockTracer2.start(17855);
        getDBData(listener, false, lifecycleBind);
        BlockTracer2.end(17855);
    }

    /**
     * 支持配置RxLife自动化解除绑定
     *
     * @param listener
     * @param bindLife
     * @param <T>
     */
    public static <T> void setDBData(RxSetDBDataListener<T> listener,
                                     LifecycleTransformer<T> bindLife) {
        BlockTracer2.start(17861);
        setDBData(listener, false, bindLife);
        BlockTracer2.end(17861);
    }

    /**
     * @param listener
     * @param beingTransaction 是否开启事物
     * @param <T>
     */
    public static <T> void getDBData(RxGetDBDataListener<T> listener, boolean beingTransaction) {
        BlockTracer2.start(17857);
        getDBData(listener, beingTransaction, null);
        BlockTracer2.end(17857);
    }

    /**
     * @param listener
     * @param beingTransaction 是否开启事物
     * @param <T>
     */
    public static <T> void setDBData(RxSetDBDataListener<T> listener, boolean beingTransaction) {
        BlockTracer2.start(17862);
        setDBData(listener, beingTransaction, null);
        BlockTracer2.end(17862);
    }

    /**
     * 是否开启数据库事物处理
     *
     * @param listener
     * @param isBeginTransaction
     */
    public synchronized static <T> void getDBData(RxGetDBDataListener<T> listener,
                                                  boolean isBeginTransaction,
                                                  ILifecycleListener lifecycleBind) {
        BlockTracer2.start(17858);
        // The body below does not run here. subscribeOn makes it run on an io thread once
        // subscribe is called, so the class lock held by this synchronized method covers only
        // building and subscribing, not the database work.
        Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                BlockTracer2.start(17360);
                // Zero is only a placeholder that reaches SqliteDB only when a transaction was
                // begun. In that case it holds the value returned by beginTransaction, which is
                // then passed to the matching setTransactionSuccessful and endTransaction calls.
                int transaction = 0;
                if (isBeginTransaction) {
                    transaction = SqliteDB.getInstance().beginTransaction();
                }
                T data;
                // Success is marked right after getData returns. If getData throws, success is not
                // marked, the transaction is still ended, and the exception goes to onError, so
                // onFail runs.
                try {
                    data = listener.getData();
                    if (isBeginTransaction) {
                        SqliteDB.getInstance().setTransactionSuccessful(transaction);
                    }
                } finally {
                    if (isBeginTransaction) {
                        SqliteDB.getInstance().endTransaction(transaction);
                    }
                }
                // The release check comes after getData and after the transaction has ended, so a
                // released lifecycle does not stop the database work. It only completes the stream
                // with no onNext or onError, so neither onSucceed nor onFail runs.
                LifecycleObservable lifecycleObservable = null;
                if (lifecycleBind != null) {
                    lifecycleObservable = lifecycleBind.getLifecycleObservable();
                }
                if (lifecycleObservable != null && lifecycleObservable.isRelease()) {
                    Ln.d("lifecycleObservable isRelease");
                    emitter.onComplete();
                    BlockTracer2.end(17360);
                    return;
                }
                if (data != null) {
                    emitter.onNext(data);
                } else {
                    // Overriding fillInStackTrace to return this skips capturing a stack trace for
                    // this expected case, so printStackTrace in the observer prints little more
                    // than the message.
                    emitter.onError(new Throwable("null data") {
                        @Override
                        public synchronized Throwable fillInStackTrace() {
                            return this;
                        }
                    });
                }
                // After onNext this completes normally. After onError the emitter has already
                // terminated and this call has no effect, so the observer sees a single terminal
                // event.
                emitter.onComplete();
                BlockTracer2.end(17360);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // The transformer is composed after subscribeOn and before the main-thread observeOn added
        // in subscribe, so it acts on the stream between the background work and delivery.
        if (lifecycleBind != null && lifecycleBind.getLifecycleTransformer() != null) {
            observable = observable.compose(lifecycleBind.getLifecycleTransformer());
        }
        subscribe(listener, observable);
        BlockTracer2.end(17858);
    }

    /**
     * Same flow as getDBData, but it runs on Schedulers.single() and its onError does not print the
     * stack trace. There is also no release check, so a bound LifecycleTransformer is the only way
     * to stop delivery.
     */
    public synchronized static <T> void setDBData(RxSetDBDataListener<T> listener,
                                                  boolean isBeginTransaction,
                                                  LifecycleTransformer<T> bindLife) {
        BlockTracer2.start(17863);
        // The body runs on Schedulers.single(), which is one shared thread. Writes started here
        // therefore run one at a time in the order they were subscribed and never overlap each
        // other, though they can overlap reads running on the io scheduler.
        Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                BlockTracer2.start(17792);
                // The transaction is bracketed the same way as in the read path. Success is marked
                // only after setData returns, and endTransaction runs in finally, so an exception
                // from setData ends the transaction unmarked and then reaches onFail.
                int transaction = 0;
                if (isBeginTransaction) {
                    transaction = SqliteDB.getInstance().beginTransaction();
                }
                T data;
                try {
                    data = listener.setData();
                    if (isBeginTransaction) {
                        SqliteDB.getInstance().setTransactionSuccessful(transaction);
                    }
                } finally {
                    if (isBeginTransaction) {
                        SqliteDB.getInstance().endTransaction(transaction);
                    }
                }
                if (data != null) {
                    emitter.onNext(data);
                } else {
                    emitter.onError(new Throwable("null data") {
                        @Override
                        public synchronized Throwable fillInStackTrace() {
                            return this;
                        }
                    });
                }
                emitter.onComplete();
                BlockTracer2.end(17792);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single());
        if (bindLife != null) {
            observable = observable.compose(bindLife);
        }
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BlockTracer2.start(17805);
                        // onFail receives no throwable, so a null result and a thrown exception
                        // look the same to the caller.
                        listener.onFail();
                        BlockTracer2.end(17805);
                    }

                    @Override
                    public void onNext(T t) {
                        BlockTracer2.start(17804);
                        listener.onSucceed(t);
                        BlockTracer2.end(17804);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        BlockTracer2.end(17863);
    }
}
