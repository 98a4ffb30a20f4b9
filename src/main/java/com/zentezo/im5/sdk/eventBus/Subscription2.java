/*
 * Describes one registered handler: the reflective method to call, the object to call it on, and
 * the thread type that decides where the bus runs it. Fields are set one by one after
 * construction.
 */
package com.zentezo.im5.sdk.eventBus;

import java.lang.reflect.Method;

/**
 * Description: 订阅方法描述
 */
public class Subscription2 {
    private Method method;//订阅方法
    private ThreadType threadType;//线程类型
    private Object subscriber;//订阅者,主要记录订阅对象

    public Method getMethod() {
        return method;
    }

    public void setThreadType(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void setSubscriber(Object subscriber) {
        this.subscriber = subscriber;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getSubscriber() {
        return subscriber;
    }

    public ThreadType getThreadType() {
        return threadType;
    }
}
