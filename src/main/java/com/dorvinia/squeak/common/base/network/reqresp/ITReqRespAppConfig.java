/*
 * Pairs one ITRequestAppConfig with one ITResponseAppConfig for ITReqRespBase. Both packets are
 * created with this object, and it reports operation code 20486, a null URI and flag 1.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestAppConfig;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseAppConfig;

public class ITReqRespAppConfig extends ITReqRespBase {

    private ITRequestAppConfig req = new ITRequestAppConfig();
    private ITResponseAppConfig resp = new ITResponseAppConfig();

    @Override
    public int getOP() {
        return 20486;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * The same request instance comes back on every call, so fields a caller sets on it stay in
     * place for the life of this object.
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
