package com.dorvinia.squeak.common.base.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Sends a PBCoTask request (request returns its Deferred) in the view model's scope, on the main
 * thread, waiting at most timeOut ms: the reply goes to onSuccess; an error, a timeout or an empty
 * reply goes to onError. Nothing is called once the view model is cleared.
 */
fun <T> ViewModel.commonRequestWithViewModel(
    request: () -> Deferred<T>,
    onError: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
    timeOut: Long = 10000L
): Job = commonRequest(viewModelScope, onRequest = request, onError = onError, onSuccess = onSuccess, timeOut = timeOut)

// The overloads below differ from each other only in their parameters' names, which callers give
// by name; their parameters stand in different orders so that their signatures differ.

/**
 * The same, under the names the guild's ChannelViewModel gives them: an error, a timeout or an
 * empty reply goes to serverErrorFailCb, a reply to successCb.
 */
@JvmName("commonRequestWithTask")
fun <T> ViewModel.commonRequestWithViewModel(
    reqTask: () -> Deferred<T?>,
    serverErrorFailCb: () -> Unit,
    successCb: (T) -> Unit
): Job = commonRequest(viewModelScope, onRequest = reqTask, onError = serverErrorFailCb, onSuccess = { it?.let(successCb) ?: serverErrorFailCb() })

/**
 * The same, under the names ChannelManageViewModel gives them (onFail for the error case).
 */
@JvmName("commonRequestWithFailCb")
fun <T> ViewModel.commonRequestWithViewModel(
    request: () -> Deferred<T?>,
    onSuccess: (T) -> Unit,
    onFail: () -> Unit
): Job = commonRequest(viewModelScope, onRequest = request, onError = onFail, onSuccess = { it?.let(onSuccess) ?: onFail() })

/**
 * The same, under the names the voice room's view models give them (error and success).
 */
@JvmName("commonRequestWithResult")
fun <T> ViewModel.commonRequestWithViewModel(
    error: () -> Unit,
    success: (T) -> Unit,
    request: () -> Deferred<T?>
): Job = commonRequest(viewModelScope, onRequest = request, onError = error, onSuccess = { it?.let(success) ?: error() })

/**
 * The same, with the reply (a response builder) going to onSuccessWithResponseBuilder.
 */
@JvmName("commonRequestWithResponseBuilder")
fun <T> ViewModel.commonRequestWithViewModel(
    onSuccessWithResponseBuilder: (T) -> Unit,
    request: () -> Deferred<T?>,
    onError: () -> Unit
): Job = commonRequest(viewModelScope, onRequest = request, onError = onError, onSuccess = { it?.let(onSuccessWithResponseBuilder) ?: onError() })
