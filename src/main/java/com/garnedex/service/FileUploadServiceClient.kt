/*
 * Client for three FileUploadService calls, each sending one byte array and getting back an
 * ITResponse holding a byte array. forActivity and forFragment cache one instance per activity or
 * fragment in the shared ITClient.clientMap. Every call puts its bytes under the key "reqData" in
 * a RequestData, together with a service path and a Gson type, and passes it to enqueue. The
 * callback variants return the Future straight away. The suspend variants make the same enqueue
 * inside a cancellable coroutine; a per-method callback class resumes it, and cancelling the
 * coroutine cancels the Future.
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
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.suspendCancellableCoroutine

class FileUploadServiceClient(
        fragmentManager: FragmentManager?) : ITClient(fragmentManager),
    FileUploadService {

    /**
     * Builds a client with a null FragmentManager; this class never puts such a client in
     * clientMap.
     */
    constructor() : this(fragmentManager = null)

    companion object {

        // One client per activity or fragment, created under a lock on first use
        private fun getOrCreate(context: Any?, manager: FragmentManager): FileUploadServiceClient {
            // Each enter has an exit with the same id just before the return, so any new early
            // return must call the exit too.
            BlockTracer2.enter(41647)
            // All service clients share clientMap, so the key holds this class as well.
            val key = Pair(FileUploadServiceClient::class.java, context)
            // The unlocked check skips the lock once a client exists; the check again under the
            // lock means two callers that both saw null do not both build a client.
            if (ITClient.clientMap[key] == null) {
                synchronized(FileUploadServiceClient::class) {
                    if (ITClient.clientMap[key] == null)
                        // The manager is used only here, so a later call for the same context gets
                        // the cached client, whatever manager that call passes.
                        ITClient.clientMap[key] = FileUploadServiceClient(manager)
                }
            }

            // The key holds this class, so the map entry for it was put there as a
            // FileUploadServiceClient.
            val client = ITClient.clientMap[key] as FileUploadServiceClient
            BlockTracer2.exit(41647)
            return client
        }

        @JvmStatic
        fun forFragment(fragment: Fragment): FileUploadServiceClient {
            BlockTracer2.enter(41646)
            // Keyed by the fragment itself, so each fragment gets its own client bound to its
            // child fragment manager.
            val forFragment = getOrCreate(fragment, fragment.childFragmentManager)
            BlockTracer2.exit(41646)
            return forFragment
        }

        @JvmStatic
        fun forActivity(fragmentActivity: FragmentActivity): FileUploadServiceClient {
            BlockTracer2.enter(41645)
            // Keyed by the activity, so its calls share one client bound to its FragmentManager.
            val forActivity = getOrCreate(fragmentActivity, fragmentActivity.supportFragmentManager)
            BlockTracer2.exit(41645)
            return forActivity
        }
    }




    override fun requestupload(reqData : ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(42424)
        val params = mutableMapOf<String, Any>()
        params["reqData"] = reqData
        // The string names the service and the method; the token's type goes with it, and every
        // token class here yields ITResponse<ByteArray>.
        val requestData = RequestData(
                "com.garnedex.service.FileUploadService/requestupload",
                params,
                RequestUploadType().type
        )
        // The caller's callback goes straight to enqueue, so both success and failure reach it;
        // the returned Future is what cancels the request.
        val future = enqueue(requestData, callback)
        BlockTracer2.exit(42424)
        return future
    }

    override fun multiPartUpload(reqData : ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(42426)
        val params = mutableMapOf<String, Any>()
        params["reqData"] = reqData
        val requestData = RequestData(
                "com.garnedex.service.FileUploadService/multiPartUpload",
                params,
                MultiPartUploadType().type
        )
        val future = enqueue(requestData, callback)
        BlockTracer2.exit(42426)
        return future
    }

    override fun uploadComplete(reqData : ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future {
        BlockTracer2.enter(42429)
        val params = mutableMapOf<String, Any>()
        params["reqData"] = reqData
        val requestData = RequestData(
                "com.garnedex.service.FileUploadService/uploadComplete",
                params,
                UploadCompleteType().type
        )
        val future = enqueue(requestData, callback)
        BlockTracer2.exit(42429)
        return future
    }





    suspend override fun requestupload(reqData : ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(42425)
        // Suspends until RequestUploadCallback resumes the continuation. Failures come back as an
        // ordinary ITResponse carrying a code, not as an exception, so callers have to check code.
        return suspendCancellableCoroutine { cont ->
            val params = mutableMapOf<String, Any>()
            params["reqData"] = reqData

            val requestData = RequestData(
                    "com.garnedex.service.FileUploadService/requestupload",
                    params,
                    RequestUploadSuspendType().type
            )
            val future = enqueue(requestData, RequestUploadCallback(cont))
            // Registered after enqueue so the handler can reach the Future; cancelling the
            // coroutine then cancels the pending request.
            cont.invokeOnCancellation {
                BlockTracer2.enter(41932)
                BlockTracer2.enter(41934)
                future.cancel()
                BlockTracer2.exit(41934)
                BlockTracer2.exit(41932)
            }
        }
                .also {
                    // Reached only when the continuation resumes with a value; if the coroutine is
                    // cancelled, suspendCancellableCoroutine throws and this exit does not run.
                    BlockTracer2.exit(42425)
                    return it
                }

    }

    suspend override fun multiPartUpload(reqData : ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(42428)
        // Same pattern as the suspend requestupload, with MultiPartUploadCallback resuming the
        // continuation.
        return suspendCancellableCoroutine { cont ->
            val params = mutableMapOf<String, Any>()
            params["reqData"] = reqData

            val requestData = RequestData(
                    "com.garnedex.service.FileUploadService/multiPartUpload",
                    params,
                    MultiPartUploadSuspendType().type
            )
            val future = enqueue(requestData, MultiPartUploadCallback(cont))
            cont.invokeOnCancellation {
                BlockTracer2.enter(41664)
                BlockTracer2.enter(41666)
                future.cancel()
                BlockTracer2.exit(41666)
                BlockTracer2.exit(41664)
            }
        }
                .also {
                    BlockTracer2.exit(42428)
                    return it
                }

    }

    /**
     * Follows the same suspend pattern for uploadComplete; the outcome comes from
     * UploadCompleteCallback.
     */
    suspend override fun uploadComplete(reqData : ByteArray): ITResponse<ByteArray> {
        BlockTracer2.enter(42430)
        return suspendCancellableCoroutine { cont ->
            val params = mutableMapOf<String, Any>()
            params["reqData"] = reqData

            val requestData = RequestData(
                    "com.garnedex.service.FileUploadService/uploadComplete",
                    params,
                    UploadCompleteSuspendType().type
            )
            val future = enqueue(requestData, UploadCompleteCallback(cont))
            cont.invokeOnCancellation {
                BlockTracer2.enter(42340)
                BlockTracer2.enter(42342)
                future.cancel()
                BlockTracer2.exit(42342)
                BlockTracer2.exit(42340)
            }
        }
                .also {
                    BlockTracer2.exit(42430)
                    return it
                }

    }


}
