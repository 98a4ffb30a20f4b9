/*
 * Returns the current user's id as a string each time it is invoked.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import com.dorvinia.squeak.common.base.manager.profile.UserManager

internal object CurrentUidInit : () -> String {
    override fun invoke(): String = UserManager.currentUid.toString()
}
