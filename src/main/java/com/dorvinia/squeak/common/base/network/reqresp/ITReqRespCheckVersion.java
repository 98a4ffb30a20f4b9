/*
 * Pairs ITRequestCheckVersion with ITResponseCheckVersion for ITReqRespBase, with operation code
 * 20490, a null URI and flag 1. getResponse is not overridden, so callers get the base return type
 * and must cast it themselves.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestCheckVersion;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseCheckVersion;

public class ITReqRespCheckVersion extends ITReqRespBase {

    private ITRequestCheckVersion req = new ITRequestCheckVersion();
    private ITResponseCheckVersion resp = new ITResponseCheckVersion();

    @Override
    public int getOP() {
        return 20490;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * Each call hands back the same request object created with this instance, so settings made on
     * it are kept.
     */
    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }
}
