package com.zentezo.component.basetool.util

import java.util.UUID

/**
 * Makes the ids that statistics events carry as "transactionId".
 */
object IdGenerator {

    /**
     * A new random id each call, as a 32-character hex string without dashes.
     */
    @JvmStatic
    fun nextId(): String = UUID.randomUUID().toString().replace("-", "")
}
