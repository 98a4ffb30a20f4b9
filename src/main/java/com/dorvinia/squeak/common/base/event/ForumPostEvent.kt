/*
 * Describes a forum post inside a guild and channel; only media may be null, while ownedPostId and
 * active have defaults.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.common.base.bean.ForumMedia

class ForumPostEvent(var id: String,
                     var guildId: String,
                     var channelId: String,
                     var ownedPostId: String = "",
                     var active: Boolean = false,
                     var media: List<ForumMedia>?)
