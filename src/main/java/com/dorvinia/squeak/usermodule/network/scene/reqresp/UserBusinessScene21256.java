/*
 * Links a UsersOnLineStatusRequest and a UsersOnLineStatusPacket to ITReqRespBase under op code
 * 21256, with a null URI and a zero flag. Callers wanting the concrete reply use getTypedResponse;
 * the two overridden accessors return the same packet typed as the base interfaces.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.UsersOnLineStatusRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.UsersOnLineStatusPacket;

public class UserBusinessScene21256 extends ITReqRespBase {
    private UsersOnLineStatusRequest request = new UsersOnLineStatusRequest();
    private UsersOnLineStatusPacket response = new UsersOnLineStatusPacket();

    public UsersOnLineStatusPacket getTypedResponse() {
        BlockTracer2.enter(37071);
        // Fetches through super so the local getResponse_2, which delegates here, is bypassed;
        // without it the pair would recurse forever. A non-matching packet type fails with
        // ClassCastException, while null passes through.
        UsersOnLineStatusPacket result = (UsersOnLineStatusPacket) super.getResponse_2();
        BlockTracer2.exit(37071);
        return result;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(37073);
        UsersOnLineStatusPacket result = getTypedResponse();
        BlockTracer2.exit(37073);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(37072);
        UsersOnLineStatusPacket result = getTypedResponse();
        BlockTracer2.exit(37072);
        return result;
    }

    public int getOP() {
        return 21256;
    }

    public String getUri() {
        return null;
    }

    public int reqRespFlag() {
        return 0;
    }

    /**
     * Same request instance on every call, created with the scene.
     */
    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    protected ITServerPacket getResponseImpl() {
        return this.response;
    }
}
