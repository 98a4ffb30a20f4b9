/*
 * Base for request/response pairs. Subclasses supply the client packet and the typed server
 * packet, and getRequest and getResponse hand these out through the ITReqResp interface by way of
 * the traced _2 methods. It also stores the sequence number and retry count that the network layer
 * sets. Each instance gets a scene id that is fixed on first use.
 */
package com.dorvinia.lizhifm.network.basecore;

import com.google.protobuf.GeneratedMessageLite;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseClientPacket;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

/**
 * 网络通用请求响应处理类，主要用于提交请求数据包和转化响应数据包
 *
 */
@Deprecated
public abstract class ITReqRespBase<T extends GeneratedMessageLite> implements ITReqResp {

    /**
     * Zero means not yet assigned; getSceneId fills it lazily.
     */
    private long sceneId;

    /**
     * 请求序列号
     */
    private int seq;

    /**
     * 请求尝试次数
     */
    private int retryCount;

    /**
     * 设置请求序列号
     */
    @Override
    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * 设置请求尝试次数
     */
    @Override
    public void setRetryCount(int count) {
        retryCount = count;
    }

    /**
     * 构建请求数据包
     *
     * @return 返回构建好的请求数据
     */
    protected abstract ITClientPacket getRequestImpl();

    /**
     * 获取内部的Response处理类
     *
     * @return 返回
     */
    protected abstract ITServerPacket<T> getResponseImpl();

    /**
     * 获取序列号
     *
     * @return 返回序列号
     */
    @Override
    public int getSeq() {
        return seq;
    }

    /**
     * 重新尝试次数
     *
     * @return 返回重新尝试次数
     */
    @Override
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 请求对象
     *
     * @return 返回封装好的请求包
     */
    @Override
    public ITBaseClientPacket getRequest() {
        BlockTracer2.begin(44151);
        // Delegates through getRequest_2 to getRequestImpl, so the packet is whatever the subclass
        // returns on this call.
        ITClientPacket requestImpl = getRequest_2();
        BlockTracer2.end(44151);
        return requestImpl;
    }

    public ITClientPacket getRequest_2() {
        BlockTracer2.begin(44146);
        ITClientPacket requestImpl = getRequestImpl();
        BlockTracer2.end(44146);
        return requestImpl;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.begin(44150);
        ITServerPacket response_2 = getResponse_2();
        BlockTracer2.end(44150);
        return response_2;
    }

    public ITServerPacket getResponse_2() {
        BlockTracer2.begin(44147);
        ITServerPacket responseImpl = getResponseImpl();
        BlockTracer2.end(44147);
        return responseImpl;
    }

    /**
     * 获取请求的标志位
     */
    @Override
    public int reqRespFlag() {
        // QuasaFenSceneBase marks a task as needing auth only when this flag is 0, so subclasses
        // that keep 1 are sent without auth.
        return 1;
    }

    /**
     * 获取当前请求的scene ID
     */
    @Override
    public long getSceneId() {
        BlockTracer2.begin(44148);
        // The first call takes System.nanoTime(), and later calls return that same value, so the
        // id stays stable for the object's life.
        if (sceneId == 0) {
            sceneId = System.nanoTime();
        }
        long id = sceneId;
        BlockTracer2.end(44148);
        return id;
    }
}
