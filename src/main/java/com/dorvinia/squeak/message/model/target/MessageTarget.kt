/*
 * Mutable holder of sender id, target id, message type and message id, all seeded from the
 * constructor.
 */
package com.dorvinia.squeak.message.model.target

class MessageTarget(fromId: String, targetId: String, type: Int, msgId: String) {
    /**
     * 发送人的id
     */
    var fromId = fromId
        set(value) {
            // These setters only store the value; nothing is checked.
            field = value
        }

    /**
     * 目标的id
     */
    var targetId = targetId
        set(value) {
            field = value
        }

    /**
     * 目标消息的类型
     */
    var type = type

    /**
     * 目标消息的id
     */
    var msgId = msgId
        set(value) {
            field = value
        }
}
