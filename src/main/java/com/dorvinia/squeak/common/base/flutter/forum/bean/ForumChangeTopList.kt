package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * The JSON Flutter sends for a change of a channel's pinned posts on a Flutter page (changeTopListEvent), posted on the EventBus. No code reads its fields yet, so it
 * declares none.
 */
class ForumChangeTopList
