/*
 * Asks for the online status of a list of user ids through a UserBusinessScene21256 request and
 * ends through mEnd without reading the reply. The list constructor fills and installs the pair.
 * The no-argument constructor does not call setReqResp.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21256;
import com.dorvinia.squeak.usermodule.packet.UsersOnLineStatusRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:在线状态
 */
public class UsersOnLineStatusScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> implements ResponseHandle {


    public UsersOnLineStatusScene(List<Long> userIds) {
        UserBusinessScene21256 sceneReqResp = new UserBusinessScene21256();
        UsersOnLineStatusRequest usersOnLineStatusRequest = (UsersOnLineStatusRequest) sceneReqResp.getRequest();
        // Only the list reference is stored, so later changes to the caller's list also change
        // this request object.
        usersOnLineStatusRequest.userIds = userIds;
        setReqResp(sceneReqResp);
    }

    public UsersOnLineStatusScene() {

    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(47194);
        UsersOnLineStatusRequest usersOnLineStatusRequest = (UsersOnLineStatusRequest) reqResp.getRequest();
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(47194);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(47196);
        int op = reqResp.getOP();
        BlockTracer2.exit(47196);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(47195);
        // No status data is read here; the error values go straight to mEnd.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(47195);
    }
}
