/*
 * Empty Gson target for ClientConfig's "check" key; any JSON fields under it are ignored.
 */
package com.zentezo.quasafen.configure.model;

public final class CheckConfig {
}
