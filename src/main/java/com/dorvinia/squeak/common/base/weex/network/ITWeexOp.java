/*
 * Integer operation codes for Weex protocol requests, held as public constants.
 */
package com.dorvinia.squeak.common.base.weex.network;

/**
 * 协议操作号
 */
public class ITWeexOp {
    public static final int WEEX_BUNDLES = 6208;
    public static final int WEEX_IT_SCENE = 6209;
}
