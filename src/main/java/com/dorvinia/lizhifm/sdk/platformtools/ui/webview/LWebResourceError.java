package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * 类描述： 为适配不用WebView 两者差异抹平的类
 */
@Deprecated
public abstract class LWebResourceError {

    //返回本次请求的错误描述。
    public abstract CharSequence getDescription();

    //返回本次请求的错误码。
    public abstract int getErrorCode();
    /**
     * Builds the text from the two abstract getters, so each subclass decides what appears here; a
     * null description prints as "null".
     */
    @Override
    public String toString() {
        // The enter and exit calls with the same number bracket this method; keep them paired around
        // every return path.
        BlockTracer2.enter(26086);
        String errMsg = "WebResourceError ErrorCode:" + getErrorCode() + ", Description:" + getDescription();
        BlockTracer2.exit(26086);
        return errMsg;
    }
}
