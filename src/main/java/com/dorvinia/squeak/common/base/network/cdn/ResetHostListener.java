/*
 * Callback that receives a host string through its single callBack method.
 */
package com.dorvinia.squeak.common.base.network.cdn;

public interface ResetHostListener {
    void callBack(String host);
}
