/*
 * Returns a new ForumPostUIMachine per invocation, usable as a lazy initializer function.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.ForumPostUIMachine

internal object ForumPostUIMachineInit : () -> ForumPostUIMachine {
    override fun invoke(): ForumPostUIMachine = ForumPostUIMachine()
}
