/*
 * Sends one request that edits a set of user profile fields, and reports back only the error
 * values, without reading the reply. The short constructor delegates to the long one. The long
 * constructor copies every argument into the ChangeUserInfoRequest of a new UserBusinessScene21248
 * and installs that pair, which dispatch then sends.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21248;
import com.dorvinia.squeak.usermodule.packet.ChangeUserInfoRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:登录用户更改信息
 */
public class ChangeUserInfoScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> implements ResponseHandle {

    /**
     * 修改性别，昵称，头像
     */
    public ChangeUserInfoScene(int gender, String nickname, String avatarUrl,int flag) {
        // Passes null for signature, birthday, location, hometown, occupation and company, and 0
        // for age. As a result, only gender, nickname, avatarUrl and flag carry caller values.
        this(gender,nickname,avatarUrl,null,null,null,null,null,null,0,flag);
    }
/**
 * 修改资料
 */
    public ChangeUserInfoScene(int gender, String nickname, String avatarUrl, String signature, String birthday,
                               String location, String hometown, String occupation, String company, int age,int flag) {
        // Each argument is copied as given. Null strings are not replaced here, unlike the
        // screenshot field in ReportUserScene.
        UserBusinessScene21248 sceneReqResp = new UserBusinessScene21248();
        ChangeUserInfoRequest changeUserInfoRequest = (ChangeUserInfoRequest) sceneReqResp.getRequest();
        changeUserInfoRequest.gender = gender;
        changeUserInfoRequest.nickname = nickname;
        changeUserInfoRequest.avatarUrl = avatarUrl;
        changeUserInfoRequest.signature = signature;
        changeUserInfoRequest.birthday = birthday;
        changeUserInfoRequest.location = location;
        changeUserInfoRequest.hometown = hometown;
        changeUserInfoRequest.occupation = occupation;
        changeUserInfoRequest.company = company;
        changeUserInfoRequest.age = age;
        // The flag is passed through unchanged, and this class never reads it.
        changeUserInfoRequest.flag = flag;
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(60407);
        // Passes the filled pair and this scene, as its ResponseHandle, to the base dispatch.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(60407);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(60409);
        int op = reqResp.getOP();
        BlockTracer2.exit(60409);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(60408);
        // Neither the reply body nor its rcode is checked, so the receiver of mEnd gets only the
        // error values and this scene.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(60408);
    }
}
