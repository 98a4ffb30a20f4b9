/*
 * Receives a finished ping run's aggregated result and its overall command status.
 */
package com.dorvinia.quasafen.check.command.net.ping;

import com.dorvinia.quasafen.check.command.bean.CommandStatus;

public interface PingCallback {
    void onPingFinish(PingResult2 result, CommandStatus state);
}
