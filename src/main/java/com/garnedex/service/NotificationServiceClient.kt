/*
 * Sends the updateToken request through the inherited enqueue, either with a caller's
 * MethodCallback or as a suspend call. The suspend form parks the coroutine in
 * suspendCancellableCoroutine until UpdateTokenCallback resumes it with the response, or with a
 * response built from the error. Cancelling that coroutine cancels the request's Future. Instances
 * come from fromFragment or fromActivity, which share getOrCreate and its cache keyed by this
 * class and the owning fragment or activity.
 */
package com.garnedex.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.reflect.TypeToken
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationServiceClient internal constructor(fragmentManager: FragmentManager?) : ITClient(fragmentManager), NotificationService {
    /**
     * Subclassing TypeToken keeps the generic ITResponse<ByteArray?> type available at runtime;
     * both classes capture the same type, the callback form uses this one and the suspend form the
     * other.
     */
    private class SyncResponseType : TypeToken<ITResponse<ByteArray?>?>()
    private class AsyncResponseType : TypeToken<ITResponse<ByteArray?>?>()

    /**
     * Passes a null fragment manager to ITClient, unlike the factory methods, which always supply
     * one.
     */
    constructor() : this(null)

    override fun updateToken(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(42873)
        /**
         * The LinkedHashMap keeps parameters in insertion order; here it holds the single entry
         * "reqData".
         */
        val params: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        params.put("reqData", reqData)
        val future = enqueue(
            RequestData(
                "com.garnedex.service.NotificationService/updateToken",
                params,
                SyncResponseType().getType()
            ),
            callback
        )
        BlockTracer2.exit(42873)
        return future
    }

    /**
     * Failures come back as a normal response carrying code and msg, so callers must check the
     * code; the call throws only through cancellation of the coroutine.
     */
    override suspend fun updateToken(reqData: ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(42875)
        val response =
            suspendCancellableCoroutine { continuation: CancellableContinuation<ITResponse<ByteArray>> ->
                val params: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                params.put("reqData", reqData)
                val future =
                    enqueue(
                        RequestData(
                            "com.garnedex.service.NotificationService/updateToken",
                            params,
                            AsyncResponseType().getType()
                        ),
                        UpdateTokenCallback(continuation)
                    )
                // Registered after enqueue so the handler has a Future to cancel; it runs only if
                // the coroutine is cancelled while suspended.
                continuation.invokeOnCancellation {
                    BlockTracer2.enter(42599)
                    future.cancel()
                    BlockTracer2.exit(42599)
                }
            }
        BlockTracer2.exit(42875)
        return response
    }


    private class UpdateTokenCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) :
        MethodCallback<ITResponse<ByteArray>> {
        override fun onSuccess(message: ITResponse<ByteArray>) {
            BlockTracer2.enter(42716)
            this@UpdateTokenCallback.onResult(message)
            BlockTracer2.exit(42716)
        }

        fun onResult(message: ITResponse<ByteArray>) {
            BlockTracer2.enter(42714)
            continuation.resumeWith(Result.success(message))
            BlockTracer2.exit(42714)
        }

        // Errors are delivered as a response carrying the error code and message instead of being thrown
        override fun onError(exception: Exception) {
            BlockTracer2.enter(42718)
            val response: ITResponse<ByteArray> = ITResponse()
            // An ITException supplies its own code; any other exception, such as an
            // IllegalStateException, gives -1.
            response.code = if (exception is ITException) exception.getCode() else -1
            response.msg = exception.message

            continuation.resumeWith(Result.success(response))
            BlockTracer2.exit(42718)
        }
    }


    companion object {
        // One client per activity or fragment, created lazily with double-checked locking
        private fun getOrCreate(
            context: Any?,
            fragmentManager: FragmentManager
        ): NotificationServiceClient {
            BlockTracer2.enter(42547)
            // All service clients share clientMap, so the key holds this class as well.
            val key = Pair(NotificationServiceClient::class.java, context)
            // The unlocked check skips the lock once an entry exists; the second check inside the
            // lock keeps two threads that both saw null from each creating a client.
            if (clientMap[key] == null) {
                // The lock is the class object, so it is shared by every caller of this method.
                synchronized(NotificationServiceClient::class) {
                    if (clientMap[key] == null) {
                        clientMap[key] = NotificationServiceClient(fragmentManager)
                    }
                }
            }
            // The map holds an entry for this key by now, so the cast does not see null.
            val client = clientMap[key] as NotificationServiceClient
            BlockTracer2.exit(42547)

            return client
        }

        @JvmStatic
        fun fromFragment(fragment: Fragment): NotificationServiceClient {
            BlockTracer2.enter(42546)
            // The child manager ties the client to this fragment rather than to its host activity,
            // so the fragment itself is the key.
            val fragmentManager = fragment.childFragmentManager

            val client = getOrCreate(fragment, fragmentManager)
            BlockTracer2.exit(42546)
            return client
        }

        @JvmStatic
        fun fromActivity(fragmentActivity: FragmentActivity): NotificationServiceClient {
            BlockTracer2.enter(42545)
            // The key is the activity itself, so this client is cached separately from any client
            // created for one of its fragments.
            val fragmentManager = fragmentActivity.supportFragmentManager

            val client = getOrCreate(fragmentActivity, fragmentManager)
            BlockTracer2.exit(42545)
            return client
        }
    }
}
