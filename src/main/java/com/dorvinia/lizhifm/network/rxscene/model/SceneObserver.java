/*
 * Adapts an RxJava Observer to scene requests: each emitted item is cast to the result type and
 * handed to the abstract onSucceed, and then its scene goes to the onComplete(QuasaFenSceneBase)
 * hook. Any error is reduced to a SceneException and routed through onFailed, which calls the same
 * hook and may show a short toast. The Disposable captured at subscription is kept so that
 * unSubscribe can cancel the stream later.
 */
package com.dorvinia.lizhifm.network.rxscene.model;

import android.widget.Toast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

@Deprecated
public abstract class SceneObserver<T extends SceneResult> implements Observer {
    private Disposable disposable;
    /**
     * Defaults to false, so only observers built with the boolean constructor set to true ever
     * show a toast.
     */
    private boolean isShowToast = false;

    public SceneObserver() {
    }

    public SceneObserver(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;

    }

    public void unSubscribe() {
        BlockTracer2.begin(45043);
        // Before onSubscribe has run the field is still null, and this call does nothing.
        if (disposable != null) {
            disposable.dispose();
        }
        BlockTracer2.end(45043);
    }

    @Override
    public void onNext(@NonNull Object result) {
        BlockTracer2.begin(45048);
        // T erases to SceneResult, so an item of any other type throws ClassCastException here,
        // before onSucceed runs.
        onNext((T) result);
        BlockTracer2.end(45048);
    }

    public void onNext(@NonNull T result) {
        BlockTracer2.begin(45039);
        onSucceed(result);
        // The scene is passed to onComplete(QuasaFenSceneBase) only after onSucceed has handled the
        // result.
        onComplete(result.scene);
        BlockTracer2.end(45039);
    }

    public abstract void onSucceed(T result);

    @Override
    public void onError(@NonNull Throwable e) {
        BlockTracer2.begin(45041);
        // walks the cause chain and keeps the throwable that wraps the innermost cause
        Throwable throwable = e;
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }
        // For a chain where A is caused by B and B by C, the loop leaves B here, and only B is
        // tested below; a throwable with no cause is tested as it is.
        BaseSceneWrapper.SceneException sceneException;
        if (throwable instanceof BaseSceneWrapper.SceneException) {
            sceneException = (BaseSceneWrapper.SceneException) throwable;
        } else if (throwable instanceof SocketTimeoutException) {
            sceneException = new BaseSceneWrapper.SceneException(-300, "net_timeout");
        } else {
            Ln.e(throwable.toString());
            sceneException = new BaseSceneWrapper.SceneException(-100, "net_error");
        }
        onFailed(sceneException);
        BlockTracer2.end(45041);
    }

    public void onFailed(BaseSceneWrapper.SceneException sceneException) {
        BlockTracer2.begin(45044);
        // An override of onFailed that skips calling super loses both the completion hook and the
        // toast.
        onComplete(sceneException.scene);
        showToast(sceneException.getMessage());
        BlockTracer2.end(45044);
    }

    private void showToast(String message) {
        BlockTracer2.begin(45046);
        if (isShowToast && !TextUtils.isNullOrEmpty(message)) {
            Toast.makeText(ApplicationContext.getContext(), message, Toast.LENGTH_SHORT).show();
        }
        BlockTracer2.end(45046);
    }

    @Override
    public void onComplete() {

    }

    public void onComplete(QuasaFenSceneBase quasaFenSceneBase) {

    }
}
