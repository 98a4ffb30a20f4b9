/*
 * A deprecated holder with no state, whose getInstance builds a new object on every call instead
 * of returning a shared one.
 */
package com.dorvinia.lizhifm.network.event;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * 统一分发事件
 */
@Deprecated
public class DispatcherEvent {


    public static DispatcherEvent getInstance() {
        BlockTracer2.enter(44363);
        DispatcherEvent event = new DispatcherEvent();
        BlockTracer2.exit(44363);
        return event;
    }

}
