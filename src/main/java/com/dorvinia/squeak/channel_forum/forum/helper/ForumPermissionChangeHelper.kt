package com.dorvinia.squeak.channel_forum.forum.helper

/**
 * The forum page's helper for changes of the user's permissions in the channel. The code of this
 * tree only creates it (ForumPermissionChangeHelperInit); none of its members is called here, so
 * it holds none yet.
 */
class ForumPermissionChangeHelper
