package com.zentezo.quasafen.configure.env;

/**
 * Marker type with no members; it declares nothing an implementer must provide.
 */
public interface IEnv {
}
