package com.dorvinia.lizhifm.quasafen.remote

/**
 * A long-link task that ended without a response: its id and op, and the error type and code of
 * the end (errType 2 timeout, 3 no network, as RequestResponse numbers them).
 */
class TaskException(
    val taskId: Int,
    val op: Int,
    val errType: Int,
    val errCode: Int
) : Exception("task $taskId (op $op) failed: errType=$errType, errCode=$errCode")
