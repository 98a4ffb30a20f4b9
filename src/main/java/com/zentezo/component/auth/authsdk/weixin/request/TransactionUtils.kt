/*
 * Builds transaction ids as the current epoch milliseconds, an underscore and a type, and treats
 * any id containing "_auth" as an auth transaction.
 */
package com.zentezo.component.auth.authsdk.weixin.request

/**
 * @Description: Transaction Utils
 */
internal object TransactionUtils {

    fun generateTransactionId(type: String): String {
        return "${System.currentTimeMillis()}_$type"
    }

    fun isAuthTransaction(transaction: String): Boolean {
        if (transaction.isBlank()) return false
        return transaction.contains("_auth")
    }
}
