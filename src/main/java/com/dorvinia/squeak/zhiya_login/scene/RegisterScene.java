/*
 * Registers an account using a verify code, register type, bound platform, invite code and device
 * id, then stores the login state in the session database when the reply succeeds. The constructor
 * fills the request packet. onResponse acts only when errType is 0 and rcode is 0: it opens the
 * session for the returned user id and writes the request's fields and the session key into it.
 * mEnd is called last in every case.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.zhiya_login.packet.RegisterPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene20481;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import org.json.JSONObject;

public class RegisterScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseRegister> implements ResponseHandle {
    public RegisterScene(String account, String verifyCode, int registerType,
                         BindPlatform bindPlatform, String inviteCode, String deviceId) {
        ITReqRespBase base = new ReqRespScene20481();
        RegisterPacket registerPacket = (RegisterPacket) base.getRequest();
        registerPacket.phone = account;
        registerPacket.verifyCode = verifyCode;
        registerPacket.registerType = registerType;
        registerPacket.bindPlatform = bindPlatform;
        registerPacket.inviteCode = inviteCode;
        registerPacket.deviceId = deviceId;
        // Logs the account, register type, bound platform and invite code, while the two masked
        // slots keep the verify code and device id out of the log.
        Ln.d("account=%s,password=%s,platform=%s,bindPlatform=%s,extraText=%s,secretText=%s", account, "***",
                registerType, bindPlatform, inviteCode, "***");
        setReqResp(base);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int i, int errType, int errCode, String errMsg,
                           ITReqResp reqResp) {
        Ln.d("errType=%s,errCode=%s", errType, errCode);
        // Only a reply with errType 0 and a non-null reqResp is processed. The parameter reqResp
        // shadows the field of the same name, so the request and response are read from the object
        // passed in.
        if (errType == 0 && reqResp != null) {
            com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket responsePacket =
                    (com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket) reqResp.getResponse();
            ZYCommonBusinessPtlbuf.ResponseRegister response = responsePacket.pbResp;
            if (response != null) {
                // Both hasRcode and an rcode of 0 are required, so a reply with no rcode is not
                // treated as success.
                if (response.hasRcode()) {
                    if (response.getRcode() == 0) {
                        RegisterPacket registerPacket = (RegisterPacket) reqResp.getRequest();
                        // init is called with the returned user id before getSession, and
                        // getSession then returns the session that the values below are written
                        // to.
                        ZySessionDbHelper.init(response.getUserId());
                        ZySessionDao zySessionDao = ZySessionDbHelper.getSession();
                        // Any exception in this block, such as a null bindPlatform reaching
                        // writeToUserDataJson, is printed and swallowed. Writes made before the
                        // failing step stay, and later ones in the block are skipped.
                        try {
                            zySessionDao.setValue(2, registerPacket.phone);
                            zySessionDao.setValue(1, registerPacket.verifyCode);
                            zySessionDao.setValue(7, registerPacket.registerType);
                            BindPlatform bind_platform = registerPacket.bindPlatform;
                            JSONObject usrData = new JSONObject();
                            // The bound platform writes itself into a fresh JSON object, which is
                            // stored under key 8 as a string.
                            bind_platform.writeToUserDataJson(usrData);
                            zySessionDao.setValue(8, usrData.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This sits outside the try, so key 12 is set to 0 even when the writes
                        // above fail.
                        zySessionDao.setValue(12, 0);
                        // The session key is written only when the reply carries one, so a reply
                        // without it leaves key 3 untouched.
                        if (response.hasSessionKey()) {
                            zySessionDao.setValue(3, response.getSessionKey());
                        }
                        if (response.hasUserId()) {
                            // The user id goes to the separate devices session under key 4, not to
                            // the per-user session opened above.
                            ZySessionDbHelper.getDevicesSession().setValue(4,
                                    response.getUserId());
                        }
                    }
                }
            }
        }
        // Runs for every outcome, including failed or ignored replies, so callers always hear
        // back.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
