package com.dorvinia.lizhi.sdk.network.http.rx

import com.dorvinia.lizhi.sdk.network.http.HttpBuilder

/**
 * Hears the answer of one HttpRequest.newCall on the main thread: the body as T (the text itself
 * for String or Any, else parsed from JSON into T), or an error code (the HTTP status, or -1 when
 * no answer came) and message. Subclass it with a concrete type argument, e.g.
 * `object : RxResponseListener<String>() {...}`.
 */
abstract class RxResponseListener<T> : HttpBuilder<T>() {

    abstract fun onSuccess(result: T)

    abstract fun onError(errorCode: Int, errorMessage: String)
}
