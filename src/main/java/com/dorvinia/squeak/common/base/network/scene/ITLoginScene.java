/*
 * Sends an account login. On a successful reply it writes the credentials and the returned session
 * data into the session store opened for the returned user id. The stored values come from the
 * request that was sent, read back from the packet. Every outcome then ends the scene through
 * mEnd.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestLogin;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespLogin;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseLogin;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import org.json.JSONObject;

public class ITLoginScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseLogin> implements ResponseHandle {

    public ITLoginScene(String account, String password, int platform,BindPlatform bindPlatform) {
        ITReqRespLogin reqRespBase = new ITReqRespLogin();
        ITRequestLogin requestLogin = (ITRequestLogin) reqRespBase.getRequest();
        requestLogin.account = account;
        requestLogin.password = password;
        requestLogin.platform = platform;
        // bindPlatform is kept on the request as given. It is turned into JSON only after a
        // successful reply.
        requestLogin.bindPlatform = bindPlatform;
        setReqResp(reqRespBase);
        Ln.d("account=%s,platform=%s,bindPlatform=%s",account,platform,bindPlatform);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        Ln.d("errType=%s,errCode=%s", errType, errCode);
        // Values are stored only when there is no error, the body parsed, and rcode is present and
        // equal to 0. Otherwise the scene just ends.
        if (errType == 0 && packet != null) {
            ZYCommonBusinessPtlbuf.ResponseLogin response = ((ITResponseLogin) packet.getResponse()).pbResp;
            if (response != null &&  response.hasRcode() && response.getRcode() == 0) {
                ITRequestLogin requestBase = (ITRequestLogin) packet.getRequest();
                // The session store is opened for the returned user id before any value is
                // written; the numeric keys are those used by ZySessionDao.
                ZySessionDbHelper.init(response.getUserId());
                ZySessionDao ss = ZySessionDbHelper.getSession();
                // A failure in this block, such as a null bindPlatform, is only printed. The
                // values of this block after it are skipped, while the optional fields below are
                // still stored.
                try {
                    ss.setValue(2, requestBase.account);
                    ss.setValue(1, requestBase.password);
                    ss.setValue(7, requestBase.platform);
                    BindPlatform bindPlatform = requestBase.bindPlatform;
                    JSONObject userData = new JSONObject();
                    bindPlatform.writeToUserDataJson(userData);
                    ss.setValue(8, userData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each optional field is written only when the reply carries it.
                if (response.hasSessionKey()) {
                    ss.setValue(3, response.getSessionKey());
                }

                if (response.hasFlag()) {
                    Ln.d("onResponse flag=%s",response.getFlag());
                    ss.setValue(12, response.getFlag());
                }

                if (response.hasKey()) {
                    ss.setValue(11, response.getKey());
                }

                if (response.hasUserId()) {
                    // The user id goes to the device session, not to the per-user one opened
                    // above.
                    ZySessionDbHelper.getDevicesSession().setValue(4, response.getUserId());
                }

            }
        }
        mEnd.end(errType, errCode, errMsg, this);//通知上层Scene结束了
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

}
