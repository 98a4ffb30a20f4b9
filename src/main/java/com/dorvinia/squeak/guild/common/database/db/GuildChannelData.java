package com.dorvinia.squeak.guild.common.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

/**
 * One stored channel of a user's guild (its name and type), keyed by uid, guild id and channel id.
 */
@Table("GuildChannelData")
public class GuildChannelData {
    public final static String ID = "id";
    public final static String UID = "uid";
    public final static String GUILD_ID = "guild_id";
    public final static String CHANNEL_ID = "channel_id";
    public final static String CHANNEL_NAME = "channel_name";
    public final static String CHANNEL_TYPE = "channel_type";

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(ID)
    public String id;
    @Column(UID)
    public long uid;
    @Column(GUILD_ID)
    public String guildId;
    @Column(CHANNEL_ID)
    public String channelId;
    @Column(CHANNEL_NAME)
    public String channelName;
    @Column(CHANNEL_TYPE)
    public int channelType;

    public GuildChannelData() {
    }

    public GuildChannelData(long uid, String guildId, String channelId, String channelName, int channelType) {
        this.id = uid + "_" + guildId + "_" + channelId;
        this.uid = uid;
        this.guildId = guildId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelType = channelType;
    }
}
