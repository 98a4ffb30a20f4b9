package com.dorvinia.lizhifm.quasafen.network;

/**
 * One request/response pair of the long-link protocol: the request packet it writes, the response
 * packet that reads the answer, its op code and the sequence and retry state the dispatcher keeps.
 * Written from its implementers (ITReqRespBase and the reqresp classes) and its callers (ReqResp,
 * SceneTaskWrapper, QuasaFenSceneBase).
 */
public interface ITReqResp {

    ITBaseClientPacket getRequest();

    ITBaseServerPacket getResponse();

    String getUri();

    int getOP();

    long getSceneId();

    void setSeq(int seq);

    int getSeq();

    void setRetryCount(int count);

    int getRetryCount();

    /**
     * 0 when the request needs an authenticated session, 1 when it does not.
     */
    int reqRespFlag();
}
