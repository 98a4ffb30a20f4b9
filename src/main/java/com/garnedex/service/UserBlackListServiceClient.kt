/*
 * Wraps the remote methods under the UserBlackListService path (add, getStatus, query and remove),
 * each taking raw request bytes and producing an ITResponse of bytes. Every call builds a
 * Requester from a method path, a one-entry parameter map under "reqData" and a Gson type token,
 * then hands it to the inherited enqueue. Each method has a callback form that returns the Future
 * at once and a suspend form that parks the coroutine until a per-method callback class resumes
 * it. If the coroutine is cancelled, the suspend form cancels the Future. The companion hands out
 * one shared instance per activity or fragment.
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
import com.zentezo.quasafen.lthrift.service.Requester
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class UserBlackListServiceClient : ITClient, UserBlackListService {

    @JvmOverloads
    constructor(
        fragmentManager: FragmentManager? = null,
    ) : super(fragmentManager)


    /**
     * Subclassing TypeToken keeps the full generic type ITResponse<ByteArray> at runtime, which
     * erasure would otherwise drop; each method's Async and plain token classes describe the same
     * type.
     */
    class AddAsyncResponseType : TypeToken<ITResponse<ByteArray>>()

    /**
     * Bridges the enqueue callback to a suspended coroutine. Success and failure both resume it
     * normally, so the suspend add returns a response in both cases and does not throw for a
     * failed request.
     */
    class AddCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(o: ITResponse<ByteArray>) {
            // Each body is wrapped in a BlockTracer2 enter and exit pair that share one fixed
            // numeric id.
            BlockTracer2.enter(42980)
            resume(o)
            BlockTracer2.exit(42980)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(42981)
            continuation.resume(ITResponse<ByteArray>().apply {
                // The failure becomes a response instead of an exception. An ITException keeps its
                // own code, any other exception type gets -1, and the message is copied in both
                // cases, so callers of the suspend form must check code.
                code = if (e is ITException) e.code else -1
                msg = e.message
            })
            BlockTracer2.exit(42981)
        }


        // This is the single resume point for success. Resuming a CancellableContinuation a second
        // time throws IllegalStateException, so this relies on enqueue invoking the callback at
        // most once per request.
        fun resume(
            result: ITResponse<ByteArray>,
        ) {
            BlockTracer2.enter(42979)
            continuation.resume(result)
            BlockTracer2.exit(42979)
        }

    }


    class AddResponseType : TypeToken<ITResponse<ByteArray>>()

    class GetStatusAsyncResponseType : TypeToken<ITResponse<ByteArray>>()

    /**
     * Same bridging as AddCallback, for getStatus: errors resume the coroutine with a response
     * carrying the ITException code or -1.
     */
    class GetStatusCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(o: ITResponse<ByteArray>) {
            BlockTracer2.enter(43173)
            resume(o)
            BlockTracer2.exit(43173)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(43175)
            continuation.resume(ITResponse<ByteArray>().apply {
                code = if (e is ITException) e.code else -1
                msg = e.message
            })
            BlockTracer2.exit(43175)
        }


        fun resume(
            result: ITResponse<ByteArray>,
        ) {
            BlockTracer2.enter(43171)
            continuation.resume(result)
            BlockTracer2.exit(43171)
        }

    }


    class GetStatusResponseType : TypeToken<ITResponse<ByteArray>>()

    class QueryAsyncResponseType : TypeToken<ITResponse<ByteArray>>()

    /**
     * Same bridging as AddCallback, for query.
     */
    class QueryCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(o: ITResponse<ByteArray>) {
            BlockTracer2.enter(43488)
            resume(o)
            BlockTracer2.exit(43488)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(43489)
            continuation.resume(ITResponse<ByteArray>().apply {
                code = if (e is ITException) e.code else -1
                msg = e.message
            })
            BlockTracer2.exit(43489)
        }


        fun resume(
            result: ITResponse<ByteArray>,
        ) {
            BlockTracer2.enter(43487)
            continuation.resume(result)
            BlockTracer2.exit(43487)
        }

    }


    class QueryResponseType : TypeToken<ITResponse<ByteArray>>()

    class RemoveAsyncResponseType : TypeToken<ITResponse<ByteArray>>()

    /**
     * Same bridging as AddCallback, for remove.
     */
    class RemoveCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(o: ITResponse<ByteArray>) {
            BlockTracer2.enter(43637)
            resume(o)
            BlockTracer2.exit(43637)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(43638)
            continuation.resume(ITResponse<ByteArray>().apply {
                code = if (e is ITException) e.code else -1
                msg = e.message
            })
            BlockTracer2.exit(43638)
        }


        fun resume(
            result: ITResponse<ByteArray>,
        ) {
            BlockTracer2.enter(43636)
            continuation.resume(result)
            BlockTracer2.exit(43636)
        }

    }


    class RemoveResponseType : TypeToken<ITResponse<ByteArray>>()

    /**
     * The callback form returns the Future from enqueue right away and passes the caller's
     * callback through unchanged, so errors reach the caller's onError as exceptions rather than
     * being turned into a response.
     */
    override fun add(
        reqData: ByteArray,
        callback: MethodCallback<ITResponse<ByteArray>>
    ): Future {
        BlockTracer2.enter(43658)
        /**
         * The path string selects the remote method and must match the one in the suspend add;
         * reqData is the only parameter key.
         */
        return enqueue(Requester(
            "com.garnedex.service.UserBlackListService/add",
            mutableMapOf(
                "reqData" to reqData,
            ),
            AddResponseType().type
        ), callback).also {
            BlockTracer2.exit(43658)
        }
    }

    /**
     * Suspends until AddCallback resumes it with either the server response or the error response
     * built in onError.
     */
    override suspend fun add(reqData: ByteArray): ITResponse<ByteArray> =
            suspendCancellableCoroutine { cont ->
                BlockTracer2.enter(43659)
                val future = enqueue(Requester(
                    "com.garnedex.service.UserBlackListService/add",
                    mutableMapOf(
                        "reqData" to reqData,
                    ),
                    AddAsyncResponseType().type
                ), AddCallback(cont))
                // Registered after enqueue so that cancelling the coroutine also cancels the
                // in-flight request. If the callback fires after cancellation, resuming the
                // already cancelled continuation is ignored.
                cont.invokeOnCancellation {
                    BlockTracer2.enter(42974)
                    future.cancel()
                    BlockTracer2.exit(42974)
                }
                BlockTracer2.exit(43659)
            }


    /**
     * Same callback pattern as add, under the getStatus path with the GetStatusResponseType token.
     */
    override fun getStatus(
        reqData: ByteArray,
        callback: MethodCallback<ITResponse<ByteArray>>
    ): Future {
        BlockTracer2.enter(43665)
        return enqueue(Requester(
            "com.garnedex.service.UserBlackListService/getStatus",
            mutableMapOf(
                "reqData" to reqData,
            ),
            GetStatusResponseType().type
        ), callback).also {
            BlockTracer2.exit(43665)
        }
    }

    /**
     * Suspend getStatus. The code matches the suspend add except for the path, the token and the
     * callback class, so changes to one usually belong in all four.
     */
    override suspend fun getStatus(reqData: ByteArray): ITResponse<ByteArray> =
            suspendCancellableCoroutine { cont ->
                BlockTracer2.enter(43666)
                val future = enqueue(Requester(
                    "com.garnedex.service.UserBlackListService/getStatus",
                    mutableMapOf(
                        "reqData" to reqData,
                    ),
                    GetStatusAsyncResponseType().type
                ), GetStatusCallback(cont))
                cont.invokeOnCancellation {
                    BlockTracer2.enter(43129)
                    future.cancel()
                    BlockTracer2.exit(43129)
                }
                BlockTracer2.exit(43666)
            }


    /**
     * Same callback pattern as add, under the query path.
     */
    override fun query(
        reqData: ByteArray,
        callback: MethodCallback<ITResponse<ByteArray>>
    ): Future {
        BlockTracer2.enter(43663)
        return enqueue(Requester(
            "com.garnedex.service.UserBlackListService/query",
            mutableMapOf(
                "reqData" to reqData,
            ),
            QueryResponseType().type
        ), callback).also {
            BlockTracer2.exit(43663)
        }
    }

    override suspend fun query(reqData: ByteArray): ITResponse<ByteArray> =
            suspendCancellableCoroutine { cont ->
                BlockTracer2.enter(43664)
                val future = enqueue(Requester(
                    "com.garnedex.service.UserBlackListService/query",
                    mutableMapOf(
                        "reqData" to reqData,
                    ),
                    QueryAsyncResponseType().type
                ), QueryCallback(cont))
                cont.invokeOnCancellation {
                    BlockTracer2.enter(43451)
                    future.cancel()
                    BlockTracer2.exit(43451)
                }
                BlockTracer2.exit(43664)
            }


    /**
     * Same callback pattern as add, under the remove path.
     */
    override fun remove(
        reqData: ByteArray,
        callback: MethodCallback<ITResponse<ByteArray>>
    ): Future {
        BlockTracer2.enter(43661)
        return enqueue(Requester(
            "com.garnedex.service.UserBlackListService/remove",
            mutableMapOf(
                "reqData" to reqData,
            ),
            RemoveResponseType().type
        ), callback).also {
            BlockTracer2.exit(43661)
        }
    }

    override suspend fun remove(reqData: ByteArray): ITResponse<ByteArray> =
            suspendCancellableCoroutine { cont ->
                BlockTracer2.enter(43662)
                val future = enqueue(Requester(
                    "com.garnedex.service.UserBlackListService/remove",
                    mutableMapOf(
                        "reqData" to reqData,
                    ),
                    RemoveAsyncResponseType().type
                ), RemoveCallback(cont))
                cont.invokeOnCancellation {
                    BlockTracer2.enter(43606)
                    future.cancel()
                    BlockTracer2.exit(43606)
                }
                BlockTracer2.exit(43662)
            }


    companion object {

        // One client per activity or fragment, created lazily under a class-wide lock
        private fun getOrCreateClient(context: Any?, supportFragmentManager: FragmentManager): UserBlackListServiceClient {
            BlockTracer2.enter(42959)
            // All service clients share clientMap, so the key holds this class as well.
            val key = Pair(UserBlackListServiceClient::class.java, context)
            // The unlocked first check skips the lock once a client exists. The second check
            // inside the lock stops two threads that both saw null from each creating a client.
            if (clientMap[key] == null) {
                synchronized(UserBlackListServiceClient::class) {
                    if (clientMap[key] == null) {
                        clientMap[key] = UserBlackListServiceClient(supportFragmentManager)
                    }
                }
            }
            // Every caller with the same key gets the client created by the first caller, which
            // is bound to that key's fragment manager.
            return (clientMap[key] as UserBlackListServiceClient).also {
                BlockTracer2.exit(42959)
            }
        }
        @JvmStatic
        fun fromFragment(fragment: Fragment): UserBlackListServiceClient {
            BlockTracer2.enter(42958)
            // The fragment itself is the key, so each fragment gets its own client bound to its
            // child fragment manager.
            return getOrCreateClient(
                fragment,
                fragment.childFragmentManager
            ).also {
                BlockTracer2.exit(42958)
            }
        }
        /**
         * Keyed by the activity itself, so every caller passing the same activity shares one
         * client bound to its supportFragmentManager. Fragments that use fromFragment get separate
         * clients.
         */
        @JvmStatic
        fun fromActivity(activity: FragmentActivity): UserBlackListServiceClient {
            BlockTracer2.enter(42957)
            return getOrCreateClient(
                activity,
                activity.supportFragmentManager
            ).also {
                BlockTracer2.exit(42957)
            }
        }
    }
}
