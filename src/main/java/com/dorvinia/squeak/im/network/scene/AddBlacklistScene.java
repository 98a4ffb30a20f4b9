/*
 * Sends an add-to-blacklist request for one user and, when the server accepts it, marks that user
 * in LongFlagCache. The constructor fills the request packet inside a new AddBlacklistReqResp.
 * dispatch sends it with this scene as response handler. onResponse reads the reply, updates the
 * cache, then reports completion through mEnd.
 */
package com.dorvinia.squeak.im.network.scene;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.manager.profile.LongFlagCache;
import com.dorvinia.squeak.im.network.serverpackets.AddBlacklistPacket;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class AddBlacklistScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseAddBlacklist>
        implements ResponseHandle {

    public AddBlacklistScene(long userId) {
        ITReqRespBase respBase = new com.dorvinia.squeak.im.network.reqresp.AddBlacklistReqResp();
        ((com.dorvinia.squeak.im.network.request.AddBlacklistPacket) respBase.getRequest()).userId = userId;
        setReqResp(respBase);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(65960);
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(65960);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(65962);
        int op = reqResp.getOP();
        BlockTracer2.exit(65962);
        return op;
    }

    @Override
    public void onResponse(int cmd, int errType, int errCode, String errMsg, ITReqResp iTReqResp) {
        BlockTracer2.enter(65961);

        do {
            // The cache is updated only when errType is 0 or 4 and errCode is at most 249.
            // Otherwise break skips straight to mEnd.end, which runs on every path.
            if (!(errType == 0 || errType == 4) || errCode > 249) {
                break;
            }
            try {
                ZYIMBusinessPtlbuf.ResponseAddBlacklist pbResp = ((AddBlacklistPacket) iTReqResp.getResponse()).pbResp;
                if (pbResp.getRcode() == 0) {
                    LongFlagCache.getInstance().mark(((com.dorvinia.squeak.im.network.request.AddBlacklistPacket) iTReqResp.getRequest()).userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.exit(65961);
    }
}
