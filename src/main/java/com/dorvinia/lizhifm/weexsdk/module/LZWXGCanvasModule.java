package com.dorvinia.lizhifm.weexsdk.module;

import com.taobao.weex.common.WXModule;

/**
 * The "gcanvas" module WeexManager registers next to the LZWXGCanvasComponent; the pages reach the
 * canvas through the component, so the module adds nothing to WXModule.
 */
public class LZWXGCanvasModule extends WXModule {
}
