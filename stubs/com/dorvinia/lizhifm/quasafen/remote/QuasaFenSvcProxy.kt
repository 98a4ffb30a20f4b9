package com.dorvinia.lizhifm.quasafen.remote

import android.content.Context
import com.dorvinia.lizhifm.quasafen.conf.QuasaFenConfBuilder
import com.dorvinia.lizhifm.quasafen.proxycheck.ProxyConnectKey
import com.dorvinia.lizhifm.quasafen.proxycheck.ProxyConnectResult
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the QuasaFen long-link engine's client proxy (the native service that carries the
 * app's protobuf requests to its servers, which can't be had here). Written from its callers.
 *
 * send() numbers the task, asks it for its request bytes and hands op and bytes to [backend]
 * (set by the back-end stand-in); the answer goes back through buf2Resp and the task ends with
 * errType 0. With no back end, or when it answers null, the task ends as a request that found no
 * network (errType 3, errCode 4, RequestResponse's codes). A cancelled task gets no end call.
 * start() "connects" when a back end is set: it asks the auth handler to authenticate and tells
 * the state listener 2 (connected); the back end hands server pushes to push().
 */
object QuasaFenSvcProxy {

    /** The back end: op code and request body in, response body out (null: no answer). */
    @JvmStatic
    @Volatile
    var backend: ((op: Int, body: ByteArray) -> ByteArray?)? = null

    private val seq = AtomicInteger(0)
    private val running = ConcurrentHashMap<Int, AbstractTaskWrapper>()
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "QuasaFenSvcProxy").apply { isDaemon = true } }

    @Volatile
    var isForeground: Boolean = true
        private set

    @Volatile
    var authStatus: Int = 0
        private set

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    var conf: QuasaFenConfBuilder? = null
        private set

    @Volatile
    private var authHandler: IAuthHandler? = null

    @Volatile
    private var netStateListener: INetStateListener? = null

    @Volatile
    private var pushHandler: IPushHandler? = null

    /** Told of weak-network changes (WeakNetworkLogic); nobody in the app sets one yet. */
    @JvmStatic
    @Volatile
    var mWeakNetWorkListener: IWeakNetWorkListener? = null

    @JvmStatic
    fun init(context: Context, conf: QuasaFenConfBuilder?) {
        this.context = context.applicationContext ?: context
        if (conf != null) this.conf = conf
    }

    @JvmStatic
    fun setAuthHandler(handler: IAuthHandler?) {
        authHandler = handler
    }

    @JvmStatic
    fun setNetStateListener(listener: INetStateListener?) {
        netStateListener = listener
    }

    @JvmStatic
    fun setPushHandler(handler: IPushHandler?) {
        pushHandler = handler
    }

    /** Connects to the back end, if one is set: authentication first, then state 2 (connected). */
    @JvmStatic
    fun start() {
        worker.execute {
            if (backend == null) return@execute
            authHandler?.doAuth(authStatus != 2)
            netStateListener?.onNetState(2, "connected")
        }
    }

    /** A server push from the back end, handed to the push handler. */
    @JvmStatic
    fun push(cmdId: Int, body: ByteArray?) {
        pushHandler?.process(PushMessage(cmdId, body))
    }

    @JvmStatic
    fun send(task: AbstractTaskWrapper) {
        val taskId = seq.incrementAndGet()
        task.properties.putInt("taskId", taskId)
        running[taskId] = task
        worker.execute { run(taskId, task) }
    }

    private fun run(taskId: Int, task: AbstractTaskWrapper) {
        if (running[taskId] !== task) return
        var errType = 3
        var errCode = 4
        try {
            val body = task.req2Buf(taskId)
            val resp = backend?.invoke(task.op, body)
            if (resp != null) {
                val rc = task.buf2Resp(taskId, resp, 0, resp.size)
                errType = if (rc == 0) 0 else 4
                errCode = rc
            }
        } catch (e: Exception) {
            errType = 5
            errCode = -1
        }
        if (running.remove(taskId) === task) {
            task.onTaskEnd(taskId, errType, errCode)
        }
    }

    @JvmStatic
    fun cancel(task: AbstractTaskWrapper) {
        running.remove(task.taskId)
    }

    /** Drops every running task; none of them gets an end call. */
    @JvmStatic
    fun reset() {
        running.clear()
    }

    /** After a server switch: the stand-in caches no proxy address, so it drops the running tasks as reset does. */
    @JvmStatic
    fun cleanProxyCache() {
        reset()
    }

    @JvmStatic
    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }

    /** 0 unknown, 2 logged in, 3 logged out (as the session code sets it). */
    @JvmStatic
    fun setAuthStatus(status: Int) {
        authStatus = status
    }

    @Volatile
    private var proxyConnectFinish: IProxyConnectFinish? = null

    /** The app proxies the engine would check; the stand-in knows none. */
    @JvmStatic
    fun getProxyListSize(): Int = 0

    @JvmStatic
    fun setProxyConnectFinish(finish: IProxyConnectFinish?) {
        proxyConnectFinish = finish
    }

    /** The proxy check (network diagnosis): with no proxies to try it is finished at once. */
    @JvmStatic
    fun startProxyConnect() {
        proxyConnectFinish?.proxyConnectFinish()
    }

    @JvmStatic
    fun cancleProxyCheck() {
        proxyConnectFinish = null
    }

    /** The proxy check's results by proxy; none here. */
    @JvmStatic
    fun getHCAddressList(): MutableMap<ProxyConnectKey, ProxyConnectResult> = HashMap()

    /** The engine's http-dns answers ("url/path" to addresses); none here. */
    @JvmStatic
    fun getDNSResolveMap(): MutableMap<String, Array<InetAddress>> = HashMap()
}
