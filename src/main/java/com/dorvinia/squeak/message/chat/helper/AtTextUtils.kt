package com.dorvinia.squeak.message.chat.helper

import java.util.regex.Pattern

/**
 * Finds the mentions ("@" and a name, up to the next blank or "@") of a chat text, in text order; the n-th
 * mention is the n-th entry of the message's mention list.
 */
object AtTextUtils {

    private val atPattern = Pattern.compile("@[^\\s@]+")

    fun getAtList(content: String): ArrayList<AtTargetIndex> {
        val atList = ArrayList<AtTargetIndex>()
        val matcher = atPattern.matcher(content)
        while (matcher.find()) {
            atList.add(AtTargetIndex(matcher.start(), matcher.end(), matcher.group()))
        }
        return atList
    }
}
