package com.dorvinia.lizhi.sdk.network.http

import com.dorvinia.lizhi.sdk.network.http.rx.RxResponseListener
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * One plain HTTP request (url, method, headers, body) made with [Builder]; [asObservable] gives
 * its answer body as text, [newCall] runs it on an IO thread and hands the answer to a
 * RxResponseListener on the main thread.
 */
class HttpRequest private constructor(builder: Builder) {

    val url: String = builder.url
    val method: String = builder.method
    val contentType: String? = builder.contentType
    val headers: Map<String, String> = HashMap(builder.headers)
    val body: ByteArray? = builder.body

    /** The answer body as text; an HTTP error status ends it with an [HttpStatusException]. */
    fun asObservable(): Observable<String>? = Observable.fromCallable { execute() }

    fun <T> newCall(listener: RxResponseListener<T>): Disposable =
        Observable.fromCallable { execute() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ text ->
                val result: T = try {
                    convert(text, listener)
                } catch (e: Exception) {
                    listener.onError(-1, e.message ?: e.toString())
                    return@subscribe
                }
                listener.onSuccess(result)
            }, { e ->
                val code = (e as? HttpStatusException)?.code ?: -1
                listener.onError(code, e.message ?: e.toString())
            })

    @Suppress("UNCHECKED_CAST")
    private fun <T> convert(text: String, listener: RxResponseListener<T>): T {
        val type = listener.entityClass
        return if (type == String::class.java || type == Any::class.java) {
            text as T
        } else {
            gson.fromJson<T>(text, type)
        }
    }

    @Throws(IOException::class)
    private fun execute(): String {
        val requestBody = if (method.equals("GET", true) || method.equals("HEAD", true)) {
            null
        } else {
            RequestBody.create(contentType?.let { MediaType.parse(it) }, body ?: ByteArray(0))
        }
        val request = Request.Builder().url(url).method(method.toUpperCase(), requestBody).apply {
            headers.forEach { (k, v) -> header(k, v) }
            contentType?.let { header("Content-Type", it) }
        }.build()
        client.newCall(request).execute().use { response ->
            val text = response.body()?.string() ?: ""
            if (!response.isSuccessful) throw HttpStatusException(response.code(), response.message())
            return text
        }
    }

    /** An answer with an HTTP error status. */
    class HttpStatusException(val code: Int, message: String?) : IOException("HTTP $code ${message ?: ""}")

    class Builder {
        internal var url: String = ""
        internal var method: String = "GET"
        internal var contentType: String? = null
        internal val headers = LinkedHashMap<String, String>()
        internal var body: ByteArray? = null

        fun url(url: String) = apply { this.url = url }
        fun method(method: String) = apply { this.method = method }
        fun contentType(contentType: String?) = apply { this.contentType = contentType }
        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(headers: Map<String, String>?) = apply { headers?.let { this.headers.putAll(it) } }
        fun rawBody(body: ByteArray?) = apply { this.body = body }
        fun stringBody(body: String?) = apply { this.body = body?.toByteArray(Charsets.UTF_8) }
        fun build(): HttpRequest = HttpRequest(this)
    }

    companion object {
        private val gson = Gson()
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        }
    }
}
