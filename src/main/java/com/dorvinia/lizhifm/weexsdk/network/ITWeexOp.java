package com.dorvinia.lizhifm.weexsdk.network;

/**
 * Constants only, keeping the weex operation codes together for callers.
 */
public class ITWeexOp {
    public static final int WEEX_BUNDLES = 6208;//weex Bundle
    public static final int WEEX_IT_SCENE = 6209;//weex IT Scene
}
