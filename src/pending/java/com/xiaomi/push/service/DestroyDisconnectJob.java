/*
 * Service job that closes the service's current connection when run, then clears the field so
 * later code sees no connection.
 */
package com.xiaomi.push.service;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

class DestroyDisconnectJob extends XMPushService.ServiceJob {
    final XMPushService service;

    DestroyDisconnectJob(XMPushService service, int type) {
        super(type);
        this.service = service;
    }

    @Override
    public String getDescription() {
        return "disconnect for service destroy.";
    }

    @Override
    public void execute() {
        BlockTracer2.enter(31657);
        // The null check makes a second run, or a run after some other disconnect, do nothing.
        if (this.service.connection != null) {
            this.service.connection.disconnect(15, null);
            this.service.connection = null;
        }
        BlockTracer2.exit(31657);
    }
}
