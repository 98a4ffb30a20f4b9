package com.dorvinia.lizhifm.network.rxscene.model;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

/**
 * What a scene sent through SceneHelper or SceneRequestModel ends with: its error type, code and
 * message, the scene itself, and (through getResp) the parsed protobuf response of its reqresp.
 * Written from its callers.
 */
public class SceneResult<T> {
    /**
     * What op() answers for a result that succeeded.
     */
    public static final int SUCCESS = 0;

    public int errType;
    public int errCode;
    public String errMsg;
    public QuasaFenSceneBase scene;

    public SceneResult(int errType, int errCode, String errMsg, QuasaFenSceneBase scene) {
        this.errType = errType;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.scene = scene;
    }

    /**
     * Succeeded when the request ended with error type and code 0 (RequestResponse.ERR_TYPE_RESPONSE_OK
     * and ERR_CODE_RESPONSE_OK).
     */
    public boolean isSucceed() {
        return errType == 0 && errCode == 0;
    }

    /**
     * The response the scene's reqresp parsed, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public T getResp() {
        if (scene == null || scene.getReqResp() == null) {
            return null;
        }
        ITServerPacket<? extends GeneratedMessageLite> packet = scene.getReqResp().getResponse_2();
        return packet != null ? (T) packet.pbResp : null;
    }

    /**
     * SUCCESS when the request succeeded (isSucceed), else the error type, or -1 when that is 0.
     */
    public int op() {
        if (isSucceed()) {
            return SUCCESS;
        }
        return errType != 0 ? errType : -1;
    }

    /**
     * The failure of this result as the exception that SceneObserver.onFailed takes.
     */
    public BaseSceneWrapper.SceneException getException() {
        return new BaseSceneWrapper.SceneException(errType, errCode, errMsg, scene);
    }
}
