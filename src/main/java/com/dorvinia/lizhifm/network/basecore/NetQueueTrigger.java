package com.dorvinia.lizhifm.network.basecore;

/**
 * Callback pair around queue work; end reports whether it succeeded.
 */
@Deprecated
public interface NetQueueTrigger {
    /**
     * 开始
     */
    void start();

    /**
     * 结束
     *
     * @param netSceneQueue 请求队列
     */
    void end(QuasaFenSceneQueue netSceneQueue, boolean success);
}
