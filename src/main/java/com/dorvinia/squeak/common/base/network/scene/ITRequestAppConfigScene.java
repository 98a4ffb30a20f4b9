/*
 * Fetches application configuration for a package and config id, then applies the returned values
 * through the AppConfig singleton. The constructor only stores its arguments and installs an
 * ITReqRespAppConfig. dispatch copies pkg and configId into the request at send time. onResponse
 * saves each optional field that is present and then reports the result through mEnd.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestAppConfig;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespAppConfig;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseAppConfig;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestAppConfigScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseAppConfig> implements ResponseHandle {
    /**
     * Public, and copied into the request only inside dispatch, so a change made after
     * construction but before dispatch is what gets sent.
     */
    public String pkg;
    public long configId;

    public ITRequestAppConfigScene(String pkg, long configId) {
        this.pkg = pkg;
        this.configId = configId;
        setReqResp(new ITReqRespAppConfig());
        Ln.d("ITRequestAppConfigScene pkg=%s,configId=%s", pkg, configId);
    }

    @Override
    public int dispatch() {
        ITRequestAppConfig request = (ITRequestAppConfig) reqResp.getRequest();
        request.pkg = pkg;
        request.configId = configId;
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp itReqResp) {
        Ln.d("ITRequestAppConfigScene onResponse errType=%s,errCode=%s", errType, errCode);
        if (errType == 0 && itReqResp != null) {
            ZYCommonBusinessPtlbuf.ResponseAppConfig pbResp = ((ITResponseAppConfig) itReqResp.getResponse()).pbResp;
            // Unlike the register scene, rcode is read without a hasRcode check.
            if (pbResp != null && pbResp.getRcode() == 0) {
                AppConfig appConfig = AppConfig.getInstance();
                // Each field is applied only when the response carries it. Absent fields leave the
                // current AppConfig values untouched.
                if (pbResp.hasConfigId()) {//应用参数ID
                    appConfig.saveAndEffectConfigId(pbResp.getConfigId());
                }

                if (pbResp.hasTimeStamp()) {//服务器时间戳，ms
                    appConfig.saveAndEffectTimeStamp(pbResp.getTimeStamp());
                }

                if (pbResp.hasExtend()) {//拓展字段信息
                    Ln.d("ITRequestAppConfigScene onResponse extend=%s", pbResp.getExtend());
                    appConfig.saveAndEffectExtendJson(pbResp.getExtend());
                }

            }

        }

        // This runs on failures as well as successes, so callers are always notified.
        mEnd.end(errType, errCode, errMsg, this);
    }

}
