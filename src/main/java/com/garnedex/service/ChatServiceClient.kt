/*
 * Turns chat operations into requests queued through the ITClient base class. Each method builds a
 * fresh one-entry map around the caller's bytes and pairs it with a method path and a Gson
 * response type. It then hands both to enqueue along with a callback. Callback forms pass the
 * caller's MethodCallback straight through and return the Future. Suspend forms wrap the coroutine
 * in a per-method ContinuationCallback and tie coroutine cancellation to Future.cancel. Companion
 * factories cache one client per activity or fragment in clientMap, while the no-argument
 * constructor builds an uncached one.
 */
package com.garnedex.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.JvmStatic

/**
 * Client for ChatService. Each call sends one "reqData" parameter to
 * "com.garnedex.service.ChatService/" plus the method name. Every method has a callback form that
 * returns a cancellable Future and a suspend form.
 */
class ChatServiceClient(fragmentManager: FragmentManager?) : ITClient(fragmentManager), ChatService {
	/**
	 * Builds a client with a null fragment manager. It is never stored in clientMap, so each call
	 * makes a separate instance.
	 */
	constructor() : this(null)


	companion object {
		// One client per activity or fragment, created lazily under a class-level lock
		private fun getOrCreate(context: Any?, fragmentManager: FragmentManager): ChatServiceClient {
			// The enter and exit ids match, as in every method of this class, and each method uses
			// its own id. Nothing returns between the two calls.
			BlockTracer2.enter(35719)
			// All service clients share clientMap, so the key holds this class as well.
			val key = Pair(ChatServiceClient::class.java, context)
			// The unlocked check skips locking once a client exists. The second check inside
			// synchronized stops two threads that both saw null from each storing a new client, so
			// concurrent first calls for one key end up with a single client. Example: an activity
			// calling twice creates the client on the first call, and the second call finds the
			// entry here without taking the lock.
			if (clientMap[key] == null) {
				synchronized(ChatServiceClient::class) { if (clientMap[key] == null) clientMap.put(key, ChatServiceClient(fragmentManager)) }
			}
			// The client keeps the fragment manager of the activity or fragment it is keyed by.
			var client = clientMap[key] as ChatServiceClient
			BlockTracer2.exit(35719)
			return client
		}

		// @JvmStatic lets Java code call this as a static method on ChatServiceClient. A fragment
		// and its host activity are different keys, so they get different clients.
		@JvmStatic
		fun getClientForFragment(fragment: Fragment): ChatServiceClient {
			BlockTracer2.enter(35718)
			// The fragment itself is the key, so each fragment gets its own client bound to its
			// child fragment manager.
			var client = getOrCreate(fragment, fragment.childFragmentManager)
			BlockTracer2.exit(35718)
			return client
		}

		// The supportFragmentManager is used only when no client exists yet for this activity.
		// Later calls return the cached client whatever the manager is by then.
		@JvmStatic
		fun getClientForActivity(activity: FragmentActivity): ChatServiceClient {
			BlockTracer2.enter(35717)
			// The activity itself is the key, so repeated calls from it get the same client.
			var client = getOrCreate(activity, activity.supportFragmentManager)
			BlockTracer2.exit(35717)
			return client
		}
	}

	/**
	 * Suspends the caller until the request's callback resumes it. Unless the coroutine is
	 * cancelled, the result is an ITResponse: on error the ContinuationCallback fills code and msg
	 * instead of throwing, so callers check the code. The other suspend methods below follow these
	 * steps with their own path, type token and callback class.
	 */
	override suspend fun clearMessage(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38352)
			// A new map per call, holding a reference to the caller's array under the single key
			// reqData.
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			// ClearMessageCoroutineTypeToken and the callback form's ClearMessageTypeToken
			// describe the same ITResponse<ByteArray> type. The continuation callback is what
			// resumes this coroutine.
			val future = enqueue(RequestData("com.garnedex.service.ChatService/clearMessage", param, ClearMessageCoroutineTypeToken().getType()), ClearMessageContinuationCallback(continuation))
			// Registered after enqueue because the handler needs the Future. If the coroutine is
			// already cancelled, kotlinx runs the handler at once, so the request is cancelled
			// either way. A later resume from the callback is then ignored.
			continuation.invokeOnCancellation { future.cancel() }
			// Exit runs once the request is queued, before the coroutine actually suspends, so
			// this traced span does not include waiting for the reply.
			BlockTracer2.exit(38352)
		}
	}

	/**
	 * Same sequence as clearMessage. A wrong path string or a callback class from another method
	 * would still compile, yet send or resume the wrong operation.
	 */
	override suspend fun deleteMessage(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38350)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/deleteMessage", param, DeleteMessageCoroutineTypeToken().getType()), DeleteMessageContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38350)
		}
	}

	override suspend fun editMsgContent(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38356)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/editMsgContent", param, EditMsgContentCoroutineTypeToken().getType()), EditMsgContentContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38356)
		}
	}

	override suspend fun getGroupHistory(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38360)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/getGroupHistory", param, GetGroupHistoryCoroutineTypeToken().getType()), GetGroupHistoryContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38360)
		}
	}

	override suspend fun getHistoryMsgs(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38348)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/getHistoryMsgs", param, GetHistoryMsgsCoroutineTypeToken().getType()), GetHistoryMsgsContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38348)
		}
	}

	override suspend fun getMsgs(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38346)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/getMsgs", param, GetMsgsCoroutineTypeToken().getType()), GetMsgsContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38346)
		}
	}

	override suspend fun getRangeHistory(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38358)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/getRangeHistory", param, GetRangeHistoryCoroutineTypeToken().getType()), GetRangeHistoryContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38358)
		}
	}

	override suspend fun recallMessage(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38354)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/recallMessage", param, RecallMessageCoroutineTypeToken().getType()), RecallMessageContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38354)
		}
	}

	override suspend fun sendMsg(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38344)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/sendMsg", param, SendMsgCoroutineTypeToken().getType()), SendMsgContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38344)
		}
	}

	/**
	 * Callback form: the caller's MethodCallback gets onSuccess or onError straight from the
	 * library, so errors are not turned into an ITResponse here. The returned Future is the
	 * caller's only way to cancel.
	 */
	override fun syncGroupTimeline(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38361)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/syncGroupTimeline", param, SyncGroupTimelineTypeToken().getType()), callback)
		BlockTracer2.exit(38361)
		return future
	}

	override suspend fun syncGroupTimeline(reqData: ByteArray): ITResponse<ByteArray> {
		return suspendCancellableCoroutine { continuation ->
			BlockTracer2.enter(38362)
			val param = mutableMapOf<String, Any>()
			param["reqData"] = reqData
			val future = enqueue(RequestData("com.garnedex.service.ChatService/syncGroupTimeline", param, SyncGroupTimelineCoroutineTypeToken().getType()), SyncGroupTimelineContinuationCallback(continuation))
			continuation.invokeOnCancellation { future.cancel() }
			BlockTracer2.exit(38362)
		}
	}

	override fun clearMessage(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38351)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/clearMessage", param, ClearMessageTypeToken().getType()), callback)
		BlockTracer2.exit(38351)
		return future
	}

	override fun deleteMessage(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38349)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/deleteMessage", param, DeleteMessageTypeToken().getType()), callback)
		BlockTracer2.exit(38349)
		return future
	}

	override fun editMsgContent(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38355)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/editMsgContent", param, EditMsgContentTypeToken().getType()), callback)
		BlockTracer2.exit(38355)
		return future
	}

	override fun getGroupHistory(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38359)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/getGroupHistory", param, GetGroupHistoryTypeToken().getType()), callback)
		BlockTracer2.exit(38359)
		return future
	}

	override fun getHistoryMsgs(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38347)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/getHistoryMsgs", param, GetHistoryMsgsTypeToken().getType()), callback)
		BlockTracer2.exit(38347)
		return future
	}

	override fun getMsgs(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38345)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/getMsgs", param, GetMsgsTypeToken().getType()), callback)
		BlockTracer2.exit(38345)
		return future
	}

	override fun getRangeHistory(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38357)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/getRangeHistory", param, GetRangeHistoryTypeToken().getType()), callback)
		BlockTracer2.exit(38357)
		return future
	}

	override fun recallMessage(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38353)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/recallMessage", param, RecallMessageTypeToken().getType()), callback)
		BlockTracer2.exit(38353)
		return future
	}

	/**
	 * The path string must stay identical to the one in the suspend sendMsg above. Only the type
	 * token class and the callback differ between the two forms.
	 */
	override fun sendMsg(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
		BlockTracer2.enter(38343)
		val param = mutableMapOf<String, Any>()
		param["reqData"] = reqData
		var future = enqueue(RequestData("com.garnedex.service.ChatService/sendMsg", param, SendMsgTypeToken().getType()), callback)
		BlockTracer2.exit(38343)
		return future
	}
}
