/*
 * Generic builder contract with a build method returning T and a no-argument reset method.
 */
package com.zentezo.quasafen.lthrift;

public interface StructBuilder<T> {
    T build();

    void reset();
}
