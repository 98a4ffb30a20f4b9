/*
 * Supplies a value each time publish is called.
 */
package com.zentezo.ascheduler.lib;

//输出
public interface Publisher<T>{
    T publish();
}
