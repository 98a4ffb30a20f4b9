package com.dorvinia.squeak.app.startup.task

import com.dorvinia.squeak.NetworkManager
import taskmanger.lizhifm.yibasan.com.alpha.Task

class ZYSessionTask : Task(TAG) {
    companion object {
        const val TAG = "ZYSessionTask"
    }

    override fun run() {
        // Sets up the network session when the task runs.
        NetworkManager.initSession()
    }
}
