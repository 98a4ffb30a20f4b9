package com.zentezo.im5.netadapter.remote;

/**
 *  分发push消息的接口
 */
public interface OPDispatch {

    /**
     * push分发的接口
     */
    public void dispatch(int taskID, int flagID, int cmdID, int seq, String body);

}
