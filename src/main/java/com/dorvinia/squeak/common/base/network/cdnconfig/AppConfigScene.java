/*
 * Requests app configuration for a package name and config id and, on a successful reply, saves
 * the returned values into the AppConfig singleton. The constructor only records the two values
 * and installs an Op20486ReqResp. The request packet is filled in dispatch, so the public fields
 * can still be changed between construction and dispatch. onResponse applies the response first
 * and then notifies mEnd, so an end listener runs after any save calls have been made.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.squeak.common.base.network.messages.Op20486ReqResp;
import com.dorvinia.squeak.common.base.network.packets.AppConfigPacket;
import com.dorvinia.squeak.common.base.network.responses.AppConfigResponsePacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class AppConfigScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseAppConfig>
        implements ResponseHandle {

    /**
     * Copied into the request packet's key field when dispatch runs, not at construction.
     */
    public String packageName;
    /**
     * Sent as the packet's timestamp field; the server's reply may carry a new config id and
     * timestamp that are saved separately.
     */
    public long configId;

    public AppConfigScene(String packageName, long configId) {
        this.packageName = packageName;
        this.configId = configId;
        setReqResp(new Op20486ReqResp());
        Ln.d("ITRequestAppConfigScene pkg=%s,configId=%s", packageName, configId);
    }

    @Override
    public int dispatch() {
        // begin and end use the same tracer id around the body, so keep them paired when editing
        // this method.
        BlockTracer2.begin(61996);
        AppConfigPacket packet = (AppConfigPacket) reqResp.getRequest();
        packet.key = packageName;
        packet.timestamp = configId;
        int dispatch =  dispatch(reqResp, this);
        BlockTracer2.end(61996);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(61997);
        int op = reqResp.getOP();
        BlockTracer2.end(61997);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(61998);
        Ln.d("ITRequestAppConfigScene onResponse errType=%s,errCode=%s", errType, errCode);
        // A non-zero errType or a null reqResp skips every save, but the end listener below is
        // still called.
        if (errType == 0 && reqResp != null) {
            AppConfigResponsePacket packet = (AppConfigResponsePacket) reqResp.getResponse();
            ZYCommonBusinessPtlbuf.ResponseAppConfig resp = packet.pbResp;
            // Nothing is applied unless rcode is 0. After that, each value is saved only if the
            // response has it, so a missing field leads to no save call for that field.
            if (resp != null && resp.getRcode() == 0) {
                AppConfig appConfig = AppConfig.getInstance();
                if (resp.hasConfigId()) {
                    appConfig.saveAndEffectConfigId(resp.getConfigId());
                }
                if (resp.hasTimeStamp()) {
                    appConfig.saveAndEffectTimeStamp(resp.getTimeStamp());
                }
                if (resp.hasExtend()) {
                    Ln.d("ITRequestAppConfigScene onResponse extend=%s", resp.getExtend());
                    appConfig.saveAndEffectExtendJson(resp.getExtend());
                }
            }
        }
        // The end callback is wrapped so that an exception thrown by the listener is logged
        // instead of escaping onResponse.
        try {
            mEnd.end(errType, errCode, errMsg, this);
        } catch (Exception e) {
            Logz.w(e);
        }
        BlockTracer2.end(61998);
    }
}
