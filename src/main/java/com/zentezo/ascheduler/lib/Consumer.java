/*
 * Callback that receives one value from a publisher.
 */
package com.zentezo.ascheduler.lib;

//输入
public interface Consumer<T>{
    void consume(T value);
}
