/*
 * Keeps the app logged in to the IM5 SDK. init registers the custom message types, the auth-status
 * listener, the push listener and a conversation observer. connectService then logs in with a
 * token cached for the session uid, or fetches a token from the server. Login attempts are counted
 * in connectRetryCount and capped at three; a LOGINED or KICKOUT status, logout or
 * retryRequestToken resets the count. A failed login, SESSION_INVALID or TOKEN_INVALID asks the
 * server for a fresh token with force = true, and requestingToken blocks a second token request
 * while one is running.
 */
package com.dorvinia.squeak.im.agent

import android.content.Context
import android.text.TextUtils
import com.zentezo.im5.sdk.IM5Client
import com.zentezo.im5.sdk.auth.AuthCallback
import com.zentezo.im5.sdk.auth.AuthResult
import com.zentezo.im5.sdk.auth.AuthStatus
import com.zentezo.im5.sdk.auth.login.IM5LoginInfo
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.conversation.IConversation
import com.zentezo.im5.sdk.core.IM5Configure
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.IM5MsgContent
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.common.base.event.sticky.AuthStatusPreference
import com.dorvinia.squeak.common.base.event.sticky.IntStickyEvent
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao
import com.dorvinia.squeak.im.base.utils.ConversationUtils
import com.dorvinia.squeak.im.filter.SystemMessageFilter
import com.dorvinia.squeak.im.im5.excutor.PushFilterChain
import com.dorvinia.squeak.im.im5.listener.IM5MessageListener
import com.dorvinia.squeak.im.im5.listener.IMHandleObserver
import com.dorvinia.squeak.im.network.IMSceneWrapper
import com.dorvinia.squeak.im.im5.bean.content.*
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

object IMAgentManager {
    private const val TAG = "IMAgentManager"

    /**
     * Counts the login calls made since the last reset. connectIm5 refuses to log in once the
     * count reaches 3, so three failed logins in a row end the chain of token request and
     * reconnect until something resets it.
     */
    private var connectRetryCount = 0
    /**
     * Set while a token request is running. TokenRequestObserver clears it in onFailed, onSucceed
     * and onComplete so that later requests are not blocked.
     */
    private var requestingToken = false
    /**
     * A single listener instance, registered once in init, that reacts to every auth status change
     * from the SDK.
     */
    private val connectListener = ConnectListener()

    /**
     * IM5Client.init runs first so that the getInstance() calls later in this method act on the
     * configured client.
     */
    fun init(context: Context, configure: IM5Configure) {
        IM5Client.init(context, configure)
        listOf(ZYIMChannelSourceMessage::class.java, ZYIMVideoMessage::class.java, ZYIMFileMessage::class.java, ZYIMInSiteMessage::class.java, ZYIMMDTextMessage::class.java, ZYIMSysNotifyMessage::class.java, ZYIMGifMessage::class.java).forEach { registerMsgType(it) }
        registerAuthObserver(connectListener)
        // the SDK's pushed messages go to the app's listener, which hands them to the registered filters and executors
        IM5Client.getInstance().addPushMsgObserver(IM5MessageListener.getInstance())
        // the SDK's changed conversations are kept as the conversation list's rows, as RongYun's messages are
        ConversationManager.addConversationsObserver2(object : IMHandleObserver<List<IConversation>> {
            override fun onEvent(list: List<IConversation>?) {
                // A null list is ignored; otherwise each conversation is converted and written
                // through replaceConversation, one at a time.
                list?.forEach { ConversationDao.getInstance().replaceConversation(ConversationUtils.from(it)) }
            }
        })
    }

    fun registerMsgType(msgContentClass: Class<out IM5MsgContent>) {
        IM5Client.getInstance().registerMsgType(msgContentClass)
    }

    fun addPushMsgObserver(observer: IM5Observer<List<IMessage>>) {
        IM5Client.getInstance().addPushMsgObserver(observer)
    }

    private fun registerAuthObserver(observer: IM5Observer<AuthResult>) {
        IM5Client.getInstance().addAuthStatusObserver(observer)
    }

    fun registerExecutor(executor: PushFilterChain) {
        IM5MessageListener.getInstance().addPushExecutor(executor)
    }

    fun addFilter(filter: SystemMessageFilter) {
        IM5MessageListener.getInstance().addReceiveFilter(filter)
    }

    fun removeExecutor(executor: PushFilterChain) {
        IM5MessageListener.getInstance().removePushExecutor(executor)
    }

    fun removeFilter(filter: SystemMessageFilter) {
        IM5MessageListener.getInstance().removeReceiveFilter(filter)
    }

    /**
     * Does nothing without a positive session uid. A cached token goes straight to login; without
     * one, a non-forced token request is made, and it is retried once with force = true on failure
     * or an empty token.
     */
    fun connectService() {
        val session = ZySessionDbHelper.getSession()
        val sessionUid = session.sessionUid
        if (sessionUid > 0) {
            // The token is cached per user, so uid 42 reads the key IM_IM5_TOKEN_42 and another
            // account reads a different key.
            val token = AppPreferences.getStringValue("IM_IM5_TOKEN_" + sessionUid)
            Logz.tag(TAG).i("connectService token=%s,sessionUid=%s", maskToken(token), sessionUid)
            when {
                // token!! holds here because isEmpty returned false, which rules out null.
                !TextUtils.isEmpty(token) -> connectIm5(token!!, ConnectCallback())
                sessionUid > 0 -> requestTokenAndConnect(false)
            }
        }
    }

    fun stopListener() {
        IM5MessageListener.getInstance().release()
    }

    fun startListener() {
        IM5MessageListener.getInstance().resume()
    }

    fun getAuthStatus(): AuthStatus {
        return IM5Client.getInstance().currentAuthStatus
    }

    /**
     * The retry count is reset first so that the next login after logout starts with three fresh
     * attempts.
     */
    fun logout() {
        connectRetryCount = 0
        IM5Client.getInstance().logout(null)
    }

    // 日志中隐藏token内容
    private fun maskToken(token: String?): String {
        return if (token.isNullOrEmpty()) "" else "***"
    }

    /**
     * Logs in with the current session uid as accid. Every call, even one that finds no session,
     * uses up one of the three attempts, and a fourth call returns without logging in or calling
     * back.
     */
    private fun connectIm5(token: String, callback: AuthCallback) {
        Logz.tag(TAG).i("connect im5 connectRetryCount = %s, token = %s", connectRetryCount, maskToken(token))
        if (connectRetryCount >= 3) return
        connectRetryCount++

        val session = ZySessionDbHelper.getSession()
        if (session != null) {
            val accid = session.sessionUid.toString()
            val builder = IM5LoginInfo.Builder()
            builder.setToken(token)
            builder.setAccid(accid)
            IM5Client.getInstance().login(builder.build(), callback)
        }
    }

    /**
     * Sends the RongYun token request with the given force flag and a 30-second timeout, and
     * TokenRequestObserver handles the result. The default is force = true; only connectService
     * passes false.
     */
    private fun requestTokenAndConnect(force: Boolean = true) {
        Logz.tag(TAG).i("requestTokenAndConnect force=%s", force)
        val session = ZySessionDbHelper.getSession()
        if (session.sessionUid <= 0) return
        // Only one request runs at a time, so a second caller just returns and its force flag is
        // dropped.
        if (requestingToken) {
            Logz.tag(TAG).i("requesting token ,but it call requestTokenAndConnect")
            return
        }
        requestingToken = true
        IMSceneWrapper.getInstance()
            .sendITRequestRongYunTokenScene(force)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribe(TokenRequestObserver(force))
    }

    /**
     * Does nothing while already logged in or logging in. Otherwise it resets the attempt count
     * and forces a new token, so callers can restart the chain after all three attempts are used
     * up.
     */
    fun retryRequestToken() {
        Logz.tag(TAG).i("retry request token. currentAuthStatus = ${IM5Client.getInstance().currentAuthStatus}")
        if (IM5Client.getInstance().currentAuthStatus == AuthStatus.LOGINED ||
            IM5Client.getInstance().currentAuthStatus == AuthStatus.LOGINING
        )
            return
        connectRetryCount = 0
        requestTokenAndConnect()
    }

    /**
     * force records whether this request was already the forced one, so a non-forced request gets
     * at most one forced follow-up.
     */
    class TokenRequestObserver(private val force: Boolean) :
        SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRongYunToken>>() {
        override fun onFailed(e: BaseSceneWrapper.SceneException) {
            Logz.tag(TAG).i("requestTokenAndConnect onFailed")
            super.onFailed(e)
            // Cleared before the retry below; otherwise requestTokenAndConnect would still see the
            // flag set and return at once.
            requestingToken = false
            if (!force) {
                requestTokenAndConnect(true)
            }
        }

        override fun onSucceed(result: SceneResult<ZYIMBusinessPtlbuf.ResponseRongYunToken>?) {
            // Cleared first so that the forced follow-up request below is not blocked by the
            // guard.
            requestingToken = false
            // A missing result or response stops here with no retry, even for a non-forced
            // request.
            if (result == null || result.resp == null) return
            val token = when {
                result.getResp().hasRongYunToken() -> {
                    Logz.tag(TAG).i("requestTokenAndConnect response token=%s", maskToken(result.getResp().rongYunToken))
                    val rongYunToken = result.getResp().rongYunToken
                    Logz.tag(TAG).i("requestTokenAndConnect token=%s", maskToken(rongYunToken))
                    rongYunToken
                }
                else -> ""
            }
            when {
                // An empty token is taken as a failure: a non-forced request is retried once with
                // force = true, a forced one is not retried.
                !TextUtils.isEmpty(token) -> connectIm5(token, ConnectCallback())
                !force -> requestTokenAndConnect(true)
            }
        }

        override fun onComplete(base: QuasaFenSceneBase<*>?) {
            super.onComplete(base)
            // 还原请求状态
            requestingToken = false
        }
    }

    /**
     * Used for every login. Success posts LOGINED as a sticky event. Failure requests a forced
     * token, which leads to another connectIm5 call until the attempt cap is reached.
     */
    class ConnectCallback : AuthCallback {
        override fun onSuccess() {
            Logz.tag(TAG).i("connect im5 success")
            IntStickyEvent.post(AuthStatus.LOGINED.value)
        }

        override fun onFail(errType: Int, errCode: Int, errMsg: String?) {
            Logz.tag(TAG).w("connect im5 fail errorType = $errType, errorCode = $errCode, errorMsg = $errMsg")
            requestTokenAndConnect(true)
        }
    }

    /**
     * Each status change is first posted on EventBus and then handled. UNLOGIN reconnects through
     * connectService, LOGINED and KICKOUT reset the attempt count, and an invalid session or token
     * forces a new token. Other statuses are only posted.
     */
    private class ConnectListener : IM5Observer<AuthResult> {
        override fun onEvent(result: AuthResult) {
            Logz.tag(TAG).w("mConnectListener onEvent status = ${result.authStatus}")
            EventBus.getDefault().post(AuthStatusPreference().setValue<AuthStatusPreference>(result.authStatus))

            when (result.authStatus) {
                AuthStatus.UNLOGIN -> connectService()
                AuthStatus.LOGINED -> connectRetryCount = 0
                AuthStatus.KICKOUT -> connectRetryCount = 0
                AuthStatus.SESSION_INVALID -> {
                    Logz.tag(TAG).w("session无效, 重新请求token进行重连处理")
                    requestTokenAndConnect(true)
                }
                AuthStatus.TOKEN_INVALID -> {
                    Logz.tag(TAG).w("token无效, 重新请求token进行重连处理")
                    requestTokenAndConnect(true)
                }
                else -> {
                }
            }
        }

        /**
         * Errors here are only logged, and no reconnect starts from this path.
         */
        override fun onError(errType: Int, errCode: Int, errMsg: String?) {
            Logz.tag(TAG).e("mConnectListener onError errType = $errType, errCode = $errCode, errMsg = $errMsg")
        }
    }
}
