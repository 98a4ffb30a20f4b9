package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * The JSON Flutter sends for a post deleted on a Flutter page (postDeleteEvent), posted on the EventBus. No code reads its fields yet, so it
 * declares none.
 */
class ForumDeletePost
