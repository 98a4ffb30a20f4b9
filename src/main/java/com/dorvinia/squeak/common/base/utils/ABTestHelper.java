package com.dorvinia.squeak.common.base.utils;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

/**
 * Asks the server, through the user module, which A/B test version this user is in (scene 1, as
 * the profile setup asks) and logs the answer.
 */
public class ABTestHelper {

    public static void requestABTest() {
        if (ModuleServiceUtil.UserService.module == null) {
            return;
        }
        ModuleServiceUtil.UserService.module.requestABTest(1).asObservable()
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion> result) {
                        if (result != null && result.getResp() != null) {
                            Logz.tag("ABTestHelper").i("AB test version %s", result.getResp().getVersion());
                        }
                    }
                });
    }
}
