/*
 * Scene base for server pushes. Instead of dispatching a request, loadPushRespData feeds incoming
 * bytes straight into the subclass's response packet and flags the scene as a push.
 */
package com.dorvinia.lizhifm.network.basecore;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

/**
 * 基本的推送场景基类
 *
 */
@Deprecated
public abstract class QuasaFenPushSceneBase extends QuasaFenSceneBase {

    protected boolean isPushScene = false;

    protected abstract ITServerPacket getResponse();

    public QuasaFenPushSceneBase(ITReqRespBase reqRespBase) {
        setReqResp(reqRespBase);
    }

    public void loadPushRespData(byte[] buffer) {
        BlockTracer2.begin(43594);
        // The flag is set before reading, and nothing here clears it.
        isPushScene = true;
        getResponse().read(buffer);
        BlockTracer2.end(43594);
    }

    public boolean isPushScene() {
        return isPushScene;
    }
}
