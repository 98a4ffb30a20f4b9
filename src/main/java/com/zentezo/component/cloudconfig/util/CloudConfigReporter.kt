/*
 * Sends two statistic events through Statistic.out: a request's status, result code, error message
 * and cost, and a named item's change and versions.
 */
package com.zentezo.component.cloudconfig.util

import com.zentezo.component.basetool.common.Statistic

fun reportResult(statusCode: Int?, rCode: Int?, errMsg: String?, cost: Long) {
    Statistic.out
        .stat(
            "EVENT_SUPPORT_CLOUDCONFIG_RESULT",
            mapOf(
                "statusCode" to statusCode,
                "rCode" to rCode,
                "errMsg" to errMsg,
                "cost" to cost
            )
        )
}

fun reportDetail(name: String, change: Int?, reqVersion: Int?, respVersion: Int?) {
    // A null change or version is sent as 0, while reportResult puts its nulls into the map
    // unchanged.
    Statistic.out
        .stat(
            "EVENT_SUPPORT_CLOUDCONFIG_DETAIL",
            mapOf(
                "name" to name,
                "change" to (change ?: 0),
                "reqVersion" to (reqVersion ?: 0),
                "respVersion" to (respVersion ?: 0)
            )
        )
}
