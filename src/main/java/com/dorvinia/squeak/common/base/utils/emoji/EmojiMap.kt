/*
 * Builds a lookup from emoji text to drawable resource id once, when the object is first used. It
 * pairs MsgFaceUtils.faceImgNames with faceImgResIds by index and passes each name through
 * EmojiHelper.codeToEmojiText. Callers query the lookup by text or read its key set.
 */
package com.dorvinia.squeak.common.base.utils.emoji

object EmojiMap {
    private val emojiMap = mutableMapOf<String, Int>()

    init {
        // The loop uses the indices of the names to read faceImgResIds, so that list needs at
        // least as many entries. If two names convert to the same text, the later id wins.
        MsgFaceUtils.faceImgNames.forEachIndexed { index, _ ->
            val faceName = EmojiHelper.codeToEmojiText(MsgFaceUtils.faceImgNames[index])
            emojiMap[faceName] = MsgFaceUtils.faceImgResIds[index]
        }
    }

    fun getResIdByEmoji(emojiStr: String): Int? {
        return emojiMap[emojiStr]
    }

    fun getEmojiKeys() = emojiMap.keys

    /**
     * 常用的五个表情
     */
    fun getCommonEmojis(): ArrayList<String> {
        // A new list is built on every call. The fixed indices require faceImgNames to hold at
        // least 82 entries.
        val emojis = ArrayList<String>()
        emojis.add(EmojiHelper.codeToEmojiText(MsgFaceUtils.faceImgNames[0]))
        emojis.add(EmojiHelper.codeToEmojiText(MsgFaceUtils.faceImgNames[24]))
        emojis.add(EmojiHelper.codeToEmojiText(MsgFaceUtils.faceImgNames[34]))
        emojis.add(EmojiHelper.codeToEmojiText(MsgFaceUtils.faceImgNames[44]))
        emojis.add(EmojiHelper.codeToEmojiText(MsgFaceUtils.faceImgNames[81]))

        return emojis
    }
}
