package com.zentezo.quasafen.lthrift.websocket

import com.zentezo.quasafen.configure.ConfigCenter
import com.zentezo.quasafen.lthrift.utils.CoroutineUtils
import com.zentezo.quasafen.lthrift.utils.LThriftConstants
import com.dorvinia.socket.network.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.ByteString
import kotlin.coroutines.CoroutineContext

object WebSocketManager : ConnectionListener, CoroutineScope {

    private val TAG = LThriftConstants.tagPrefix + ".WebSocketManager"

    // 保存所有监听器
    private val listenerSet = mutableSetOf<ConnectionListener>()

    // 连接状态
    private val connStatusMap = mutableMapOf<String, ConnectStatus>()

    // 连接状态监听器
    private val statusObserver = mutableMapOf<String, MutableSet<ConnectionObserver>>()

    // 互斥锁
    private val mutexMap = mutableMapOf<String, Mutex>()

    /**
     * 状态检测包括:
     * 1. IDL
     * 2. DISCONNECT
     */
    private fun checkStatusChange(appId: String, status: ConnectStatus) {
        when (status) {
            ConnectStatus.DISCONNECT -> {
                val connCount = WebSocketPool.getConnectionCount(appId)
                // Only a CONNECTED appId with no cached connection left moves to DISCONNECT, so
                // closing one of several parallel connections changes nothing.
                if (connCount == 0 && connStatusMap[appId] == ConnectStatus.CONNECTED) {
                    connStatusMap[appId] = status
                    statusObserver[appId]?.forEach {
                        it.onConnectStatusChanged(status)
                    }
                }
            }
            ConnectStatus.IDL -> {
                val connCount = WebSocketPool.getConnectionCount(appId)
                if (connCount == 0 && connStatusMap[appId] == ConnectStatus.DISCONNECT) {
                    connStatusMap[appId] = status
                    statusObserver[appId]?.forEach {
                        it.onConnectStatusChanged(status)
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * One mutex per appId, so creating a connection for one appId never blocks callers of another.
     */
    private fun getMutex(appId: String): Mutex {
        return mutexMap[appId] ?: kotlin.run {
            Mutex().also { mutexMap[appId] = it }
        }
    }

    /**
     * 判断是否并行连接
     */
    private fun isParallel(): Boolean {
        // A missing config or idl section means serial mode; parallel mode only when racingType is
        // 1.
        return ConfigCenter.getConfigBean()?.idl?.run {
            racingType == 1
        } ?: false
    }

    private fun notifyStatusChange(appId: String, status: ConnectStatus) {
        connStatusMap[appId] = status
        statusObserver[appId]?.forEach {
            it.onConnectStatusChanged(status)
        }
    }

    fun addConnObserver(appId: String, observer: ConnectionObserver) {
        // The first observer for an appId creates an insertion-ordered set, so observers are
        // notified in the order they were added.
        statusObserver[appId]?.add(observer) ?: kotlin.run {
            statusObserver[appId] = linkedSetOf(observer)
        }
    }

    private suspend fun createConnection(
        appId: String,
        urls: List<String>? = null,
        client: OkHttpClient
    ): WSConnection? {
        var urlList = urls
        // Urls passed by the caller win; the cached urls for the appId are only a fallback when
        // none are given.
        if (urlList.isNullOrEmpty()) {
            urlList = WebSocketPool.getAppUrls(appId)
        }
        // 检测 urls
        if (urlList.isNullOrEmpty()) {
            LogUtils.error(TAG, "urls is empty!!!")
            return null
        }

        LogUtils.info(TAG, "createConnection() appId=$appId, urlList=$urlList")

        // Observers hear CONNECTING before any attempt starts, even if every url later fails.
        notifyStatusChange(appId, ConnectStatus.CONNECTING)

        var conn: WSConnection? = null
        if (!isParallel()) {
            // 串行模式，单连接，根据策略依次连接
            conn = serialConnect(appId, urlList, client)
        } else {
            // 并行模式，多连接，多个连接连接成功
            conn = WebSocketConnector().parallelConnect(appId, urlList, client, this)
        }

        // A failed attempt goes straight back to IDL, not DISCONNECT, since no connection was ever
        // made.
        notifyStatusChange(appId, if (conn != null) ConnectStatus.CONNECTED else ConnectStatus.IDL)

        return conn
    }

    fun getConnectStatus(appId: String): ConnectStatus {
        // An appId with no recorded status reports IDL.
        return connStatusMap[appId] ?: ConnectStatus.IDL
    }

    override val coroutineContext: CoroutineContext
        get() = CoroutineUtils.getContext()

    suspend fun getWSConnection(
        appId: String,
        urls: List<String>? = null,
        client: OkHttpClient,
        listener: ConnectionListener?
    ): WSConnection? {
        if (listener != null) {
            // Listeners are kept in a set, so passing the same listener on every call registers it
            // only once.
            listenerSet.add(listener)
        }
        // 根据 appId 查询缓存
        var conn = WebSocketPool.getFirstConnection(appId)
        if (conn == null) {
            // 缓存无连接，根据 appId 创建连接
            getMutex(appId).withLock {
                // Checked again under the lock: a caller that waited on the mutex finds the
                // connection an earlier holder created and does not open a second one.
                conn = WebSocketPool.getFirstConnection(appId)
                if (conn == null) {
                    conn = createConnection(appId, urls, client)
                }
            }
        }
        LogUtils.info(
            TAG,
            "getWSConnection() ${if (conn != null) "success" else "fail"}, appId=$appId, conn.url=${conn?.protocol}"
        )
        return conn
    }

    fun removeConnObserver(appId: String, observer: ConnectionObserver? = null) {
        // A null observer drops every observer of the appId at once.
        if (observer == null) {
            statusObserver.remove(appId)
        } else {
            statusObserver[appId]?.remove(observer)
        }
    }

    fun removeListener(listener: ConnectionListener): Boolean {
        return listenerSet.remove(listener)
    }

    internal suspend fun serialConnect(
        appId: String,
        urls: List<String>? = null,
        client: OkHttpClient
    ): WSConnection? {
        var connection: WSConnection? = null
        LogUtils.info(TAG, "serialConnect() appId=$appId, urls=$urls")
        if (urls.isNullOrEmpty()) {
            LogUtils.warn(TAG, "serialConnect() urls is empty!!!")
            return connection
        }
        val urlList = ArrayList<String>(urls)
        // 依次尝试，已尝试的地址从列表中移除
        val iterator = urlList.iterator()
        while (iterator.hasNext()) {
            val url = iterator.next()
            connection = WebSocketConnector().syncConnect(appId, url, client, this)
            // The tried url is removed whether or not it connected, so the background loop below
            // gets only the untried rest; after a full failure it gets nothing.
            iterator.remove()
            if (connection != null) {
                break
            }
        }
        // 剩余地址在后台继续连接
        launch {
            for (url in urlList) {
                LogUtils.debug(
                    TAG,
                    "serialConnect() try connect other url. appId=$appId, url=$url"
                )
                WebSocketConnector().syncConnect(appId, url, client, WebSocketManager)
            }
        }
        LogUtils.debug(
            TAG,
            "serialConnect() return connection. appId=$appId, url=${connection?.protocol}"
        )
        return connection
    }

    /**
     * 连接被关闭时
     */
    override fun onClosed(connection: WSConnection?, code: Int, reason: String?) {
        LogUtils.debug(TAG, "webSocket onClosed code:$code,reason:$reason")
        connection?.let {
            // Connections are cached and looked up by their url property, which getWSConnection
            // and createConnection treat as the appId; a null url falls back to an empty-string
            // key.
            WebSocketPool.removeConnection2(it.url ?: "", it)
            // DISCONNECT is checked before IDL on purpose: the IDL branch only fires from
            // DISCONNECT, so with zero cached connections a CONNECTED appId steps through
            // DISCONNECT to IDL and observers see both changes in order.
            checkStatusChange(it.url ?: "", ConnectStatus.DISCONNECT)
            checkStatusChange(it.url ?: "", ConnectStatus.IDL)
        }
        listenerSet.forEach {
            it.onClosed(connection, code, reason)
        }
    }

    /**
     * 当准备关闭连接时
     */
    override fun onClosing(connection: WSConnection?, code: Int, reason: String?) {
        LogUtils.debug(TAG, "webSocket onClosing")
        listenerSet.forEach {
            it.onClosing(connection, code, reason)
        }
    }

    /**
     * 当连接失败时
     */
    override fun onFailure(connection: WSConnection?, throwable: Throwable?, response: Response?) {
        LogUtils.debug(
            TAG,
            "webSocket onFailure code:${response?.code()}, throwable=${throwable?.message}. appId=${connection?.url}, url=${connection?.protocol}"
        )
        connection?.let {
            WebSocketPool.removeConnection2(it.url ?: "", it)
            checkStatusChange(it.url ?: "", ConnectStatus.DISCONNECT)
            checkStatusChange(it.url ?: "", ConnectStatus.IDL)
        }
        listenerSet.forEach {
            it.onFailure(connection, throwable, response)
        }
    }

    /**
     * 收到消息
     */
    override fun onMessage(connection: WSConnection?, text: String?) {
        LogUtils.debug(TAG, "webSocket onMessage text：$text")
        connection?.let {
            WebSocketPool.eliminateSlowConnection(it.url ?: "", it)
        }
        listenerSet.forEach {
            it.onMessage(connection, text)
        }
    }

    override fun onOpen(connection: WSConnection?, response: Response?) {
        LogUtils.info(
            TAG,
            "webSocket onOpen. code=${response?.code()}, url=${connection?.protocol}, connCost=${connection?.connectTimeout}"
        )
        connection?.run {
            // Only connections that hold a live webSocket are put in the cache.
            if (webSocket != null) {
                WebSocketPool.addConnection(url ?: "", this)
                WebSocketPool.eliminateSlowConnection(url ?: "", this)
            }
        }
        listenerSet.forEach {
            it.onOpen(connection, response)
        }
    }

    /**
     * 收到二进制消息
     */
    override fun onMessage(connection: WSConnection?, bytes: ByteString?) {
        LogUtils.debug(TAG, "webSocket onMessage bytes")

        // The cache entry is refreshed only when the connection's queue is empty; a connection
        // with queued items keeps its previous cache state.
        connection?.takeIf { it.queueSize() == 0L }?.let {
            WebSocketPool.eliminateSlowConnection(it.url ?: "", it)
        }
        listenerSet.forEach {
            it.onMessage(connection, bytes)
        }
    }
}
