/*
 * Pairs an online-status request packet with its matching response packet under one fixed
 * operation code, so the networking base can reach each through getRequestImpl and
 * getResponseImpl. getResponse is routed through a cast of the base class's response, which gives
 * callers the concrete response type.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.UsersOnLineStatusPacket;

public class LoginReqResp extends ITReqRespBase {
    private UsersOnLineStatusPacket request;
    private com.dorvinia.squeak.zhiya_login.network.response.UsersOnLineStatusPacket response;

    /**
     * Both packets are created up front, so getRequestImpl and getResponseImpl never return null.
     */
    public LoginReqResp() {
        request = new UsersOnLineStatusPacket();
        response = new com.dorvinia.squeak.zhiya_login.network.response.UsersOnLineStatusPacket();
    }

    @Override
    public int getOP() {
        return 21256;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }

    /**
     * Casts whatever the base class's getResponse returns, so a response of any other type throws
     * ClassCastException.
     */
    public com.dorvinia.squeak.zhiya_login.network.response.UsersOnLineStatusPacket getTypedResponse() {
        return (com.dorvinia.squeak.zhiya_login.network.response.UsersOnLineStatusPacket) super.getResponse();
    }

    @Override
    public ITServerPacket getResponse() {
        return getTypedResponse();
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }
}
