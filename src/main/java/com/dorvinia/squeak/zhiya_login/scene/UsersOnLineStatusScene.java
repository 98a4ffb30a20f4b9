/*
 * Asks for the online status of a list of users. The list constructor puts the ids into the
 * request packet of a LoginReqResp and attaches it with setReqResp. Dispatch sends that reqResp
 * with this scene as the response handler. onResponse passes the outcome to mEnd.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.zhiya_login.packet.UsersOnLineStatusPacket;
import com.dorvinia.squeak.zhiya_login.request.LoginReqResp;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class UsersOnLineStatusScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> implements ResponseHandle{
    /**
     * This constructor sets no request, so dispatch and getOp need reqResp supplied some other way
     * before they are called.
     */
    public UsersOnLineStatusScene(){
    }

    public UsersOnLineStatusScene(List<Long> userIds){
        ITReqRespBase reqRespBase = new LoginReqResp();
        UsersOnLineStatusPacket basePacket = (UsersOnLineStatusPacket) reqRespBase.getRequest();
        // The list is stored by reference, so later changes to it change the ids the request
        // holds.
        basePacket.userIds = userIds;

        this.setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(43242);
        UsersOnLineStatusPacket request = (UsersOnLineStatusPacket)reqResp.getRequest();
        int dispatch = this.dispatch(this.reqResp, this);
        BlockTracer2.exit(43242);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(43244);
        int op = this.reqResp.getOP();
        BlockTracer2.exit(43244);
        return op;
    }

    @Override
    public void onResponse(int type, int flag, int errcode, String message, ITReqResp iTReqResp) {
        BlockTracer2.enter(43243);
        // type and iTReqResp are not read here. Only flag, errcode and message are forwarded to
        // mEnd, together with this scene.
        mEnd.end(flag, errcode, message, this);
        BlockTracer2.exit(43243);
    }
}
