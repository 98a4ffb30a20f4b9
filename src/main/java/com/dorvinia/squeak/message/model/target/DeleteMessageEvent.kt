package com.dorvinia.squeak.message.model.target

/**
 * The delete-message push: who sent the message, the conversation (target id and type) and the id of the
 * message that was deleted on the server.
 */
class DeleteMessageEvent(
    val fromId: String,
    val targetId: String,
    val conversationType: Int,
    val msgId: String
)
