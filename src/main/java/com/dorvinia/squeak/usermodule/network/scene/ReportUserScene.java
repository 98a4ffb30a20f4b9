/*
 * Reports a user by sending their id, a reason, a detail text and a screenshot in a
 * UserBusinessScene21250 request. The constructor normalises only the screenshot before installing
 * the pair. onResponse forwards the error values to mEnd without reading the reply.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21250;
import com.dorvinia.squeak.usermodule.packet.ReportUserRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:举报用户
 */
public class ReportUserScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseReportUser> implements ResponseHandle {


    public ReportUserScene(long reportedUserId, String reason, String detail, String screenshot) {
        UserBusinessScene21250 sceneReqResp = new UserBusinessScene21250();
        ReportUserRequest reportUserRequest = (ReportUserRequest) sceneReqResp.getRequest();
        reportUserRequest.reportedUserId = reportedUserId;
        reportUserRequest.reason = reason;
        reportUserRequest.detail = detail;
        // A null screenshot is sent as an empty string, while reason and detail are sent as given,
        // even when they are null.
        reportUserRequest.screenshot = screenshot == null ? "" : screenshot;
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(50266);
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(50266);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(50268);
        int op = reqResp.getOP();
        BlockTracer2.exit(50268);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(50267);
        // Ends the scene on every outcome; the reply body is not checked here.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(50267);
    }
}
