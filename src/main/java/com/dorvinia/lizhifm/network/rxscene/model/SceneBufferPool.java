/*
 * Fixes the running limit at 20 and exposes one pool through a holder class, whose static
 * initialiser creates the instance the first time getInstance is called.
 */
package com.dorvinia.lizhifm.network.rxscene.model;

public class SceneBufferPool extends AbsSceneBufferPool {
    public static final int RUNNING_QUEUE_LIMIT = 20;

    private SceneBufferPool() {
    }

    public static SceneBufferPool getInstance() {
        return SceneBufferPoolInstance.INSTANCE;
    }

    private static class SceneBufferPoolInstance {
        private static final SceneBufferPool INSTANCE = new SceneBufferPool();
    }

    @Override
    public int getBufferPoolMaxSize() {
        return RUNNING_QUEUE_LIMIT;
    }

}
