/*
 * Turns one scene dispatch into an Observable. send checks connectivity, dispatches the scene, and
 * emits either a single SceneResult followed by completion or a SceneException, cancelling the
 * scene on dispose, resetting it when the stream ends, and failing after a timeout. asObservable
 * subscribes on io, delivers on the chosen scheduler, and can end the stream at an activity or
 * fragment event. The bind methods must be called before asObservable, because binding happens
 * there and clears the provider.
 */
package com.dorvinia.lizhifm.network.rxscene;

import com.google.protobuf.GeneratedMessageLite;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.quasafen.remote.AbstractTaskWrapper;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scene 封装，链式调用，支持Rx 订阅
 */

@Deprecated
public class SceneHelper<T extends GeneratedMessageLite> {

  static final Logger sLogger = LoggerFactory.getLogger(SceneHelper.class);

  /**
   * The one scene that every asObservable call sends.
   */
  private QuasaFenSceneBase<T> mSceneBase;
  private ActivityEvent activityEvent;
  private FragmentEvent fragmentEvent;
  private LifecycleProvider<ActivityEvent> activityEventLifecycleProvider;
  private LifecycleProvider<FragmentEvent> fragmentEventLifecycleProvider;



  public SceneHelper(@NonNull QuasaFenSceneBase<T> sceneBase) {
    this.mSceneBase = sceneBase;
  }

  /**
   * 绑定生命周期
   */
  public SceneHelper<T> bindActivityLife(@NonNull  ILifecycleListener<ActivityEvent> activityEventLifecycleProvider, ActivityEvent activityEvent) {
    // Kept until asObservable composes it; if both an activity and a fragment binding are set, the
    // activity one wins.
    this.activityEventLifecycleProvider = activityEventLifecycleProvider;
    this.activityEvent = activityEvent;
    return this;
  }

  /**
   * 绑定生命周期
   */
  public SceneHelper<T> bindFragmentLife(@NonNull  ILifecycleListener<FragmentEvent> fragmentEventLifecycleProvider, FragmentEvent fragmentEvent) {
    this.fragmentEventLifecycleProvider = fragmentEventLifecycleProvider;
    this.fragmentEvent = fragmentEvent;
    return this;
  }


  /**
   * 无实际作用，仅返回自身以便链式调用
   */
  public SceneHelper<T> showDialog(boolean showDialog) {
    return this;
  }

  /**
   * Subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread(). The
   * raw type lets one instance serve any T through applySchedulers.
   */
  private final ObservableTransformer transformer =
      new ObservableTransformer() {
        @Override
        public ObservableSource apply(@NonNull Observable observable) {
          BlockTracer2.enter(44770);
          Observable result = observable.subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
          BlockTracer2.exit(44770);
          return result;
        }
      };

  private ObservableTransformer<SceneResult<T>, SceneResult<T>> applySchedulers() {
    // An unchecked cast that only narrows the shared raw transformer to this T.
    return (ObservableTransformer<SceneResult<T>, SceneResult<T>>) transformer;
  }

  Observable<SceneResult<T>> send(final QuasaFenSceneBase<T> base) {
    BlockTracer2.enter(44833);
    // Connectivity is checked when send is called, which means at asObservable time and not at
    // subscription. Offline, the call returns an error stream with errType 3, the same value as
    // NET_ERR_TYPE, and errCode 4.
    if (!ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
      sLogger.error("doScene failed, the network is unavailable.");
      Observable<SceneResult<T>> error = Observable.error(new BaseSceneWrapper.SceneException(3, 4
          , "doScene failed, network is unavailable", base));
      BlockTracer2.exit(44833);
      return error;
    }
    // The scene is dispatched again on each subscription. After the lambda, the chain cancels the
    // scene on dispose, resets it on termination, and applies a timeout of getSafeTimeout(timeout)
    // + 1000 ms; for example, a safe timeout of 30000 gives 31000 ms.
    Observable<SceneResult<T>> observable = Observable.create((ObservableEmitter<SceneResult<T>> emitter) -> {
      BlockTracer2.enter(44838);
      base.dispatch(null, (errType, errCode, errMsg, scene) -> {
        BlockTracer2.enter(44840);
        // Callbacks that arrive after disposal are dropped.
        if (!emitter.isDisposed()) {
          // Only the first callback is turned into an event; later ones return here because
          // hasDone is already true.
          if (base.hasDone) {
            BlockTracer2.exit(44840);
            return;
          }
          base.hasDone = true;
          SceneResult<T> sceneResult = new SceneResult<>(errType, errCode, errMsg, base);
          // SceneResult decides success; a failure becomes a SceneException that carries the same
          // type, code and message.
          if (sceneResult.isSucceed()) {
            sLogger.info("SceneSucceed={}", base);
            emitter.onNext(sceneResult);
            emitter.onComplete();
          } else {
            sLogger.info("SceneError={}", base);
            emitter.onError(new BaseSceneWrapper.SceneException(errType, errCode, errMsg, base));
          }
        }
        BlockTracer2.exit(44840);
      });
      BlockTracer2.exit(44838);
    }).doOnDispose(base::cancel)
        .doFinally(base::reset)
        .timeout(AbstractTaskWrapper.getSafeTimeout(base.getTimeout()) + 1000L, TimeUnit.MILLISECONDS, (Observer<? super SceneResult<T>> e) -> {
          // Runs if nothing is emitted within the window, failing with errType 3 and errCode -1;
          // the switch also disposes the upstream, which cancels the scene.
          BlockTracer2.enter(44837);
          e.onError(new BaseSceneWrapper.SceneException(3, -1,
              "doScene failed TimeOut", base));
          BlockTracer2.exit(44837);
        });
    BlockTracer2.exit(44833);
    return observable;
  }

  private Observable<SceneResult<T>> bindLifecycle(Observable<SceneResult<T>> observable) {
    BlockTracer2.enter(44836);
    // Clearing the provider makes the binding apply once: a second asObservable call on this
    // helper returns an unbound stream.
    if (null != activityEvent && null != activityEventLifecycleProvider) {
      observable = observable.compose(activityEventLifecycleProvider.bindUntilEvent(activityEvent));
      // 取消绑定Activity 生命周期
      activityEventLifecycleProvider = null;
    } else if (null != fragmentEvent && null != fragmentEventLifecycleProvider) {
      observable = observable.compose(fragmentEventLifecycleProvider.bindUntilEvent(fragmentEvent));
      // Reached only when no activity binding is set; the fragment provider is cleared in the same
      // way.
      fragmentEventLifecycleProvider = null;
    }
    BlockTracer2.exit(44836);
    return observable;
  }

  /**
   * Results are delivered on AndroidSchedulers.mainThread().
   */
  public Observable<SceneResult<T>> asObservable() {
    BlockTracer2.enter(44834);
    // Delivers on the main thread by default.
    Observable<SceneResult<T>> observable = asObservable(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    BlockTracer2.exit(44834);
    return observable;
  }

  public Observable<SceneResult<T>> asObservable(Scheduler scheduler) {
    BlockTracer2.enter(44835);
    // subscribeOn(io) makes the dispatch run on an io thread, and the lifecycle limit is applied
    // after observeOn.
    Observable<SceneResult<T>> observable = send(mSceneBase).subscribeOn(Schedulers.io()).observeOn(scheduler);
    Observable<SceneResult<T>> bound = bindLifecycle(observable);
    BlockTracer2.exit(44835);
    return bound;
  }

}
