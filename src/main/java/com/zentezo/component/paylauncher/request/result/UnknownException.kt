package com.zentezo.component.paylauncher.request.result

/**
 * A request failed without an exception of its own.
 */
class UnknownException : Exception("unknown error")
