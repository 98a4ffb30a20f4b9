/*
 * Registers an account and, on success, stores the registration details in the local session
 * store. The constructor fills the request packet held by a new ITReqRespRegister and hands it to
 * setReqResp. dispatch sends that pair with this object as the response handler. onResponse writes
 * the account values and the returned session key and user id into the session DAOs only when the
 * transport succeeded and rcode is 0. Every path ends by reporting the network result through
 * mEnd.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestRegister;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespRegister;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseRegister;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import org.json.JSONObject;

public class ITRegisterScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseRegister> implements ResponseHandle {

    /**
     * All arguments are copied onto the request before setReqResp, so the packet is complete
     * before dispatch can run.
     */
    public ITRegisterScene(String account, String password, int platform, BindPlatform bindPlatform, String extraText, String secretText) {
        ITReqRespRegister reqRespTemp = new ITReqRespRegister();

        ITRequestRegister req = (ITRequestRegister) reqRespTemp.getRequest();
        req.account = account;
        req.password = password;
        req.platform = platform;
        req.bindPlatform = bindPlatform;
        req.extraText = extraText;
        req.secretText = secretText;

        // password and secretText are left out of this log line, while the other arguments are
        // printed.
        Ln.d("account=%s,platform=%s,bindPlatform=%s,extraText=%s", account, platform, bindPlatform, extraText);
        setReqResp(reqRespTemp);

    }

    @Override
    public int dispatch() {
        return dispatch(this.reqResp, this);
    }


    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp itReqResp) {

        Ln.d("errType=%s,errCode=%s", errType, errCode);
        if (errType == 0 && itReqResp != null) {
            ZYCommonBusinessPtlbuf.ResponseRegister response = ((ITResponseRegister) itReqResp.getResponse()).pbResp;

            // hasRcode must be true, so a response that omits rcode is not treated as a successful
            // registration.
            if (response != null && response.hasRcode() && response.getRcode() == 0) {
                /************ 注册成功、保存session信息等逻辑 ************/
                ITRequestRegister requestRegister = (ITRequestRegister) itReqResp.getRequest();
                // init is called with the returned user id before getSession is read, so the
                // session writes below run only after that call.
                ZySessionDbHelper.init(response.getUserId());
                ZySessionDao session = ZySessionDbHelper.getSession();
                // One try covers all four writes. If bindPlatform is null, writeToUserDataJson
                // throws, the exception is printed, and slot 8 is not written. The writes after
                // the catch still run.
                try {
                    session.setValue(2, requestRegister.account);
                    session.setValue(1, requestRegister.password);
                    session.setValue(7, requestRegister.platform);

                    BindPlatform bindPlatform = requestRegister.bindPlatform;
                    JSONObject jsonObject = new JSONObject();
                    bindPlatform.writeToUserDataJson(jsonObject);
                    session.setValue(8, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This write sits outside the try, so it happens on every successful registration
                // even if an earlier write failed.
                session.setValue(12, 0);

                if (response.hasSessionKey()) {
                    session.setValue(3, response.getSessionKey());
                }

                // The user id goes to the devices session, which is separate from the session
                // written above.
                if (response.hasUserId()) {
                    ZySessionDbHelper.getDevicesSession().setValue(4, response.getUserId());
                }
            }
        }

        // This runs whether or not the response was a success, so listeners always learn how the
        // network exchange ended.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
