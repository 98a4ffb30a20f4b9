package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * The JSON Flutter sends for a post's changed emoticon reactions from a Flutter page (updateEmotionsEvent), posted on the EventBus. No code reads its fields yet, so it
 * declares none.
 */
class ForumUpdateEmoticonInfo
