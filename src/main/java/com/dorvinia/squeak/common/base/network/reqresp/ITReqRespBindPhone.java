/*
 * Wraps an ITRequestBindPhone and an ITResponseBindPhone for ITReqRespBase, reporting operation
 * code 20483, a null URI and flag 0. The request and response are created once per instance, and
 * getResponse narrows the base result to the bind-phone response type.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestBindPhone;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseBindPhone;

public class ITReqRespBindPhone extends ITReqRespBase {

    private ITRequestBindPhone req = new ITRequestBindPhone();
    private ITResponseBindPhone resp = new ITResponseBindPhone();

    @Override
    public int getOP() {
        return 20483;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * The request returned here is the single instance held in req, so callers fill it in place
     * before the exchange runs.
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
        return 0;
    }

    /**
     * Narrowing by cast means a response of any other packet type fails with ClassCastException.
     */
    @Override
    public ITResponseBindPhone getResponse() {
        return (ITResponseBindPhone) super.getResponse();
    }
}
