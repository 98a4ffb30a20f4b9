/*
 * Associates op code 20490 with a CheckVersionPacket request and a CheckVersionResponse made once
 * per instance. Only the base class's required hooks are overridden, so getResponse comes from the
 * base class untyped and callers cast to CheckVersionResponse.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.CheckVersionPacket;
import com.dorvinia.squeak.common.base.network.responses.CheckVersionResponse;

public class Op20490ReqResp extends ITReqRespBase {

    private CheckVersionPacket request = new CheckVersionPacket();
    private CheckVersionResponse response = new CheckVersionResponse();

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }

    @Override
    public int getOP() {
        return 20490;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        // Returns 1, while Op20484 and Op20489 return 0 for this flag.
        return 1;
    }
}
