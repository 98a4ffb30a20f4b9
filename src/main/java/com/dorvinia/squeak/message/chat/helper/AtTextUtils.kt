package com.dorvinia.squeak.message.chat.helper

import android.util.Log

/**
 * Returns [start, end] indices of the mention around position, or null; the mention counts as open
 * only if the nearest start tag before position comes after the nearest end tag before it.
 */
fun String.checkInAtRange(text: String, position: Int) : IntArray? {
    // position must be within 0..length, or substring throws.
    val leftFirstAtStartTagIndex = this.getLeftFirstIndex(AT_START_TAG, position)
    val leftFirstAtEndTagIndex = this.getLeftFirstIndex(AT_END_TAG, position)//最近的前一个end
    var rightFirstAtEndTagIndex = this.getRightFirstIndex(AT_END_TAG, position)
    if (leftFirstAtStartTagIndex != -1 && rightFirstAtEndTagIndex != -1 && leftFirstAtStartTagIndex > leftFirstAtEndTagIndex) {
        val range = intArrayOf(leftFirstAtStartTagIndex, rightFirstAtEndTagIndex)
        Log.e("Room", "range ${range[0]} ${range[1]}")
        return range
    } else {
        return null
    }
}

fun String.checkIsAtEndTag() : Boolean {
    return AT_END_TAG == this
}

fun String.getAtAudioChannelString(): String {
    return String.format(AUDIO_CHANNEL_FORMAT, this.removeAtStartAndEndTag())
}

fun String.getAtCountFromString(): Int {
    // A start tag with no end tag after it ends the count, so an unclosed mention is not counted.
    var count = 0
    var currentIndex = this.indexOf(AT_START_TAG)

    while (currentIndex != -1) {
        // Searching from currentIndex + 1 means a start tag cannot match itself; any end tag after
        // it closes the mention.
        val nextEndTagIndex = this.getRightFirstIndex(AT_END_TAG, currentIndex + 1)
        if (nextEndTagIndex != -1) {
            count++
            // 使用 indexOf 从 nextEndTagIndex + 1 处重新查找下一个 AT_START_TAG
            currentIndex = this.indexOf(AT_START_TAG, nextEndTagIndex + 1)
        } else {
            break
        }
    }
    return count
}

fun String.getAtDIYLinkChannelString(): String {
    return String.format(DIY_LINK_CHANNEL_FORMAT, this.removeAtStartAndEndTag())
}

fun String.getAtForumChannelString(): String {
    return String.format(FORUM_CHANNEL_FORMAT, this.removeAtStartAndEndTag())
}

fun String.getAtListFromString(): ArrayList<AtSegment> {
    val atList = arrayListOf<AtSegment>()
    // Same scan as getAtCountFromString, so the list size always equals that count.
    var currentIndex = this.indexOf(AT_START_TAG)
    while (currentIndex != -1) {
        val nextEndTagIndex = this.getRightFirstIndex(AT_END_TAG, currentIndex + 1)
        if (nextEndTagIndex != -1) {
            // end is inclusive, so totalContent includes both tags; substring takes end + 1.
            val atSegment = AtSegment(currentIndex, nextEndTagIndex, this.substring(currentIndex, nextEndTagIndex + 1))
            atList.add(atSegment)
            // 使用 indexOf 从 nextEndTagIndex + 1 处重新查找下一个 AT_START_TAG
            currentIndex = this.indexOf(AT_START_TAG, nextEndTagIndex + 1)
        } else {
            break
        }
    }
    return atList
}

fun String.getAtString(): String {
    return String.format(AT_FORMAT, this.removeAtStartAndEndTag())
}

fun String.getAtTextChannelString(): String {
    return String.format(TEXT_CHANNEL_FORMAT, this.removeAtStartAndEndTag())
}

fun String.getLeftAtCount(cursorPos: Int): Int {
    // Clamped to length, so a cursor past the end counts the whole string; a negative cursor
    // throws.
    val sub = this.substring(0, this.length.coerceAtMost(cursorPos))
    var count = 0
    val sub2 = sub.replace(AT_END_TAG, "")
    // Tags are one character each, so the length difference equals the number of end tags before
    // the cursor, e.g. two closed mentions give 2.
    count = sub.length - sub2.length
    return count
}

fun String.getLeftFirstAtEndTagIndex(currentPosition: Int): Int {
    return this.getLeftFirstIndex(AT_END_TAG, currentPosition)
}

fun String.getLeftFirstAtStartTagIndex(currentPosition: Int): Int {
    return this.getLeftFirstIndex(AT_START_TAG, currentPosition)
}

fun String.getLeftFirstIndex(key: String, startPosition: Int): Int {
    // Only text before startPosition is searched, so a tag at startPosition itself is not found.
    return this.substring(0, startPosition).lastIndexOf(key)
}

fun String.getRightFirstIndex(key: String, startPosition: Int): Int {
    return this.indexOf(key, startPosition)
}

fun String.removeAtStartAndEndTag(): String {
    // Strips existing tags first so formatting an already tagged string does not nest tags.
    return this.replace(AT_START_TAG, "").replace(AT_END_TAG, "")
}
/**
 * Start and end tags are single invisible direction marks, which is why counts and indices treat
 * each tag as one character.
 */
private const val AT_START_TAG = "\u200E"
private const val AT_END_TAG = "\u200F"
/**
 * The trailing space sits inside the tags, so it is part of the mention range.
 */
private const val AT_FORMAT = AT_START_TAG + "@%s " + AT_END_TAG
private const val TEXT_CHANNEL_FORMAT = AT_START_TAG + "\ue901" + "%s " + AT_END_TAG
private const val AUDIO_CHANNEL_FORMAT = AT_START_TAG + "\ue900" + "%s " + AT_END_TAG
private const val FORUM_CHANNEL_FORMAT = AT_START_TAG + "\ue902" + "%s " + AT_END_TAG
private const val DIY_LINK_CHANNEL_FORMAT = AT_START_TAG + "\ue903" + "%s " + AT_END_TAG
