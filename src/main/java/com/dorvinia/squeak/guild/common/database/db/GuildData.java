package com.dorvinia.squeak.guild.common.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

/**
 * One stored guild of a user: its name, the channel the user had open last (focus channel) and the invite
 * limit last set for it. Keyed by uid and guild id.
 */
@Table("GuildData")
public class GuildData {
    public final static String ID = "id";
    public final static String UID = "uid";
    public final static String GUILD_ID = "guild_id";
    public final static String NAME = "name";
    public final static String FOCUS_CHANNEL_ID = "focus_channel_id";
    public final static String MAX_INVITE = "max_invite";

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(ID)
    public String id;
    @Column(UID)
    public long uid;
    @Column(GUILD_ID)
    public String guildId;
    @Column(NAME)
    public String name;
    @Column(FOCUS_CHANNEL_ID)
    public String focusChannelId;
    @Column(MAX_INVITE)
    public int maxInvite;

    public GuildData() {
    }

    public GuildData(long uid, String guildId) {
        this.id = uid + "_" + guildId;
        this.uid = uid;
        this.guildId = guildId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
