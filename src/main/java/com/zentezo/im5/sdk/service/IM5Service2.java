/*
 * Service contract whose only operation is destroy.
 */
package com.zentezo.im5.sdk.service;

public interface IM5Service2 {
    void destroy();
}
