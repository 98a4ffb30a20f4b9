/*
 * Scene 21255 over ITReqRespBase pairing a LikeUserCountRequest with a LikeUserCountPacket. The
 * protected Impl methods give the base class those packets, and the public response methods narrow
 * the base class's result to LikeUserCountPacket through getTypedResponse, each wrapped in
 * BlockTracer2 enter and exit calls.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.LikeUserCountRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.LikeUserCountPacket;

public class UserBusinessScene21255 extends ITReqRespBase {
    private LikeUserCountRequest request = new LikeUserCountRequest();
    private LikeUserCountPacket response = new LikeUserCountPacket();

    public LikeUserCountPacket getTypedResponse() {
        BlockTracer2.enter(46692);
        // Must stay a super call: the getResponse_2 override delegates to this method, and an
        // unqualified call would make them recurse until StackOverflowError.
        LikeUserCountPacket result = (LikeUserCountPacket) super.getResponse_2();
        BlockTracer2.exit(46692);
        return result;
    }

    /**
     * getResponse and getResponse_2 return the identical object; only their tracer ids differ.
     */
    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(46695);
        LikeUserCountPacket result = getTypedResponse();
        BlockTracer2.exit(46695);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(46694);
        LikeUserCountPacket result = getTypedResponse();
        BlockTracer2.exit(46694);
        return result;
    }

    public int getOP() {
        return 21255;
    }

    public String getUri() {
        return null;
    }

    public int reqRespFlag() {
        return 0;
    }

    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    protected ITServerPacket getResponseImpl() {
        return this.response;
    }
}
