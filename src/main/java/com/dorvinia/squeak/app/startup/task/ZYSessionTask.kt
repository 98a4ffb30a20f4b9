package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.NetworkManager
import taskmanger.lizhifm.yibasan.com.alpha.Task

class ZYSessionTask : Task(TAG) {
    companion object {
        const val TAG = "ZYSessionTask"
    }

    override fun run() {
        // Sets up the network session when the task runs.
        NetworkManager.initSession()
        // the long link's engine starts with the app's auth handler, which answers from the session set up above
        NetworkManager.initNetwork(ApplicationContext.getContext())
    }
}
