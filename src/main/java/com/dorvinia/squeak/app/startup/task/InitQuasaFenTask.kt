package com.dorvinia.squeak.app.startup.task

import android.content.Context
import com.zentezo.quasafen.lthrift.ITClient
import com.dorvinia.lizhifm.quasafen.conf.QuasaFenConf
import com.dorvinia.lizhifm.quasafen.conf.QuasaFenConfBuilder
import com.dorvinia.lizhifm.quasafen.conf.QuasaFenModule
import com.dorvinia.lizhifm.quasafen.remote.INetStateListener
import com.dorvinia.lizhifm.quasafen.remote.IPushHandler
import com.dorvinia.lizhifm.quasafen.remote.PushMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.SessionDBHelper
import com.dorvinia.squeak.boot.PushHandler
import com.dorvinia.squeak.common.base.network.LThriftyInterceptor
import com.dorvinia.squeak.common.base.network.createHeader
import com.dorvinia.squeak.guild.event.GuildSyncEvent
import com.dorvinia.squeak.im.base.manager.UserHeartbeatManager
import com.dorvinia.squeak.models.CodeStrings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * Startup task that configures the QuasaFen long link, the push handler and the global client
 * headers.
 */
class InitQuasaFenTask : Task(TAG) {

    companion object {
        const val TAG: String = "InitQuasaFenTask"
    }

    /**
     * The config is built outside the try block, so errors while reading the session, device id or
     * code strings are not caught here; only the init and client setup calls are guarded.
     */
    override fun run() {
        val longLinkOps: Array<String> = CodeStrings.getCodeStrings()
        val session: SessionDBHelper? = LzSession.getSession()
        // Falls back to an empty key when there is no session helper or it holds no session, so a
        // start without a session still builds a usable config.
        val sessionKey: String = if (session != null && session.hasSession()) session.getValue(14, "") else ""
        val conf = QuasaFenConfBuilder.Builder()
            .setAppId(0 /* QuasaFen app id */)
            .setDeviceId(MobileUtils.getDeviceId())
            .setSessionKey(sessionKey)
            .setLongLinkOps(longLinkOps)
            .setPushHandler(getZYPushHandler())
            .setNetStateListener(getZYNetStateListener())
            .build()
        try {
            val context: Context = ApplicationContext.getContext()
            // Init runs before the global ITClient header provider and interceptor are set; if it
            // throws, both of those calls are skipped.
            QuasaFenConf.init(context, conf, QuasaFenModule.Builder().all().build())
            ITClient.globalHeaderProvider(createHeader())
            ITClient.globalInterceptors(LThriftyInterceptor())
        } catch (e: Exception) {
            // The exception is only logged and not rethrown, so the task finishes normally even
            // when the long link was never initialised.
            Logz.tag(TAG).e(e.message)
        }
    }

    private fun getZYPushHandler(): IPushHandler {
        return object : IPushHandler {
            override fun process(message: PushMessage) {
                // Each push is passed on unchanged as its command id and buffer; this wrapper does
                // no filtering of its own.
                PushHandler.dispatch(message.cmdId, message.buffer)
            }
        }
    }

    private fun getZYNetStateListener(): INetStateListener {
        return object : INetStateListener {
            override fun onNetState(state: Int, msg: String?) {
                // Every state change is logged, but only state 2 leads to further work.
                Logz.tag(TAG).d("getZYNetStateListener state:$state")
                // On state 2, send a heartbeat and then trigger the guild sync
                if (state == 2) {
                    // The coroutine runs on GlobalScope, so nothing here cancels it. The heartbeat
                    // request runs first, and the guild sync event is posted only after it returns
                    // without throwing.
                    GlobalScope.launch {
                        UserHeartbeatManager.requestUserHeartbeatPolling()
                        GuildSyncEvent.post()
                    }
                }
            }
        }
    }
}
