/*
 * Caches a list of signature templates fetched from the user service and hands one out at random.
 * requestTemplates fetches only when a session exists and the cache is empty. It replaces the list
 * on the main thread when the server returns a zero result code with at least one template.
 * randomTemplate falls back to a localized string resource while the list is empty, and
 * clearTemplates empties the list so the next request fetches again.
 */
package com.dorvinia.squeak.common.base.manager.signature;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Random;

public class SignatureTemplateManager {

    /**
     * Public and changed in place: it is written by the main-thread success callback and emptied
     * by clearTemplates.
     */
    public ArrayList<String> templates = new ArrayList<>();

    public static SignatureTemplateManager getInstance() {
        return SignatureTemplateManager.InstanceHolder.instance;
    }

    public String randomTemplate() {
        BlockTracer2.enter(76117);
        // An empty cache, whether before a fetch or after a failed or empty response, yields the
        // resource string instead of a template.
        if (templates.size() == 0) {
            String defaultTemplate = ApplicationContext.getContext().getString(R.string.common_signature_template_manager_introduce_yourself);
            BlockTracer2.exit(76117);
            return defaultTemplate;
        }
        // nextInt(size) picks a uniform index; with 3 templates it returns 0, 1 or 2, so the index
        // stays within the list.
        String template = templates.get(new Random().nextInt(templates.size()));
        BlockTracer2.exit(76117);
        return template;

    }

    public void requestTemplates() {
        BlockTracer2.enter(76116);
        // Without a session no request is sent; a later call can try again once a session exists.
        if (ZySessionDbHelper.getSession()==null) {
            BlockTracer2.exit(76116);
            return;
        }
        // A filled cache is reused as is and is not refreshed until clearTemplates empties it.
        if (templates.size() > 0) {
            BlockTracer2.exit(76116);
            return;
        }

        ServiceLocator.userSceneService.sendITRequestGetUserSignatureTemplate().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        BlockTracer2.enter(45518);
                        if (sceneObserver != null) {
                            sceneObserver.unSubscribe();
                        }
                        BlockTracer2.exit(45518);
                    }
                })
                .subscribe(sceneObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate>>() {
                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        BlockTracer2.enter(70640);
                        super.onFailed(e);
                        BlockTracer2.exit(70640);
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate> result) {
                        BlockTracer2.enter(70639);
                        if (result != null && result.getResp() != null) {
                            ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate response = result.getResp();

                            // A non-zero rcode or an empty template list leaves the cache
                            // untouched, so the next requestTemplates call tries again.
                            if (response.getRcode() == 0 && response.getTemplatesCount() > 0) {
                                // The list is cleared before filling, so the server's templates
                                // replace whatever is there instead of adding to it.
                                templates.clear();
                                for (int i = 0; i < response.getTemplatesCount(); i++) {
                                    templates.add(response.getTemplates(i));
                                }
                            }
                            BlockTracer2.exit(70639);
                            return;
                        }
                        BlockTracer2.exit(70639);
                    }
                });
        BlockTracer2.exit(76116);
    }

    public void clearTemplates() {
        BlockTracer2.enter(76118);
        templates.clear();
        BlockTracer2.exit(76118);
    }

    private static class InstanceHolder {
        public static SignatureTemplateManager instance = new SignatureTemplateManager();
    }

    private SignatureTemplateManager() {
    }

    /**
     * Observer of the latest template request, reassigned by each call that reaches the network.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate>> sceneObserver;
}
