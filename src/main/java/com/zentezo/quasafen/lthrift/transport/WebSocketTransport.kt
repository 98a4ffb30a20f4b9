/*
 * Sends string requests to a server over WebSocket connections that WebSocketManager supplies per
 * app id, and routes each asynchronous reply back to the caller that sent it. sendString saves a
 * RequestInfo under its task id, wraps path, header and payload in one JSON object, and then gets
 * a connection and sends the object on a coroutine. When a reply arrives, onMessage reads the task
 * id from the reply's client-seq header, removes the matching entry and calls success or failure
 * on its callback. The connection callbacks for open, close and failure only post stat events,
 * apart from onOpen, which also marks pending requests.
 */
package com.zentezo.quasafen.lthrift.transport

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zentezo.quasafen.dispatchcenter.DispatchLogic
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.utils.CoroutineUtils
import com.zentezo.quasafen.lthrift.utils.GsonHelper
import com.zentezo.quasafen.lthrift.utils.LThriftConstants
import com.zentezo.quasafen.lthrift.websocket.ConnectStatus
import com.zentezo.quasafen.lthrift.websocket.ConnectionListener
import com.zentezo.quasafen.lthrift.websocket.ConnectionObserver
import com.zentezo.quasafen.lthrift.websocket.WSConnection
import com.zentezo.quasafen.lthrift.websocket.WebSocketManager
import com.dorvinia.socket.network.http.OkHttpManager
import com.dorvinia.socket.network.util.LogUtils
import com.dorvinia.socket.network.util.RDStatUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class WebSocketTransport(override val coroutineContext: CoroutineContext) : CoroutineScope,
    LTransport, ConnectionListener {
    private val TAG = LThriftConstants.tagPrefix + ".WebSocketTransport"
    /**
     * Requests that are waiting for a reply, keyed by task id. An entry is removed either when its
     * reply arrives or when the connection cannot be obtained, and ConcurrentHashMap.remove hands
     * a given entry to one caller only.
     */
    private val reqInfoMap: ConcurrentMap<Long, RequestInfo> = ConcurrentHashMap()

    /**
     * Uses the shared coroutine context from CoroutineUtils.
     */
    constructor() : this(CoroutineUtils.getContext())

    fun addConnObserver(appId:String,observer: ConnectionObserver){
        WebSocketManager.addConnObserver(appId,observer)
    }
    fun removeConnObserver(appId: String, observer: ConnectionObserver?=null){
        WebSocketManager.removeConnObserver(appId,observer)
    }
    /**
     * A null appId is looked up as the empty string.
     */
    fun getConnectStatus(appId:String?):ConnectStatus?{
        return WebSocketManager.getConnectStatus(appId?:"")
    }

    override fun connect(
        appId: String?,
        urls: List<String>?,
        connectCallback: LTransport.ConnectCallback?
    ) {
        // The checks run inside the coroutine, so a null or empty appId or urls returns without
        // ever calling connectCallback.
        launch {
            if (appId.isNullOrEmpty()) {
                return@launch
            }
            if (urls.isNullOrEmpty()) {
                return@launch
            }
            val wsConn = WebSocketManager.getWSConnection(
                appId,
                urls,
                OkHttpManager.okHttpClient,
                this@WebSocketTransport
            )
            // A null connection is reported as IDL and a non-null one as CONNECTED. DispatchLogic
            // receives code 200 for a connection and CONNECT_FAIL for none.
            val status = if(wsConn==null) ConnectStatus.IDL else ConnectStatus.CONNECTED
            connectCallback?.onConnectStatusChanged(status)
            DispatchLogic.onTaskEvent(wsConn != null, appId, urls, if (wsConn != null) 200 else ITException.CONNECT_FAIL)
        }
    }

    override fun sendBytes(
        taskId: Long,
        appId: String?,
        urls: List<String>,
        path: String?,
        header: Map<String, String>?,
        data: ByteArray?,
        callback: LTransport.Callback?
    ) {
    }

    override fun sendString(
        taskId: Long,
        appId: String?,
        urls: List<String>,
        path: String?,
        header: Map<String, String>?,
        data: String?,
        callback: LTransport.Callback?
    ) {
        LogUtils.debug(TAG, "sendString() taskId=$taskId, appId=$appId, path=$path")
        // This check runs before anything is stored, so a request with no urls fails at once and
        // leaves no entry in reqInfoMap.
        if(urls.isEmpty()){
            callback?.onFail(taskId,"",ITException.HOST_EMPTY_EXCEPTION,"webSocket url is empty, check your configure!")
            return
        }
        val reqInfo = RequestInfo(
            taskId,
            appId,
            path,
            header?.size,
            data?.length?.toLong(),
            System.currentTimeMillis(),
            callback
        )
        // The entry is saved before the coroutine sends anything, so onMessage can find it by task
        // id when the reply arrives.
        reqInfoMap[taskId] = reqInfo
        val json = JsonObject()
        json.addProperty("path", path)
        // A null header map is sent as an empty JSON object.
        json.add("header", JsonParser().parse(GsonHelper.gson.toJson(header ?: emptyMap<String, String>())).asJsonObject)
        // The data string has to be the text of a JSON object, because the parsed value is read as
        // a JsonObject.
        json.add("payload", JsonParser().parse(data).asJsonObject)

        launch {
            val webSocketConn = WebSocketManager.getWSConnection(
                appId?:"",
                urls,
                OkHttpManager.okHttpClient,
                this@WebSocketTransport
            )
            if (webSocketConn != null) {
                webSocketConn.send(json.toString())
            } else {
                // Removing the entry here means that this failure callback and onMessage cannot
                // both report the same task. urls[0] exists because the empty case already
                // returned earlier.
                val requestInfo = reqInfoMap.remove(taskId)
                if (requestInfo != null) {
                    requestInfo.callback?.onFail(
                        requestInfo.taskId,
                        urls[0],
                        ITException.CONNECT_FAIL,
                        "webSocket connect fail"
                    )
                }
            }
        }
    }

    override fun cancel(taskId: Long) {
    }

    override fun onOpen(connection: WSConnection?, response: Response?) {
        connection?.apply {
            reqInfoMap.values.forEach {
                // Pending requests whose appId equals the connection's url get isReuse set to
                // false. That flag is later sent with the end-of-request stat in onMessage.
                if(this.url == it.appId){
                    it.isReuse = false
                }
            }
            RDStatUtils.postEventWebSocketConn(
                connection.protocol,
                connection.connectTimeout,
                if(connection.webSocket ==null)1 else 0,
                1,
                "",
                connection.connectTimeout
            )
        }
    }

    override fun onMessage(connection: WSConnection?, text: String?) {
        // These defaults remain if the text is not valid JSON or a field is missing. For example,
        // a reply without a header keeps clientSeq at 0, so it matches only a request that was
        // stored under task id 0, and status stays -1.
        var excludeBody = ""
        var clientSeq: Long = 0
        var status = -1
        try {
            val jsonObject = JSONObject(text)

            if (jsonObject.has("status")) {
                status = jsonObject.getInt("status")
            }
            if (jsonObject.has("header")) {
                val header = jsonObject.getJSONObject("header")
                if (header.has("client-seq")) {
                    clientSeq = header.getString("client-seq").toLong()
                }
            }
            if (jsonObject.has("payload")) {
                excludeBody = jsonObject.getString("payload")
            }
        } catch (e: JSONException) {
            LogUtils.error(TAG, e.message)
        }
        // Removing the entry makes any later reply with the same client-seq find nothing, so that
        // reply is only logged.
        val reqInfo = reqInfoMap.remove(clientSeq)
        LogUtils.debug(
            TAG,
            "onMessage() taskId=$clientSeq, status=$status, appId=${connection?.url}, path=${reqInfo?.path}"
        )
        reqInfo?.apply {
            val callback = this.callback
            // Any status other than 200 goes to onFail, including -1 when the reply had no status
            // field, with the payload text as the message.
            if (status != 200) {
                callback?.onFail(clientSeq, connection?.protocol, status, excludeBody)
            } else {
                callback?.onSuccess(
                    clientSeq,
                    connection?.protocol,
                    excludeBody.toByteArray()
                )
            }
            // The duration is measured from reqStartTime, which sendString set. The response size
            // is the UTF-8 byte count of the payload, so "héllo" counts as 6.
            RDStatUtils.postEventWebSocketEnd(
                clientSeq,
                connection?.protocol,
                this.path,
                System.currentTimeMillis() - this.reqStartTime,
                status,
                this.isReuse,
                this.bodySize,
                excludeBody.toByteArray().size.toLong()
            )
        }
    }

    override fun onClosed(
        connection: WSConnection?,
        code: Int,
        reason: String?
    ) {
        connection?.apply {
            // Posts a close event with 2 in the slot where onFailure passes 1. The message carries
            // the close code and reason, and the time is measured from the connection's
            // sendTimeout.
            RDStatUtils.postEventWebSocketConn(
                connection.protocol,
                connection.connectTimeout,
                2,
                1,
                "code:${code}, reason:${reason}",
                System.currentTimeMillis() - connection.sendTimeout
            )
        }
    }

    override fun onFailure(
        connection: WSConnection?,
        t: Throwable?,
        response: Response?
    ) {
        connection?.apply {
            // Posts a failure event that carries the throwable's message, which may be null, and
            // is timed from sendTimeout in the same way as onClosed.
            RDStatUtils.postEventWebSocketConn(
                connection.protocol,
                connection.connectTimeout,
                1,
                1,
                t?.message,
                System.currentTimeMillis() - connection.sendTimeout
            )
        }
    }
}
