/*
 * Forwards each call made through a dynamic proxy to the wrapped object, brackets it with trace
 * markers, and rethrows the target's own exception in place of the reflection wrapper.
 */
package com.zentezo.im5.fileduallane.network;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetProxy implements InvocationHandler {
    private Object obj;     //委托类对象

    public NetProxy(Object obj) {
        this.obj = obj;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        BlockTracer2.enter(39476);
        // An exception thrown by the target reaches callers unchanged, after the exit marker.
        Object invoke;
        try {
            // Method.invoke accepts a null args array, which is what a proxy passes for methods
            // with no parameters.
            invoke = method.invoke(obj, args);
        } catch (InvocationTargetException e) {
            BlockTracer2.exit(39476);
            throw e.getTargetException();
        }
        BlockTracer2.exit(39476);
        return invoke;
    }
}
