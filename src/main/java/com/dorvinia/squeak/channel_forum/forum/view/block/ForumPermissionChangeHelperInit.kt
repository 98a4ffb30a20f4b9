/*
 * Builds a new ForumPermissionChangeHelper on each call, so it can serve as a lazy property
 * initializer.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import com.dorvinia.squeak.channel_forum.forum.helper.ForumPermissionChangeHelper

internal object ForumPermissionChangeHelperInit : () -> ForumPermissionChangeHelper {
    override fun invoke(): ForumPermissionChangeHelper = ForumPermissionChangeHelper()
}
