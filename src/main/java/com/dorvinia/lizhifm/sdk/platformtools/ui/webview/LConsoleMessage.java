/*
 * Describes a console message whose base line number is 0 and whose text is empty; subclasses that
 * override the two getters change what toString reports.
 */
package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

@Deprecated
public class LConsoleMessage {

    @Override
    public String toString() {
        BlockTracer2.enter(25287);
        String description = "lineNumber:" + lineNumber() + ", message:" + message();
        BlockTracer2.exit(25287);
        return description;
    }

    public int lineNumber() {
        return 0;
    }

    public String message() {
        return "";
    }
}
