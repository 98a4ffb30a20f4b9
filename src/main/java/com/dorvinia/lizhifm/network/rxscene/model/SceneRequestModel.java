/*
 * Turns one scene into an RxJava source. Subscribing sends the scene through the pool when the
 * dispatcher exists; otherwise it asks for the connection service and waits. The wait uses two
 * paths at once, an EventBus DispatcherEvent and a 100 ms polling timer, and both lead into
 * sendAfterWait. sendScene joins the shared buffer pool and dispatches only when the request is
 * admitted to the running queue. When the scene ends, the request leaves the pool, promotes the
 * next waiting request, and emits either one success item with completion or an error. Cancelling
 * the subscription removes the request from the pool and resets it.
 */
package com.dorvinia.lizhifm.network.rxscene.model;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.lizhifm.network.LZNetCore;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneEnd;
import com.dorvinia.lizhifm.network.event.DispatcherEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.model.LifecycleObservable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SceneRequestModel<T extends GeneratedMessageLite> implements ObservableOnSubscribe<SceneResult<T>> {
    private static final String TAG = "SceneRequestModel";
    private final QuasaFenSceneBase<T> netSceneBase;
    /**
     * Replaced on each subscribe; reset, sendScene and the end callback all emit through the
     * latest emitter.
     */
    private ObservableEmitter<SceneResult<T>> observableEmitter;
    private LifecycleObservable lifecycleObservable;
    private Disposable checkDispatcher;
    /**
     * Set by the cancellable; the end callback checks it so that no result is delivered after the
     * subscriber cancelled.
     */
    private boolean isCancel = false;
    /**
     * Guards sendAfterWait so that the event and the timer together send at most once per wait;
     * each waitingConnect clears it.
     */
    private boolean isWaitSent = false;

    public SceneRequestModel(QuasaFenSceneBase<T> scene) {
        this.netSceneBase = scene;
    }

    public QuasaFenSceneBase<T> getNetSceneBase() {
        return netSceneBase;
    }

    /**
     * Delegates to the scene's own timeout; nothing in this class starts a timer with the value.
     */
    public long getTimeOut() {
        return netSceneBase.getTimeout();
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<SceneResult<T>> emitter) throws Exception {
        observableEmitter = emitter;
        // Cleared on each subscribe, so a new subscription after an earlier cancel can receive
        // results again.
        isCancel = false;
        // Runs when downstream disposes, and also when the emitter terminates, so the request
        // leaves both pool queues either way.
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                SceneBufferPool.getInstance().removeBufferPool(SceneRequestModel.this);
                isCancel = true;
                Ln.d(TAG+" cancel = %s ", netSceneBase);
                reset();
            }
        });
        if (LZNetCore.getInstance().getDispatcher() != null) {
            Ln.d(TAG+" sendScene = %s ", netSceneBase);
            sendScene();
        } else {
            Ln.d(TAG+" waitingConnect = %s ", netSceneBase);
            waitingConnect();
        }
    }

    @Subscribe
    public void onDispatcherEvent(DispatcherEvent event) {
        // Unregisters on the first event, so only one DispatcherEvent is handled per wait.
        EventBus.getDefault().unregister(this);
        if (checkDispatcher != null) {
            checkDispatcher.dispose();
        }
        // The polling timer may already have sent; sendAfterWait sends only once per wait.
        if (observableEmitter != null && !observableEmitter.isDisposed()) {
            sendAfterWait();
        }
    }

    private void waitingConnect() {
        synchronized (this) {
            isWaitSent = false;
        }
        // Starts the connection service before listening, because the event and the timer only
        // report a dispatcher that this call makes available.
        LZNetCore.getInstance().getTrigger().connectionService();
        /**
         * 只有NetDispatcher ready 才通知分发送scene
         */
        EventBus.getDefault().register(this);
        // Ticks every 100 ms on the io scheduler, and the tick count starts at 0.
        Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        checkDispatcher = d;
                    }

                    @Override
                    public void onNext(Long count) {
                        // The timer is not disposed by the event path until the event arrives, so
                        // both paths can reach sendAfterWait, which sends only once.
                        if (LZNetCore.getInstance().getDispatcher() != null) {
                            sendAfterWait();
                            if (checkDispatcher != null) {
                                checkDispatcher.dispose();
                            }
                        }
                        // Polling stops itself once the count reaches 1000, about 100 seconds
                        // after the start at 100 ms per tick, whether or not a dispatcher
                        // appeared.
                        if (count >= 1000) {
                            Ln.d(TAG+" waitingConnect  count= %s ", count);
                            if (checkDispatcher != null) {
                                checkDispatcher.dispose();
                            }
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

    /**
     * Synchronized together with the isWaitSent reset in waitingConnect, so a timer tick and an
     * event that race here send only once.
     */
    private synchronized void sendAfterWait() {
        if (!isWaitSent) {
            isWaitSent = true;
            sendScene();
        }
    }

    /**
     * Emits an error only while the emitter is open. Called from the cancellable after disposal,
     * it emits nothing; called from the pool's clear methods, it fails an active subscriber.
     */
    public void reset() {
        if (observableEmitter != null && !observableEmitter.isDisposed()) {
            observableEmitter.onError(new BaseSceneWrapper.SceneException(3, 4, "doScene failed", netSceneBase));
        }
    }

    synchronized void sendScene() {
        if (LZNetCore.getInstance().getDispatcher() != null) {
            // Connectivity is checked before joining the pool, so an offline request never takes a
            // running slot.
            if (!ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
                Ln.e("doScene failed, the network is unavailable.");
                if (observableEmitter != null && !observableEmitter.isDisposed()) {
                    observableEmitter.onError(new BaseSceneWrapper.SceneException(3, 4, "doScene failed, network is unavailable", netSceneBase));
                }
            } else {
                // Joins the pool before dispatching, so end() can remove it and let a waiting
                // request start; a request parked in the waiting queue is sent later by fetchNext.
                SceneBufferPool.getInstance().addBufferPool(this);
                // Because fetchNext re-enters sendScene, each retry runs the connectivity check
                // again and re-adds the request, which then passes this check only if a slot is
                // free.
                if (!SceneBufferPool.runningQueue.contains(this)) {
                    return;
                }
                netSceneBase.dispatch(LZNetCore.getInstance().getDispatcher(), new QuasaFenSceneEnd<T>() {
                    @Override
                    public void end(final int errType, final int errCode, final String errMsg, final QuasaFenSceneBase<T> scene) {
                        // Ignores end callbacks that carry a different scene object, so pool
                        // bookkeeping runs only for this request.
                        if (scene == SceneRequestModel.this.netSceneBase) {
                            SceneBufferPool.getInstance().removeBufferPool(SceneRequestModel.this);
                            // Promotion happens before emitting, so the freed slot is reused even
                            // when this request's result is dropped.
                            SceneBufferPool.getInstance().fetchNext();
                            // Delivery also needs the bound lifecycle, if bindLifecycle set one,
                            // to be not yet released.
                            if (!observableEmitter.isDisposed() && !isCancel && (lifecycleObservable == null || !lifecycleObservable.isRelease())) {
                                Ln.d("onResponse  netId =%s, errType=%s, errCode=%s, errMsg=%s, reqresp=%s", scene.getNetId(), errType, errCode, errMsg, scene);
                                SceneResult<T> netResult = new SceneResult<>(errType, errCode, errMsg, scene);
                                if (netResult.isSucceed()) {
                                    Ln.d(TAG+" SceneSucceed = %s ", scene);
                                    observableEmitter.onNext(netResult);
                                    observableEmitter.onComplete();
                                    observableEmitter.setCancellable(null);
                                } else {
                                    if (!observableEmitter.isDisposed()) {
                                        observableEmitter.onError(new BaseSceneWrapper.SceneException(errType, errCode, errMsg, scene));
                                    }
                                    observableEmitter.setCancellable(null);
                                    Ln.d(TAG+" SceneError = %s ", scene);
                                }
                            } else {
                                // When the subscriber is gone, the request was cancelled, or the
                                // lifecycle was released, the stream just completes with no item.
                                observableEmitter.onComplete();
                            }
                        }
                    }
                });
            }
        } else {
            // Reached when the dispatcher is null at send time; the request gives up its pool
            // place and the next waiting request is tried.
            Ln.e(TAG+"NetDispatcher is null ");
            if (!observableEmitter.isDisposed()) {
                observableEmitter.onError(new BaseSceneWrapper.SceneException(3, -1, "doScene failed"));
            }
            observableEmitter.setCancellable(null);
            SceneBufferPool.getInstance().removeBufferPool(this);
            SceneBufferPool.getInstance().fetchNext();
        }
    }

    public void bindLifecycle(LifecycleObservable lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
    }
}
