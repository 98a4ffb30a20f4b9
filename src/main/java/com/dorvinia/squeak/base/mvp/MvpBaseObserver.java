package com.dorvinia.squeak.base.mvp;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver tied to a model (written from PartyGiftModel): once the model's screen is
 * destroyed, the subscription is disposed and no more items reach onSuccess.
 */
public abstract class MvpBaseObserver<T> extends BaseObserver<T> {

    private final IBaseModel mModel;
    private Disposable mDisposable;

    public MvpBaseObserver(IBaseModel model) {
        mModel = model;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        mDisposable = disposable;
    }

    @Override
    public void onNext(T t) {
        if (mModel instanceof BaseModel && ((BaseModel) mModel).isLifeCycleDestroy()) {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
            return;
        }
        super.onNext(t);
    }
}
