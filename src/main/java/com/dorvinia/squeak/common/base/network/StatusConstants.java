/*
 * Names the success (0) and failure (-1) codes that match StateHolder's states.
 */
package com.dorvinia.squeak.common.base.network;

public final class StatusConstants {
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;
}
