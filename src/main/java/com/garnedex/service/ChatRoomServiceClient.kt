/*
 * Exposes five chat-room remote calls (join, quit, current messages, history and range history),
 * each in two forms: one takes a MethodCallback and returns a Future, and the other suspends until
 * the call finishes. Both forms build a Requester from a fixed service path, an ordered parameter
 * map holding the single reqData byte array, and a Gson type for ITResponse<ByteArray>, then hand
 * it to enqueue. The suspend forms pass a per-call continuation callback that turns success and
 * failure alike into a returned ITResponse, and they cancel the Future if the coroutine is
 * cancelled. Instances come from companion factories that cache one client per activity or
 * fragment.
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
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implements ChatRoomService by translating each interface method into an enqueue call with its
 * own path string and type token, keeping no per-request state of its own.
 */
class ChatRoomServiceClient : ITClient, ChatRoomService {

    /**
     * fromFragment and fromActivity only forward to forFragment and forActivity under separate
     * trace numbers, so both names yield the same cached instance.
     */
    companion object {
        @JvmStatic
        fun fromFragment(fragment: Fragment): ChatRoomServiceClient {
            // Each public entry point is wrapped in a BlockTracer2.enter/BlockTracer2.exit pair using the same number.
            // Every return path needs to pass the matching exit call.
            BlockTracer2.enter(35444)
            // Delegating means a client obtained here is the one later returned by forFragment for
            // the same fragment, and the reverse.
            val forFragment = forFragment(fragment)
            BlockTracer2.exit(35444)
            return forFragment
        }

        @JvmStatic
        fun fromActivity(activity: FragmentActivity): ChatRoomServiceClient {
            BlockTracer2.enter(35443)
            val forActivity = forActivity(activity)
            BlockTracer2.exit(35443)
            return forActivity
        }

        // One client per activity or fragment, created lazily under a class-wide lock.
        private fun getOrCreateClient(ctx: Any?, fragmentManager: FragmentManager): ChatRoomServiceClient {
            BlockTracer2.enter(34581)
            // All service clients share clientMap, so the key holds this class as well.
            val key = Pair(ChatRoomServiceClient::class.java, ctx)
            // The first check skips the lock when a client already exists; the second, inside the
            // lock, stops two threads that both saw null from each building a client, so the later
            // thread reuses the first one's instance.
            if (clientMap[key] == null) {
                // The lock is the class object, so creation is serialised across every key of this
                // class, not per activity or fragment.
                synchronized(ChatRoomServiceClient::class) {
                    if (clientMap[key] == null) {
                        // The fragment manager is captured only when the client is first built;
                        // later calls with the same key ignore whatever manager they pass.
                        clientMap[key] = ChatRoomServiceClient(fragmentManager)
                    }
                }
            }
            // An entry for key is set by this point, because the block above fills it whenever it
            // was missing.
            val chatRoomServiceClient = clientMap[key] as ChatRoomServiceClient
            BlockTracer2.exit(34581)
            return chatRoomServiceClient
        }

        /**
         * A fragment and its host activity are different keys, so code in each gets a separate
         * client even on the same screen.
         */
        @JvmStatic
        fun forFragment(fragment: Fragment): ChatRoomServiceClient {
            BlockTracer2.enter(34580)
            // The client is keyed by the fragment itself, so each fragment gets its own client
            // bound to its child fragment manager.
            val chatRoomServiceClient = getOrCreateClient(fragment, fragment.childFragmentManager)
            BlockTracer2.exit(34580)
            return chatRoomServiceClient
        }

        /**
         * Unlike forFragment, this binds the client to the activity-level supportFragmentManager
         * rather than to a child manager.
         */
        @JvmStatic
        fun forActivity(fragmentActivity: FragmentActivity): ChatRoomServiceClient {
            BlockTracer2.enter(34578)
            // The activity itself is the key, so repeated calls from the same activity return the
            // same client.
            val chatRoomServiceClient = getOrCreateClient(fragmentActivity, fragmentActivity.supportFragmentManager)
            BlockTracer2.exit(34578)
            return chatRoomServiceClient
        }
    }

    /**
     * Subclassing TypeToken keeps the generic ITResponse<ByteArray> as a runtime Type; all ten
     * tokens here resolve to that same type, one pair per remote call, with the Future-named one
     * used by the callback form and the other by the suspend form.
     */
    class JoinTypeToken : TypeToken<ITResponse<ByteArray>>()

    class JoinFutureTypeToken : TypeToken<ITResponse<ByteArray>>()

    class QuitTypeToken : TypeToken<ITResponse<ByteArray>>()

    class QuitFutureTypeToken : TypeToken<ITResponse<ByteArray>>()

    class MsgsTypeToken : TypeToken<ITResponse<ByteArray>>()

    class MsgsFutureTypeToken : TypeToken<ITResponse<ByteArray>>()

    class HistoryMsgsTypeToken : TypeToken<ITResponse<ByteArray>>()

    class HistoryMsgsFutureTypeToken : TypeToken<ITResponse<ByteArray>>()

    class RangeHistoryTypeToken : TypeToken<ITResponse<ByteArray>>()

    class RangeHistoryFutureTypeToken : TypeToken<ITResponse<ByteArray>>()

    /**
     * Passes a null fragment manager to ITClient, whereas getOrCreateClient always supplies the
     * manager of an activity or fragment.
     */
    constructor() : this(null)

    constructor(fragmentManager: FragmentManager?) : super(fragmentManager)


    /**
     * The callback goes straight to enqueue, so no error is converted into an ITResponse here,
     * unlike the suspend overload; the returned Future lets the caller cancel the request.
     */
    override fun joinChatRoom(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(35425)
        val token = Requester(
                "com.garnedex.service.ChatRoomService/joinChatRoom",
                linkedMapOf<String, Any>(Pair("reqData", reqData)),
                JoinFutureTypeToken().type
        )
        val future = enqueue(token, callback)
        BlockTracer2.exit(35425)
        return future
    }

    /**
     * Suspends until the callback resumes the continuation. Because errors are resumed as success,
     * this returns an ITResponse even when the call fails, and callers must check its code instead
     * of catching exceptions; only cancellation of the coroutine ends it with an exception.
     */
    override suspend fun joinChatRoom(reqData: ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(35426)
        val response = suspendCancellableCoroutine<ITResponse<ByteArray>> { safeContinuation: CancellableContinuation<ITResponse<ByteArray>> ->
            val future = enqueue(Requester(
                    "com.garnedex.service.ChatRoomService/joinChatRoom",
                    linkedMapOf<String, Any>(Pair("reqData", reqData)),
                    JoinTypeToken().type
            ), JoinContinuationCallback(safeContinuation))
            // Registered after enqueue so that the handler has a Future to cancel; if the waiting
            // coroutine is cancelled, the request in flight is cancelled with it, and if it is
            // already cancelled, kotlinx runs the handler at once.
            safeContinuation.invokeOnCancellation { future.cancel() }
        }
        BlockTracer2.exit(35426)
        return response
    }

    /**
     * Bridges MethodCallback to a coroutine: onSuccess and onError both end in resume, so each
     * callback invocation resumes the continuation exactly once.
     */
    class JoinContinuationCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(it: ITResponse<ByteArray>) {
            BlockTracer2.enter(34994)
            resume(it)
            BlockTracer2.exit(34994)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(34995)
            val response = ITResponse<ByteArray>()
            // An ITException keeps its own code; any other exception, for example an IOException
            // with message "timeout", becomes code -1 with msg "timeout" and no payload set.
            response.code = if (e is ITException) e.code else -1
            response.msg = e.message
            resume(response)
            BlockTracer2.exit(34995)
        }

        fun resume(result: ITResponse<ByteArray>) {
            BlockTracer2.enter(34993)
            // Always resumes with Result.success, so the suspended caller never sees a failure as
            // a thrown exception.
            continuation.resumeWith(Result.success(result))
            BlockTracer2.exit(34993)
        }
    }

    /**
     * Same flow as the callback form of joinChatRoom, but aimed at the quitChatRoom path with
     * QuitFutureTypeToken.
     */
    override fun quitChatRoom(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(35429)
        val token = Requester(
                "com.garnedex.service.ChatRoomService/quitChatRoom",
                linkedMapOf<String, Any>(Pair("reqData", reqData)),
                QuitFutureTypeToken().type
        )
        val future = enqueue(token, callback)
        BlockTracer2.exit(35429)
        return future
    }

    /**
     * Follows the suspend form of joinChatRoom: a failed quit comes back as an ITResponse carrying
     * the error code and message, not as an exception.
     */
    override suspend fun quitChatRoom(reqData: ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(35431)
        val response = suspendCancellableCoroutine<ITResponse<ByteArray>> { safeContinuation: CancellableContinuation<ITResponse<ByteArray>> ->
            val future = enqueue(Requester(
                    "com.garnedex.service.ChatRoomService/quitChatRoom",
                    linkedMapOf<String, Any>(Pair("reqData", reqData)),
                    QuitTypeToken().type
            ), QuitContinuationCallback(safeContinuation))
            safeContinuation.invokeOnCancellation { future.cancel() }
        }
        BlockTracer2.exit(35431)
        return response
    }

    /**
     * Mirrors JoinContinuationCallback step for step; only the trace numbers differ.
     */
    class QuitContinuationCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(it: ITResponse<ByteArray>) {
            BlockTracer2.enter(35375)
            resume(it)
            BlockTracer2.exit(35375)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(35376)
            val response = ITResponse<ByteArray>()
            // Same mapping as for join: ITException codes pass through, and every other exception
            // becomes -1.
            response.code = if (e is ITException) e.code else -1
            response.msg = e.message
            resume(response)
            BlockTracer2.exit(35376)
        }

        fun resume(result: ITResponse<ByteArray>) {
            BlockTracer2.enter(35374)
            continuation.resumeWith(Result.success(result))
            BlockTracer2.exit(35374)
        }
    }

    /**
     * Fetches current messages through the getChatroomMsgs path; the request content lies wholly
     * in reqData, which is sent under the key reqData without being inspected here.
     */
    override fun getChatroomMsgs(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(35435)
        val token = Requester(
                "com.garnedex.service.ChatRoomService/getChatroomMsgs",
                linkedMapOf<String, Any>(Pair("reqData", reqData)),
                MsgsFutureTypeToken().type
        )
        val future = enqueue(token, callback)
        BlockTracer2.exit(35435)
        return future
    }

    override suspend fun getChatroomMsgs(reqData: ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(35437)
        val response = suspendCancellableCoroutine<ITResponse<ByteArray>> { safeContinuation: CancellableContinuation<ITResponse<ByteArray>> ->
            val future = enqueue(Requester(
                    "com.garnedex.service.ChatRoomService/getChatroomMsgs",
                    linkedMapOf<String, Any>(Pair("reqData", reqData)),
                    MsgsTypeToken().type
            ), MsgsContinuationCallback(safeContinuation))
            // Without this handler, cancelling the caller's coroutine would leave the
            // getChatroomMsgs request running with nothing waiting for its result.
            safeContinuation.invokeOnCancellation { future.cancel() }
        }
        BlockTracer2.exit(35437)
        return response
    }

    /**
     * Same adapter as the other continuation callbacks, specialised only by its trace numbers.
     */
    class MsgsContinuationCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(it: ITResponse<ByteArray>) {
            BlockTracer2.enter(34839)
            resume(it)
            BlockTracer2.exit(34839)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(34840)
            val response = ITResponse<ByteArray>()
            response.code = if (e is ITException) e.code else -1
            response.msg = e.message
            resume(response)
            BlockTracer2.exit(34840)
        }

        fun resume(result: ITResponse<ByteArray>) {
            BlockTracer2.enter(34838)
            continuation.resumeWith(Result.success(result))
            BlockTracer2.exit(34838)
        }
    }

    /**
     * History requests use the same single-parameter shape as the other calls; any paging or range
     * details must already be encoded inside reqData.
     */
    override fun getChatroomHistoryMsgs(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(35439)
        val token = Requester(
                "com.garnedex.service.ChatRoomService/getChatroomHistoryMsgs",
                linkedMapOf<String, Any>(Pair("reqData", reqData)),
                HistoryMsgsFutureTypeToken().type
        )
        val future = enqueue(token, callback)
        BlockTracer2.exit(35439)
        return future
    }

    override suspend fun getChatroomHistoryMsgs(reqData: ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(35440)
        // The continuation is created by suspendCancellableCoroutine and owned by
        // HistoryMsgsContinuationCallback, which is the only code that resumes it.
        val response = suspendCancellableCoroutine<ITResponse<ByteArray>> { safeContinuation: CancellableContinuation<ITResponse<ByteArray>> ->
            val future = enqueue(Requester(
                    "com.garnedex.service.ChatRoomService/getChatroomHistoryMsgs",
                    linkedMapOf<String, Any>(Pair("reqData", reqData)),
                    HistoryMsgsTypeToken().type
            ), HistoryMsgsContinuationCallback(safeContinuation))
            safeContinuation.invokeOnCancellation { future.cancel() }
        }
        BlockTracer2.exit(35440)
        return response
    }

    class HistoryMsgsContinuationCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(it: ITResponse<ByteArray>) {
            BlockTracer2.enter(34597)
            resume(it)
            BlockTracer2.exit(34597)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(34598)
            val response = ITResponse<ByteArray>()
            // A null exception message leaves msg null, so callers should not assume an error text
            // is present.
            response.code = if (e is ITException) e.code else -1
            response.msg = e.message
            resume(response)
            BlockTracer2.exit(34598)
        }

        fun resume(result: ITResponse<ByteArray>) {
            BlockTracer2.enter(34596)
            continuation.resumeWith(Result.success(result))
            BlockTracer2.exit(34596)
        }
    }

    /**
     * Callback form of the range-history call, built the same way with
     * RangeHistoryFutureTypeToken.
     */
    override fun getChatroomRangeHistory(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(35441)
        val token = Requester(
                "com.garnedex.service.ChatRoomService/getChatroomRangeHistory",
                linkedMapOf<String, Any>(Pair("reqData", reqData)),
                RangeHistoryFutureTypeToken().type
        )
        val future = enqueue(token, callback)
        BlockTracer2.exit(35441)
        return future
    }

    /**
     * Returns only once the range-history call reports back or the coroutine is cancelled; errors
     * come back as an ITResponse, as with every other suspend call here.
     */
    override suspend fun getChatroomRangeHistory(reqData: ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(35442)
        val response = suspendCancellableCoroutine<ITResponse<ByteArray>> { safeContinuation: CancellableContinuation<ITResponse<ByteArray>> ->
            val future = enqueue(Requester(
                    "com.garnedex.service.ChatRoomService/getChatroomRangeHistory",
                    linkedMapOf<String, Any>(Pair("reqData", reqData)),
                    RangeHistoryTypeToken().type
            ), RangeHistoryContinuationCallback(safeContinuation))
            safeContinuation.invokeOnCancellation { future.cancel() }
        }
        BlockTracer2.exit(35442)
        return response
    }

    /**
     * Its trace numbers are not consecutive like those of the other adapters, so any change to one
     * BlockTracer2 number must update its matching enter and exit call together.
     */
    class RangeHistoryContinuationCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {

        override fun onSuccess(it: ITResponse<ByteArray>) {
            BlockTracer2.enter(34911)
            resume(it)
            BlockTracer2.exit(34911)
        }

        override fun onError(e: Exception) {
            BlockTracer2.enter(34913)
            val response = ITResponse<ByteArray>()
            response.code = if (e is ITException) e.code else -1
            response.msg = e.message
            resume(response)
            BlockTracer2.exit(34913)
        }

        /**
         * resume is public and resumes the continuation directly; calling it in addition to
         * onSuccess or onError would resume the same continuation a second time.
         */
        fun resume(result: ITResponse<ByteArray>) {
            BlockTracer2.enter(34909)
            continuation.resumeWith(Result.success(result))
            BlockTracer2.exit(34909)
        }
    }


}
