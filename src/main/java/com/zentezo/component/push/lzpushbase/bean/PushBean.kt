package com.zentezo.component.push.lzpushbase.bean

import java.io.Serializable
import java.util.Date

/**
 * One push channel's register result: its token (null on failure), the error text, the channel's
 * push type, how long registering took, and when the token was last uploaded (null = not yet).
 */
class PushBean(
    var token: String?,
    var errMsg: String?,
    var pushType: Int
) : Serializable {
    var initCostTime: Long = 0
    var uploadTime: Date? = null

    override fun toString(): String {
        return "PushBean(token=$token, errMsg=$errMsg, pushType=$pushType, initCostTime=$initCostTime, uploadTime=$uploadTime)"
    }
}
