/*
 * Holds one guild's numeric id, string id, name and enabled flag; only the guildId and guildName
 * setters are wrapped in BlockTracer2 enter and exit calls, and numericId and enabled are plain
 * fields.
 */
package com.dorvinia.squeak.base.guild

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class GuildInfo(
    var numericId: Long,
    guildId: String,
    guildName: String,
    var enabled: Boolean
) {
    var guildId: String = guildId
        set(value) {
            BlockTracer2.enter(53381)
            field = value
            BlockTracer2.exit(53381)
        }

    var guildName = guildName
        set(value) {
            BlockTracer2.enter(53382)
            field = value
            BlockTracer2.exit(53382)
        }
}
