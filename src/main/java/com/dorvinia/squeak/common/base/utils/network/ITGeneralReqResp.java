/*
 * Pairs an ITGeneralRequest with a caller-supplied response packet and reports the operation code
 * and login requirement the base class needs to send it. reqRespFlag returns 0 when login is
 * needed and 1 otherwise, and getUri returns null.
 */
package com.dorvinia.squeak.common.base.utils.network;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

public class ITGeneralReqResp<T extends com.google.protobuf.GeneratedMessageLite> extends ITReqRespBase {

    /**
     * Created empty here; ITGeneralNetScene sets its builder right after constructing this pair.
     */
    private ITGeneralRequest req = new ITGeneralRequest();
    private ITServerPacket<T> resp;
    private boolean mIsNeedLogin = false;
    private int mOp = 0;

    public ITGeneralReqResp(int op, boolean isNeedLogin, ITServerPacket<T> response) {
        mIsNeedLogin = isNeedLogin;
        mOp = op;
        resp = response;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public int getOP() {
        return mOp;
    }

    @Override
    public int reqRespFlag() {
        return mIsNeedLogin ? 0 : 1;
    }

    @Override
    public String getUri() {
        return null;
    }
}
