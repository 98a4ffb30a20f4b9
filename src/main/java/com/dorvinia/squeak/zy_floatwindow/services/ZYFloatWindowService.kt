package com.dorvinia.squeak.zy_floatwindow.services

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import com.dorvinia.squeak.zy_floatwindow.controller.FloatWindowState
import com.dorvinia.squeak.zy_floatwindow.view.ZYFloatView

/**
 * Keeps the voice room's floating window while it runs: starting it builds and shows the window (once),
 * stopping it dismisses the window; a screen change moves the window back on screen.
 */
class ZYFloatWindowService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!FloatWindowState.isWindowShown()) {
            val size = (FLOAT_VIEW_SIZE_DP * resources.displayMetrics.density).toInt()
            FloatWindowState.newBuilder()
                .size(size, size)
                .floatView(ZYFloatView(this))
                .create()
            FloatWindowState.peekCurrentWindow()?.show()
        }
        return START_NOT_STICKY
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FloatWindowState.peekCurrentWindow()?.updateByScreenChange()
    }

    override fun onDestroy() {
        FloatWindowState.dismissWindow()
        super.onDestroy()
    }

    companion object {
        private const val FLOAT_VIEW_SIZE_DP = 64
    }
}
