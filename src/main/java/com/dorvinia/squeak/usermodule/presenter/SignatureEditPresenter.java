/*
 * Saves the user's signature through UserSceneWrapper and tells the view whether it worked.
 * requestSaveSignature runs the request with a 30-second timeout on a main-thread Rx chain and
 * shows any prompt the server returns. It calls onSaveSuccess only for rcode 0; a nonzero rcode or
 * a transport failure calls onSaveFail, and a transport failure also shows a no-network toast
 * first.
 */
package com.dorvinia.squeak.usermodule.presenter;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.constants.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.usercenter.component.ISignatureEditComponent;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SignatureEditPresenter implements ISignatureEditComponent.IPresenter {

    private ISignatureEditComponent.IView view;
    /**
     * Observer of the most recent save request; the next request unsubscribes it before starting.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseSaveUserSignature>> saveSignatureObserver;

    public SignatureEditPresenter(ISignatureEditComponent.IView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void requestSaveSignature(String signature) {
        // The old observer is captured before the field is reassigned in subscribe, so
        // doOnSubscribe unsubscribes the earlier request rather than the one now subscribing.
        final SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseSaveUserSignature>> previousObserver = saveSignatureObserver;
        UserSceneWrapper.getInstance().saveUserSignature(signature)
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (previousObserver != null) {
                            previousObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(saveSignatureObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseSaveUserSignature>>() {

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseSaveUserSignature> sceneResult) {
                        // A null result or response ends here with neither onSaveSuccess nor
                        // onSaveFail being called.
                        if (null == sceneResult || null == sceneResult.getResp()) {
                            return;
                        }
                        // The prompt is shown whatever the rcode.
                        if (sceneResult.getResp().hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(sceneResult.getResp().getPrompt());
                        }
                        if (sceneResult.getResp().getRcode() == 0) {
                            view.onSaveSuccess();
                        } else {
                            view.onSaveFail();
                        }
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        // Every failure delivered here shows the same no-network hint, whatever
                        // its cause, before the view is told the save failed.
                        ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint));
                        view.onSaveFail();
                    }
                });
    }
}
