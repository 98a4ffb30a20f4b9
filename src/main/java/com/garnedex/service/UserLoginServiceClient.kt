/*
 * Exposes the four login-service operations (login, loginAuto, loginManual, logout) as requests
 * sent through ITClient.enqueue, each naming the operation by a path string and carrying the
 * caller's bytes under "reqData". Every operation has a callback form, which returns the Future
 * from enqueue, and a suspend form, which sends the same request and resumes the coroutine with
 * the response. The suspend forms never throw on request failure: they turn the exception into an
 * ITResponse carrying a code and message. The companion keeps one client per fragment or activity
 * in the shared clientMap, keyed by this class and that object.
 */
package com.garnedex.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.Requester
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("MemberVisibilityCanBePrivate")
class UserLoginServiceClient internal constructor(fragmentManager: FragmentManager?) :
    ITClient(fragmentManager), UserLoginService {

    /**
     * Clients made through this constructor get a null FragmentManager and are not stored in
     * clientMap, unlike those from forFragment and forActivity.
     */
    constructor() : this(null)

    /**
     * Suspends until enqueue reports back, then resumes with the server's response or with a
     * response built from the error, so callers must check code instead of catching exceptions.
     */
    override suspend fun login(reqData: ByteArray) = suspendCancellableCoroutine<ITResponse<ByteArray>> {
        // The map holds one entry, keyed by the parameter name "reqData", which carries the bytes
        // to the request.
        val params = LinkedHashMap<String, Any>()
        params["reqData"] = reqData
        val future = enqueue(
            Requester(
                "com.garnedex.service.UserLoginService/login",
                params,
                object : TypeToken<ITResponse<ByteArray>>() {}.type
            ),
            object : MethodCallback<ITResponse<ByteArray>> {
                override fun onSuccess(result: ITResponse<ByteArray>) {
                    it.resume(result)
                }

                override fun onError(e: Exception) {
                    val resp = ITResponse<ByteArray>()
                    // For example, an ITException keeps its own code in the response, while any
                    // other exception, such as an I/O failure, yields code -1 with that
                    // exception's message.
                    resp.code = if (e is ITException) e.code else -1
                    resp.msg = e.message
                    it.resume(resp)
                }
            })
        // Registered after enqueue so that future is set; cancelling the coroutine cancels the
        // request, and a later resume on the cancelled continuation has no effect.
        it.invokeOnCancellation { future.cancel() }
    }

    /**
     * Unlike the suspend form, errors reach the caller's onError unchanged, and the returned
     * Future lets the caller cancel the request.
     */
    override fun login(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        val params = LinkedHashMap<String, Any>()
        params["reqData"] = reqData
        return enqueue(
            Requester(
                "com.garnedex.service.UserLoginService/login",
                params,
                object : TypeToken<ITResponse<ByteArray>>() {}.type
            ), callback
        )
    }

    /**
     * Same flow as the suspend login, sent under the loginAuto path; failures likewise come back
     * as a response with code -1 or the ITException code.
     */
    override suspend fun loginAuto(reqData: ByteArray) = suspendCancellableCoroutine<ITResponse<ByteArray>> {
        val params = LinkedHashMap<String, Any>()
        params["reqData"] = reqData
        val future = enqueue(
            Requester(
                "com.garnedex.service.UserLoginService/loginAuto",
                params,
                object : TypeToken<ITResponse<ByteArray>>() {}.type
            ),
            object : MethodCallback<ITResponse<ByteArray>> {
                override fun onSuccess(result: ITResponse<ByteArray>) {
                    it.resume(result)
                }

                override fun onError(e: Exception) {
                    val resp = ITResponse<ByteArray>()
                    resp.code = if (e is ITException) e.code else -1
                    resp.msg = e.message
                    it.resume(resp)
                }
            })
        it.invokeOnCancellation { future.cancel() }
    }

    /**
     * Callback form of loginAuto; the caller's callback receives results and errors directly.
     */
    override fun loginAuto(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        val params = LinkedHashMap<String, Any>()
        params["reqData"] = reqData
        return enqueue(
            Requester(
                "com.garnedex.service.UserLoginService/loginAuto",
                params,
                object : TypeToken<ITResponse<ByteArray>>() {}.type
            ), callback
        )
    }

    /**
     * Same flow as the suspend login, sent under the loginManual path, with failures folded into
     * the returned response.
     */
    override suspend fun loginManual(reqData: ByteArray) = suspendCancellableCoroutine<ITResponse<ByteArray>> {
        val params = LinkedHashMap<String, Any>()
        params["reqData"] = reqData
        val future = enqueue(
            Requester(
                "com.garnedex.service.UserLoginService/loginManual",
                params,
                object : TypeToken<ITResponse<ByteArray>>() {}.type
            ),
            object : MethodCallback<ITResponse<ByteArray>> {
                override fun onSuccess(result: ITResponse<ByteArray>) {
                    it.resume(result)
                }

                override fun onError(e: Exception) {
                    val resp = ITResponse<ByteArray>()
                    resp.code = if (e is ITException) e.code else -1
                    resp.msg = e.message
                    it.resume(resp)
                }
            })
        it.invokeOnCancellation { future.cancel() }
    }

    /**
     * Callback form of loginManual; the returned Future can cancel the request.
     */
    override fun loginManual(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        val params = LinkedHashMap<String, Any>()
        params["reqData"] = reqData
        return enqueue(
            Requester(
                "com.garnedex.service.UserLoginService/loginManual",
                params,
                object : TypeToken<ITResponse<ByteArray>>() {}.type
            ), callback
        )
    }

    /**
     * Same flow as the suspend login, sent under the logout path; the caller still gets a response
     * object when the request fails.
     */
    override suspend fun logout(reqData: ByteArray) = suspendCancellableCoroutine<ITResponse<ByteArray>> {
        val params = LinkedHashMap<String, Any>()
        params["reqData"] = reqData
        val future = enqueue(
            Requester(
                "com.garnedex.service.UserLoginService/logout",
                params,
                object : TypeToken<ITResponse<ByteArray>>() {}.type
            ),
            object : MethodCallback<ITResponse<ByteArray>> {
                override fun onSuccess(result: ITResponse<ByteArray>) {
                    it.resume(result)
                }

                override fun onError(e: Exception) {
                    val resp = ITResponse<ByteArray>()
                    resp.code = if (e is ITException) e.code else -1
                    resp.msg = e.message
                    it.resume(resp)
                }
            })
        it.invokeOnCancellation { future.cancel() }
    }

    /**
     * Callback form of logout; errors go straight to the caller's onError.
     */
    override fun logout(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        val params = LinkedHashMap<String, Any>()
        params["reqData"] = reqData
        return enqueue(
            Requester(
                "com.garnedex.service.UserLoginService/logout",
                params,
                object : TypeToken<ITResponse<ByteArray>>() {}.type
            ), callback
        )
    }

    companion object {
        // One client per activity or fragment, created lazily with double-checked locking
        private fun getOrCreate(context: Any?, fragmentManager: FragmentManager): UserLoginServiceClient {
            // All service clients share clientMap, so the key holds this class as well.
            val key = Pair(UserLoginServiceClient::class.java, context)
            // The first, unlocked check skips synchronization once a client exists for this key.
            if (clientMap[key] == null) {
                // The second check inside the lock stops two threads that both saw no entry from
                // each creating a client.
                synchronized(UserLoginServiceClient::class) {
                    if (clientMap[key] == null)
                        clientMap[key] = UserLoginServiceClient(fragmentManager)
                }
            }
            // The cast holds because the key includes this class, so the entry under it was
            // created here.
            return clientMap[key] as UserLoginServiceClient
        }

        /**
         * Keyed by the fragment itself and built with its childFragmentManager, so each fragment
         * gets its own client.
         */
        @JvmStatic
        fun forFragment(fragment: Fragment) = getOrCreate(fragment, fragment.childFragmentManager)

        /**
         * Keyed by the activity and built with its supportFragmentManager, so fragments and their
         * host activity get separate clients.
         */
        @JvmStatic
        fun forActivity(fragmentActivity: FragmentActivity) =
            getOrCreate(fragmentActivity, fragmentActivity.supportFragmentManager)

    }
}
