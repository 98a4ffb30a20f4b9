/*
 * Wraps ITRequestSendSMSCode and ITResponseSendSMSCode for ITReqRespBase with operation code
 * 20482, a null URI and flag 1. The request, whose write() drops empty text fields, is created
 * once per instance, and getResponse casts the base result to the SMS response.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestSendSMSCode;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseSendSMSCode;

public class ITReqRespSendSMSCode extends ITReqRespBase {

    private ITRequestSendSMSCode req = new ITRequestSendSMSCode();
    private ITResponseSendSMSCode resp = new ITResponseSendSMSCode();

    @Override
    public int getOP() {
        return 20482;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * Returns the single request in req, so callers set phoneNumber, the type and the text fields
     * on it before sending.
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

    /**
     * Only an ITResponseSendSMSCode passes this cast; any other packet type throws
     * ClassCastException.
     */
    @Override
    public ITResponseSendSMSCode getResponse() {
        return (ITResponseSendSMSCode) super.getResponse();
    }
}
