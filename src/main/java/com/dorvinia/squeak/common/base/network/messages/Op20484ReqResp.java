/*
 * Ties op code 20484 to a LogoutPacket request and a LogoutResponse, each created once per
 * instance and returned by the Impl hooks. The public getResponse narrows the base result to
 * LogoutResponse through getTypedResponse.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.LogoutPacket;
import com.dorvinia.squeak.common.base.network.responses.LogoutResponse;

public class Op20484ReqResp extends ITReqRespBase {

    private LogoutPacket request = new LogoutPacket();
    private LogoutResponse response = new LogoutResponse();

    public LogoutResponse getTypedResponse() {
        return (LogoutResponse) super.getResponse();
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    public ITServerPacket getResponse() {
        return getTypedResponse();
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }

    @Override
    public int getOP() {
        return 20484;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        // Returns 0, like Op20483, Op20489, Op20491 and Op320, whereas the other message classes
        // here return 1. The value is passed on unchanged to whatever reads the flag.
        return 0;
    }
}
