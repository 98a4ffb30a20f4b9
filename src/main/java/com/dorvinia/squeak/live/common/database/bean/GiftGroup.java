/*
 * Maps a row of the GiftGroup table: a gift group tied to a group source and to the session user
 * who stored it. GiftGroupDao builds these from PartyGiftGroup objects and queries them by source
 * and user id.
 */
package com.dorvinia.squeak.live.common.database.bean;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;

@Table("GiftGroup")
public class GiftGroup {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;
    public static final String ID = "id";

    @Column(GROUP_ID)
    public long groupId;
    public static final String GROUP_ID = "groupId";

    @Column(TITLE)
    public String title;
    public static final String TITLE = "title";

    /**
     * Defaults to false and is not set by the copying constructor.
     */
    @Column(RED)
    public boolean red = false;
    public static final String RED = "red";

    @Column(GROUP_SOURCE)
    public int groupSource;
    public static final String GROUP_SOURCE = "groupSource";

    /**
     * Owner of the row, so that groups stored for one session user are not returned for another.
     */
    @Column(USER_ID)
    public long userId;
    public static final String USER_ID = "userId";

    public GiftGroup() {
    }

    /**
     * Copies fields only when the input is non-null and a session exists. Otherwise every field
     * keeps its default, including a userId of 0.
     */
    public GiftGroup(PartyGiftGroup partyGiftGroup) {
        if (partyGiftGroup != null && ZySessionDbHelper.getSession().hasSession()) {
            groupId = partyGiftGroup.getGroupId();
            title = partyGiftGroup.getTitle();
            groupSource = partyGiftGroup.getGroupSource();
            userId = ZySessionDbHelper.getSession().getSessionUid();
        }
    }
}
