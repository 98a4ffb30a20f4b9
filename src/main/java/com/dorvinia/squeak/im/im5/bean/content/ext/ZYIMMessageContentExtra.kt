package com.dorvinia.squeak.im.im5.bean.content.ext

/**
 * The extra JSON of an IM message's content (MessageExtraJson reads and writes it with Gson): the message it
 * replies to, the emoticon responses, the mentions and the external links. Every part may be missing.
 */
class ZYIMMessageContentExtra {
    var replyMessage: ReplyMessageExtra? = null
    var emoticonEditInfo: EmoticonEditInfo? = null
    var atListsExtra: AtListsExtra? = null
    var externalLinkExtra: ExternalLinkExtra? = null
}

/** The emoticon responses to a message. */
class EmoticonEditInfo(var emoticonEdits: MutableList<EmoticonEditsExtra>? = null)

/**
 * One emoticon response and the ids of the users who gave it; isMatched is set locally when the current user
 * is one of them.
 */
class EmoticonEditsExtra(
    var emoticonId: String? = null,
    var emoticon: String? = null,
    var userIds: MutableList<String>? = null,
    var isMatched: Boolean = false
)

/** The mentions of a text message, in the order they stand in the text. */
class AtListsExtra(var atLists: MutableList<AtTargetExtra>? = null)

/** One mention: 0 is a user, 3 to 6 point at guild content. */
class AtTargetExtra(val atType: Int, val atTargetId: String, val atTargetContent: String)

/** The external links found in a message. */
class ExternalLinkExtra(var externalLinkList: MutableList<ZYExternalLink> = ArrayList())
