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
