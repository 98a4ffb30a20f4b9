/*
 * The base getType returns whatever the subclass gives from getUNKNOWNTYPE, while getExtra returns
 * an empty string unless overridden.
 */
package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

@Deprecated
public abstract class LHitTestResult {
    public abstract int getUNKNOWNTYPE();

    public int getType() {
        BlockTracer2.enter(25687);
        int unknowntype = getUNKNOWNTYPE();
        BlockTracer2.exit(25687);
        return unknowntype;
    }

    public String getExtra() {
        return "";
    }
}
