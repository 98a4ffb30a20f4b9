/*
 * Fetches the voice-identification template list from the server and hands it to the view.
 * sendVoiceIdentificationTemplatesScene sends the request bound to the fragment's view lifecycle
 * and subscribes a new observer, which is also kept in a field. On success the response's prompt
 * is parsed and, when the result code is 0 and both duration limits are present, the templates are
 * passed on in reversed order. A failed request is reported to the view with its exception;
 * initial and release only log.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.recordbusiness.base.network.RecordSceneWrapper;
import com.dorvinia.squeak.recordbusiness.record.identify.component.ISelectRecordTempleComponent;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

public class SelectRecordTemplePresenter implements ISelectRecordTempleComponent.IPresenter {
    private final ISelectRecordTempleComponent.IView iView;
    /**
     * Holds the observer from the latest request; replaced each time
     * createVoiceIdentificationTemplates runs.
     */
    private SceneObserver<SceneResult<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates>> voiceIdentificationTemplates;

    public SelectRecordTemplePresenter(ISelectRecordTempleComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void initial() {
        Ln.i("SelectRecordTemplePresenter has been initial");
    }

    @Override
    public void release() {
        Ln.i("SelectRecordTemplePresenter has been release");
    }

    @Override
    public void sendVoiceIdentificationTemplatesScene() {
        // The request is dropped when the fragment reaches DESTROY_VIEW, and both subscription and
        // results run on the main thread, so the view methods are called there.
        RecordSceneWrapper.getInstance().sendITVoiceIdentificationTemplatesScene()
                .bindFragmentLife(iView, FragmentEvent.DESTROY_VIEW)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (voiceIdentificationTemplates != null) {
                            voiceIdentificationTemplates.unSubscribe();
                        }
                    }
                })
                .subscribe(createVoiceIdentificationTemplates());
    }

    private SceneObserver<SceneResult<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates>> createVoiceIdentificationTemplates() {
        // Assigns the field and returns the same observer in one expression.
        return voiceIdentificationTemplates = new SceneObserver<SceneResult<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates>>() {
            @Override
            public void onSucceed(SceneResult<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates> sceneResult) {
                // A null result is ignored, so the view gets no callback in that case.
                if (sceneResult != null) {
                    handleGetVoiceIdentificationTemplatesSucceed(sceneResult.getResp());
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException sceneException) {
                super.onFailed(sceneException);
                iView.getVoiceIdentificationInfoFail(sceneException);
            }
        };
    }

    private void handleGetVoiceIdentificationTemplatesSucceed(ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates pbResp) {
        // The prompt is parsed before the result code is checked, so it is handled for every code.
        PromptUtil.getInstance().parsePrompt(pbResp.getPrompt());
        if (pbResp.hasRcode() && pbResp != null) {
            // Only result code 0 is handled; any other code leaves the view without a callback.
            switch (pbResp.getRcode()) {
                case 0:
                    // Both limits must be present; if either is missing the templates are not
                    // delivered at all.
                    if (pbResp.hasMinDuration() && pbResp.hasMaxDuration()) {
                        int minDuration = pbResp.getMinDuration();
                        int maxDuration = pbResp.getMaxDuration();
                        ArrayList<ZYSouncardModelPtlbuf.recordTemplate> list = new ArrayList<>();
                        if (pbResp.getTemplatesList() != null && pbResp.getTemplatesList().size() > 0) {
                            for (ZYSouncardModelPtlbuf.recordTemplate item : pbResp.getTemplatesList()) {
                                list.add(item);
                            }
                        }
                        // The order is reversed before delivery, e.g. server order [A, B, C]
                        // reaches the view as [C, B, A]; an empty list is still delivered.
                        Collections.reverse(list);
                        iView.getVoiceIdentificationInfoSuccess(minDuration, maxDuration, list);
                    }
                    break;
            }
        }
    }
}
