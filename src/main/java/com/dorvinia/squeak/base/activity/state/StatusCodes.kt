/*
 * Shared integer result codes: SUCCESS is 1 and FAILURE is -1.
 */
package com.dorvinia.squeak.base.activity.state

open class StatusCodes {
    companion object {
        //成功
        const val SUCCESS = 1
        //失败
        const val FAILURE = -1
    }
}
