package com.zentezo.quasafen.lthrift;

/**
 * 对应idl到thift
 */
public interface Struct {

}
