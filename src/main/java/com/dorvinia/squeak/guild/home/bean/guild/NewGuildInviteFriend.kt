/*
 * Pairs a Friend with an invited flag; as a data class, equality compares both properties.
 */
package com.dorvinia.squeak.guild.home.bean.guild

import fm.zhiya.user.protocol.bean.Friend

data class NewGuildInviteFriend(
    var friend: Friend,
    var isInvited: Boolean = false
)
