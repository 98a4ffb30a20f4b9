package com.dorvinia.quasafen.check.command.net.http;

import com.dorvinia.quasafen.check.command.bean.CommandStatus;

/**
 * The end of an HTTP probe: its result (null when it could not run) and status.
 */
public interface HttpCallback {
    void onHttpFinish(HttpResult2 result, CommandStatus status);
}
