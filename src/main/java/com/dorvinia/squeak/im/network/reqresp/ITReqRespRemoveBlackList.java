/*
 * Binds the remove-from-black-list request and response packets to operation number 22019 for the
 * base request/response class. ITRemoveBlackListScene creates one instance, writes userId into the
 * packet from getRequest(), and checks the result's rcode through getResponse().
 */
package com.dorvinia.squeak.im.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestRemoveBlackList;
import com.dorvinia.squeak.im.network.serverpackets.ITResponseRemoveBlackList;

/**
 * Remove black list user
 */

public class ITReqRespRemoveBlackList extends ITReqRespBase {
    /**
     * Both packets are created with the instance, and the getters below return these same objects
     * on every call.
     */
    private ITRequestRemoveBlackList req = new ITRequestRemoveBlackList();
    private ITResponseRemoveBlackList resp = new ITResponseRemoveBlackList();

    @Override
    public int getOP() {
        return 22019;
    }

    @Override
    public String getUri() {
        return null;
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
    public int reqRespFlag() {
        return 0;
    }


    @Override
    public ITResponseRemoveBlackList getResponse() {
        return (ITResponseRemoveBlackList) super.getResponse();
    }
}
