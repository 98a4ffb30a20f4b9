package com.dorvinia.tcp

import com.dorvinia.lizhifm.quasafen.services.stn.ActiveLogic
import com.dorvinia.socket.network.task.INetHook

/**
 * Keeps the long link up for LongLinkTaskManager: a task pass asks it before sending.
 */
class LongLinkConnectMonitor(
    private val longLink: LongLink,
    private val activeLogic: ActiveLogic,
    private val netHook: INetHook
) {

    /**
     * True when the link is connected; otherwise, with a network, a connect is started (the tasks
     * wait for the next pass).
     */
    fun makeSureConnected(): Boolean {
        if (2 == longLink.connectStatus) {
            return true
        }
        if (-1 == netHook.netInfo) {
            return false
        }
        longLink.makeSureConnected()
        return 2 == longLink.connectStatus
    }
}
