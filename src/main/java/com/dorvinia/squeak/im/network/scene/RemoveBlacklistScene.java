/*
 * Sends a remove-from-blacklist request for one user and, when the server accepts it, unmarks that
 * user in LongFlagCache. The constructor fills the request packet in a new RemoveBlacklistReqResp,
 * and dispatch sends it with this scene as handler. onResponse updates the cache before calling
 * mEnd.end.
 */
package com.dorvinia.squeak.im.network.scene;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.manager.profile.LongFlagCache;
import com.dorvinia.squeak.im.network.serverpackets.RemoveBlacklistPacket;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class RemoveBlacklistScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>
        implements ResponseHandle {

    public RemoveBlacklistScene(long userId) {
        ITReqRespBase respBase = new com.dorvinia.squeak.im.network.reqresp.RemoveBlacklistReqResp();
        ((com.dorvinia.squeak.im.network.request.RemoveBlacklistPacket) respBase.getRequest()).userId = userId;
        setReqResp(respBase);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(63225);
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(63225);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(63227);
        int op = reqResp.getOP();
        BlockTracer2.exit(63227);
        return op;
    }

    @Override
    public void onResponse(int cmd, int errType, int errCode, String errMsg, ITReqResp iTReqResp) {
        BlockTracer2.enter(63226);

        do {
            if (!(errType == 0 || errType == 4) || errCode > 249) {
                break;
            }
            // Any exception from casting or reading the reply, such as a null packet, is printed
            // and swallowed, so completion is still reported below.
            try {
                ZYIMBusinessPtlbuf.ResponseRemoveBlacklist pbResp = ((RemoveBlacklistPacket) iTReqResp.getResponse()).pbResp;
                if (pbResp.getRcode() == 0) {
                    // The id comes from the request that was sent, not from the reply, so the
                    // unmarked id is the one passed to the constructor.
                    LongFlagCache.getInstance().unmark(((com.dorvinia.squeak.im.network.request.RemoveBlacklistPacket) iTReqResp.getRequest()).userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.exit(63226);
    }
}
