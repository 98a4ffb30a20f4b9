package com.zentezo.quasafen.lthrift.websocket;

/**
 * Declares a single reset method that hands back a value of the type parameter T.
 */
public interface ICacheTarget<T> {
    /**
     * cache 放回缓存池的时候可以手动reset清缓存
     */
    public T reset();
}
