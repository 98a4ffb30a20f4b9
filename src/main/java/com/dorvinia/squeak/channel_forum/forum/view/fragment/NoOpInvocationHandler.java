/*
 * Invocation handler for java.lang.reflect.Proxy that ignores the proxy, method and arguments of
 * every call. It suits listener interfaces whose methods return void or Unit, since the proxy
 * discards the return value of a void method.
 */
package com.dorvinia.squeak.channel_forum.forum.view.fragment;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.Unit;

/**
 * 空实现的InvocationHandler，invoke 总是返回 Unit。
 */
public final class NoOpInvocationHandler implements InvocationHandler {

    /**
     * Holds no state, so this one shared instance can back any number of proxies.
     */
    public static final NoOpInvocationHandler INSTANCE = new NoOpInvocationHandler();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        BlockTracer2.enter(62489);
        handleCall(proxy, method, args);
        Unit result = Unit.INSTANCE;
        BlockTracer2.exit(62489);
        return result;
    }

    /**
     * Public and empty, so callers that invoke it directly get the same no-op behavior.
     */
    public final void handleCall(Object proxy, Method method, Object[] args) {
        // 空实现，不进行任何方法调用
    }
}
