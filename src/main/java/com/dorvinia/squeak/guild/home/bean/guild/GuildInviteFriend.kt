/*
 * Pairs a Friend with an invited flag; as a plain class, equality is by object identity.
 */
package com.dorvinia.squeak.guild.home.bean.guild

import fm.zhiya.user.protocol.bean.Friend

class GuildInviteFriend(
    var friend: Friend,
    var isInvited: Boolean = false
)
