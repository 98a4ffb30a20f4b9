/*
 * Client stub for the remote ConversationService: every operation comes as a callback form that
 * returns a Future and a suspend form that returns the decoded ITResponse<ByteArray>. Both forms
 * build a RequestData from three parts: the caller's bytes under the key "reqData", a
 * "service/method" path and the Gson type to decode into. They then pass it to the inherited
 * enqueue. Clients come from fromFragment or fromActivity, which keep one instance per host object
 * in clientMap and bind it to that host's FragmentManager. Each method opens a BlockTracer2 span
 * with a number and closes it with the same number.
 */
package com.garnedex.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.reflect.TypeToken
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The primary constructor is internal, so code outside the module gets instances only through the
 * companion factories or the public no-arg constructor; the FragmentManager goes straight to
 * ITClient.
 */
class ConversationServiceClient internal constructor(fragmentManager: FragmentManager?) : ITClient(fragmentManager), ConversationService {
	
	/**
	 * Builds a client with a null FragmentManager and never touches clientMap, so each call yields
	 * a new, uncached instance.
	 */
	constructor() : this(null)
	
	companion object {
		// Uses the fragment's childFragmentManager, so the client is tied to this fragment rather
		// than to its activity. The fragment itself is the cache key, so each fragment gets its
		// own client.
		@JvmStatic
		fun fromFragment(fragment: Fragment): ConversationServiceClient {
			
			
			// The enter and exit calls bracket only the lookup, and both use the same number so
			// the tracer can pair them.
			BlockTracer2.enter(38665)
			// childFragmentManager throws if the fragment is not attached to a host yet, so call
			// this only after the fragment is attached.
			val fragmentManager = fragment.childFragmentManager
			val orCreateClient = getOrCreateClient(fragment, fragmentManager)
			BlockTracer2.exit(38665)
			
			
			return orCreateClient
			
		}
		
		// Keyed by the activity itself, so a fragment and its hosting activity get two separate
		// clients even when both ask for this service.
		@JvmStatic
		fun fromActivity(fragmentActivity: FragmentActivity): ConversationServiceClient {
			
			BlockTracer2.enter(38664)
			val fragmentManager = fragmentActivity.supportFragmentManager
			val orCreateClient = getOrCreateClient(fragmentActivity, fragmentManager)
			BlockTracer2.exit(38664)
			
			
			return orCreateClient
		}
		
		// One client is cached per activity or fragment key, bound to that key's FragmentManager.
		private fun getOrCreateClient(context : Any?, fragmentManager : FragmentManager) : ConversationServiceClient {
			BlockTracer2.enter(38666)
			// All service clients share clientMap, so the key holds this class as well.
			val key = Pair(ConversationServiceClient::class.java, context)
			// Double-checked creation. The unlocked check skips the lock on the common cache hit,
			// and the check inside the lock stops two threads that both saw null from each
			// creating a client.
			if (clientMap[key] == null) {
				// Locks on this class's KClass object, so creation is serialized for this client
				// type only.
				synchronized(ConversationServiceClient::class) {
					if (clientMap[key] == null) {
						// The FragmentManager is fixed here at creation; every later lookup with
						// the same key returns this instance instead of building a new one.
						clientMap[key] = ConversationServiceClient(fragmentManager)
					}
				}
			}
			// Reads the map again rather than keeping a local reference, so a thread that lost the
			// creation race returns the instance the winner stored.
			val client = clientMap[key] as ConversationServiceClient
			BlockTracer2.exit(38666)
			
			return client
		}
	}
	
	/**
	 * Callback form: the result or failure reaches the callback through enqueue, and the returned
	 * Future is the handle for cancelling the request.
	 */
	override fun syncGroupConversations(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41559)
		// The whole request body is the opaque byte array, passed under the single argument name
		// "reqData"; nothing here inspects or validates it.
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		// The anonymous TypeToken subclass keeps the full generic type ITResponse<ByteArray>,
		// which erasure would otherwise reduce to plain ITResponse, so the response can be decoded
		// into the right type.
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		// The method path is the service interface name, a slash and the operation name. It must
		// match the name the remote side registers, or the call will not route.
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/syncGroupConversations",
			communicationMap,
			returnType
		)
		
		// Hands the request to the inherited enqueue, which sends it and later calls back with the
		// response.
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41559)
		return future
	}
	
	/**
	 * Suspend form of syncGroupConversations: it builds the same RequestData as the callback form
	 * and suspends until a response or failure arrives.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun syncGroupConversations(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		// The lambda runs at once on the calling thread; the coroutine stays suspended after it
		// returns until cont is resumed.
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41560)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/syncGroupConversations",
				communicationMap,
				returnType
				)
			
			// The callback is built around cont, so completing the request is what resumes the
			// suspended caller with the ITResponse.
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			// If the coroutine is cancelled while waiting, the pending request is cancelled too.
			// The safe call means nothing is cancelled when enqueue returned null.
			cont.invokeOnCancellation { future?.cancel() }
			// Exit runs as soon as the request is queued, before any response, so this span
			// measures setup only and not the wait.
			BlockTracer2.exit(41560)
		}
	}
	
	/**
	 * Same callback pattern as syncGroupConversations, routed to updateConversationGroupAndExtra.
	 */
	override fun updateConversationGroupAndExtra(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41550)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/updateConversationGroupAndExtra",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41550)
		return future
	}
	
	/**
	 * Suspend counterpart of updateConversationGroupAndExtra; cancelling the coroutine cancels the
	 * queued request.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun updateConversationGroupAndExtra(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41551)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/updateConversationGroupAndExtra",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41551)
		}
	}
	
	/**
	 * Callback form routed to clearConversationUnread; the raw request bytes travel under
	 * "reqData".
	 */
	override fun clearConversationUnread(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		
		
		BlockTracer2.enter(41548)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/clearConversationUnread",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41548)
		return future
		}
	
	/**
	 * Suspend counterpart of clearConversationUnread, resuming when the response callback fires.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun clearConversationUnread(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41549)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/clearConversationUnread",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41549)
		}
	}
	
	/**
	 * Callback form routed to getConversations; the decoded result reaches the callback as
	 * ITResponse<ByteArray>.
	 */
	override fun getConversations(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41540)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/getConversations",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41540)
		return future
		}
	
	/**
	 * Suspend counterpart of getConversations; it returns the same ITResponse<ByteArray> the
	 * callback form would deliver.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun getConversations(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41541)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/getConversations",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41541)
		}
	}
	
	/**
	 * Callback form routed to deleteConversation; the returned Future cancels the request.
	 */
	override fun deleteConversation(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41542)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/deleteConversation",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41542)
		return future
		}
	
	/**
	 * Suspend counterpart of deleteConversation; coroutine cancellation is forwarded to the
	 * Future.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun deleteConversation(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41543)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/deleteConversation",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41543)
		}
	}
	
	/**
	 * Callback form routed to enterConversation, built in the same way as the other operations.
	 */
	override fun enterConversation(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41544)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/enterConversation",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41544)
		return future
		}
	
	/**
	 * Suspend counterpart of enterConversation, with its own tracer number paired between enter
	 * and exit.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun enterConversation(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41545)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/enterConversation",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41545)
		}
	}
	
	/**
	 * Callback form routed to leaveConversation.
	 */
	override fun leaveConversation(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41546)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/leaveConversation",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41546)
		return future
		}
	
	/**
	 * Suspend counterpart of leaveConversation; only the request setup falls inside its traced
	 * span.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun leaveConversation(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41547)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/leaveConversation",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41547)
		}
	}
	
	/**
	 * Callback form routed to setConversationNotifyStatus.
	 */
	override fun setConversationNotifyStatus(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41552)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/setConversationNotifyStatus",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41552)
		return future
		}
	
	/**
	 * Suspend counterpart of setConversationNotifyStatus; its tracer number differs from the
	 * callback form's, but enter and exit still match each other.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun setConversationNotifyStatus(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41554)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/setConversationNotifyStatus",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41554)
		}
	}
	
	/**
	 * Callback form routed to getConversationNotifyStatus.
	 */
	override fun getConversationNotifyStatus(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41557)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/getConversationNotifyStatus",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41557)
		return future
		}
	
	/**
	 * Suspend counterpart of getConversationNotifyStatus.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun getConversationNotifyStatus(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41558)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/getConversationNotifyStatus",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41558)
		}
	}
	
	/**
	 * Callback form routed to setAllConversationNotifyStatus; which conversations it affects is
	 * decided only by the request bytes.
	 */
	override fun setAllConversationNotifyStatus(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41555)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/setAllConversationNotifyStatus",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41555)
		return future
		}
	
	/**
	 * Suspend counterpart of setAllConversationNotifyStatus.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun setAllConversationNotifyStatus(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41556)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/setAllConversationNotifyStatus",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41556)
		}
	}
	
	/**
	 * Callback form routed to getAssignConversations.
	 */
	override fun getAssignConversations(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41563)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/getAssignConversations",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41563)
		return future
		}
	
	/**
	 * Suspend counterpart of getAssignConversations.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun getAssignConversations(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41565)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/getAssignConversations",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41565)
		}
	}
	
	/**
	 * Callback form routed to clearGroupConversationUnread.
	 */
	override fun clearGroupConversationUnread(
		reqData: ByteArray,
		callback: MethodCallback<ITResponse<ByteArray>>
	): Future {
		BlockTracer2.enter(41561)
		val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
		val value = object : TypeToken<ITResponse<ByteArray>>() {}
		val returnType = value.type
		val requestData = RequestData(
			"com.garnedex.service.ConversationService/clearGroupConversationUnread",
			communicationMap,
			returnType
		)
		
		val future = enqueue(requestData, callback)
		BlockTracer2.exit(41561)
		return future
		}
	
	/**
	 * Suspend counterpart of clearGroupConversationUnread; like every suspend form here, it
	 * cancels the queued request when the coroutine is cancelled.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun clearGroupConversationUnread(reqData: ByteArray): ITResponse<ByteArray> {
		
		
		return suspendCancellableCoroutine { cont ->
			BlockTracer2.enter(41562)
			val communicationMap: Map<String, Any> = mutableMapOf("reqData" to reqData)
			val value = object : TypeToken<ITResponse<ByteArray>>() {}
			val returnType = value.type
			val requestData = RequestData(
				"com.garnedex.service.ConversationService/clearGroupConversationUnread",
				communicationMap,
				returnType
				)
			
			val future = enqueue(requestData, object : ITResponseContinuationCallback<ITResponse<ByteArray>, ByteArray>(cont) {})
			cont.invokeOnCancellation { future?.cancel() }
			BlockTracer2.exit(41562)
		}
	}
}
