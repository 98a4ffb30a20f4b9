package com.braratix.dns.bus;

import com.google.common.eventbus.EventBus;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c6\u0002\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\f\u0010\rJ\u0017\u0010\u0004\u001a\u00020\u00032\b\u0010\u0002\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0017\u0010\u0007\u001a\u00020\u00032\b\u0010\u0006\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u0017\u0010\b\u001a\u00020\u00032\b\u0010\u0006\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\b\b\u0010\u0005R\u0016\u0010\n\u001a\u00020\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\n\u0010\u000b\u00a8\u0006\u000e"}, d2 = {"Lcom/braratix/dns/bus/KBus;", "", "event", "", "post", "(Ljava/lang/Object;)V", "obj", "register", "unregister", "Lcom/google/common/eventbus/EventBus;", "mBus", "Lcom/google/common/eventbus/EventBus;", "<init>", "()V", "dns_release"}, k = 1, mv = {1, 1, 15})
public final class KBus {
    public static final KBus INSTANCE = new KBus();
    private static EventBus mBus = new EventBus();

    private KBus() {
    }

    public final void post(@Nullable Object event) {
        BlockTracer2.enter(4901);
        mBus.post(event);
        BlockTracer2.exit(4901);
    }

    public final void register(@Nullable Object subscriber) {
        BlockTracer2.enter(4893);
        mBus.register(subscriber);
        BlockTracer2.exit(4893);
    }

    public final void unregister(@Nullable Object subscriber) {
        BlockTracer2.enter(4896);
        mBus.unregister(subscriber);
        BlockTracer2.exit(4896);
    }
}
