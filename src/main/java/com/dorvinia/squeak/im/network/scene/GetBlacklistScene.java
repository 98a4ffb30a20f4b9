/*
 * Fetches one page of the blacklist and mirrors it into LongFlagCache. The constructor stores the
 * cursor and copies it into the request packet, and dispatch sends it with this scene as handler.
 * On an accepted reply with rcode 0, onResponse clears the cache for the first page and then marks
 * each returned user id. mEnd.end is called once whatever the outcome.
 */
package com.dorvinia.squeak.im.network.scene;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.manager.profile.LongFlagCache;
import com.dorvinia.squeak.im.network.serverpackets.GetBlacklistPacket;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMModelPtlbuf;

public class GetBlacklistScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseGetBlacklist> implements ResponseHandle {

    /**
     * Kept so onResponse can tell a first-page reply from a later one. It holds the same value
     * that was sent in the request.
     */
    private final String cursor;

    public GetBlacklistScene(String cursor) {
        this.cursor = cursor;
        ITReqRespBase respBase = new com.dorvinia.squeak.im.network.reqresp.GetBlacklistReqResp();
        ((com.dorvinia.squeak.im.network.request.GetBlacklistPacket) respBase.getRequest()).cursor = cursor;
        setReqResp(respBase);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(65288);
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(65288);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(65291);
        int op = reqResp.getOP();
        BlockTracer2.exit(65291);
        return op;
    }

    @Override
    public void onResponse(int cmd, int errType, int errCode, String errMsg, ITReqResp iTReqResp) {
        BlockTracer2.enter(65290);

        do {
            // Only errType 0 or 4 with errCode up to 249 reaches the parsing below. Anything else
            // breaks out to mEnd.end.
            if (!(errType == 0 || errType == 4) || errCode > 249) {
                break;
            }
            // A null response packet or a null body skips the cache work without an exception, and
            // mEnd.end below still runs.
            ITServerPacket iTServerPacket = (GetBlacklistPacket) iTReqResp.getResponse();
            if (iTServerPacket != null) {
                if (iTServerPacket.pbResp != null) {
                    ZYIMBusinessPtlbuf.ResponseGetBlacklist responseGetBlacklist = (ZYIMBusinessPtlbuf.ResponseGetBlacklist) iTServerPacket.pbResp;
                    if (responseGetBlacklist.getRcode() == 0) {
                        // The cache is cleared before marking only for the first page (no cursor),
                        // so later pages add to the users already marked from earlier pages.
                        if (cursor == null || cursor.isEmpty()) {
                            LongFlagCache.getInstance().clear();
                        }
                        // Example: a first page (cursor null) listing users 5 and 9 clears the
                        // cache and then marks 5 and 9. A following page listing 12 marks 12
                        // without clearing, so 5 and 9 stay marked.
                        for (ZYIMModelPtlbuf.blacklistUser blacklistUser : ((ZYIMBusinessPtlbuf.ResponseGetBlacklist) iTServerPacket.pbResp).getUsersList()) {
                            LongFlagCache.getInstance().mark(blacklistUser.getUserId());
                        }
                    }
                }
            }
        } while (false);
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.exit(65290);
    }
}
