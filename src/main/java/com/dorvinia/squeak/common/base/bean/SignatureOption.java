/*
 * Action codes, each action followed by its cancel, 0 to 3.
 */
package com.dorvinia.squeak.common.base.bean;

public interface SignatureOption {
    int POKE = 0;
    int CANCEL_POKE = 1;
    int LIKE = 2;
    int CANCEL_LIKE = 3;
}
