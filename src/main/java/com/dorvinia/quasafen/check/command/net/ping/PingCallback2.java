/*
 * Adds a hook that receives a single PingReply to the ping finish callback.
 */
package com.dorvinia.quasafen.check.command.net.ping;

public interface PingCallback2 extends PingCallback {
    void onPing(PingReply ping);
}
