package com.dorvinia.squeak.message.chat.helper

/**
 * A marked segment of a chat text (a mention or a link): where it starts and ends in the text, and its text.
 * A data class, so a segment is found again in its list by equality.
 */
data class AtTargetIndex(
    val start: Int,
    val end: Int,
    val content: String
)
