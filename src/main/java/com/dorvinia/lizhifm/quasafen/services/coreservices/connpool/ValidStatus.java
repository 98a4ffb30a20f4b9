package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

import com.zentezo.component.basetool.common.Logger;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.socket.network.util.NetUtil;

import kotlin.Metadata;

import kotlinx.atomicfu.AtomicFU;
import kotlinx.atomicfu.AtomicInt;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\t\b\u00c6\u0002\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\u0014\u0010\u0015R\u0013\u0010\u0002\u001a\u00020\u00018F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0002\u0010\u0003R$\u0010\b\u001a\u00020\u00012\u0006\u0010\u0004\u001a\u00020\u00018F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u0005\u0010\u0003\"\u0004\b\u0006\u0010\u0007R\u0016\u0010\n\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\n\u0010\u000bR\u0013\u0010\f\u001a\u00020\u00018F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\u0003R*\u0010\u000e\u001a\u00020\r2\u0006\u0010\u0004\u001a\u00020\r8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013\u00a8\u0006\u0016", d2 = {"Lcom/dorvinia/lizhifm/quasafen/services/coreservices/connpool/ValidStatus;", "", "isPoolEmpty", "()Z", "value", "getConnected", "setConnected", "(Z)V", "connected", "Lkotlinx/atomicfu/AtomicInt;", "count", "Lkotlinx/atomicfu/AtomicInt;", "isPoolFull", "", "connPoolSize", "I", "getConnPoolSize", "()I", "setConnPoolSize", "(I)V", "<init>", "()V", "base_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class ValidStatus {
    public static final ValidStatus INSTANCE = new ValidStatus();
    private static int connPoolSize;
    // Compared with zero and with connPoolSize to tell whether the pool is full or empty
    private static final AtomicInt count;

    static {
        AtomicInt initialCount;
        initialCount = AtomicFU.atomic(1);
        count = initialCount;
        connPoolSize = 1;
    }

    private ValidStatus() {
    }

    public final int getConnPoolSize() {
        return connPoolSize;
    }

    public final boolean getConnected() {
        BlockTracer2.enter(46039);
        boolean connected = count.getValue() <= 0;
        BlockTracer2.exit(46039);
        return connected;
    }

    public final boolean isPoolEmpty() {
        BlockTracer2.enter(46037);
        boolean empty = count.getValue() == connPoolSize;
        BlockTracer2.exit(46037);
        return empty;
    }

    public final boolean isPoolFull() {
        BlockTracer2.enter(46038);
        boolean full = count.getValue() <= 0;
        BlockTracer2.exit(46038);
        return full;
    }

    public final void setConnPoolSize(int connPoolSize) {
        BlockTracer2.enter(46036);
        NetUtil netUtil = NetUtil.INSTANCE;
        netUtil.info(netUtil.getLogger(), "EVENT_NET  set connPoolSize is " + connPoolSize);
        count.getAndSet(connPoolSize);
        ValidStatus.connPoolSize = connPoolSize;
        BlockTracer2.exit(46036);
    }

    public final void setConnected(boolean connected) {
        BlockTracer2.enter(46040);
        NetUtil netUtil = NetUtil.INSTANCE;
        Logger logger = netUtil.getLogger();
        StringBuilder sb = new StringBuilder();
        sb.append("EVENT_NET  set connected is ");
        sb.append(getConnected());
        sb.append(",the count is ");
        sb.append(count);
        netUtil.info(logger, sb.toString());
        if (connected) {
            count.getAndDecrement();
        } else {
            count.getAndIncrement();
        }
        BlockTracer2.exit(46040);
    }
}
