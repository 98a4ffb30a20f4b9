/*
 * ORM entity for the RecentVoiceCard2 table, recording another user's voice card as seen by the
 * session user. The protocol constructor copies the card owner's profile fields and track URL, and
 * builds a string key from both user ids. The no-argument constructor leaves every field at its
 * default.
 */
package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

@Table("RecentVoiceCard2")
public class RecentVoiceCard {
    public final static String ID = "id";
    public final static String USER_ID = "userId";
    public final static String MY_ID = "myId";
    public final static String CARD_IMAGE = "cardImage";
    public final static String NICK_NAME = "nickname";
    public final static String GENDER = "gender";
    public final static String PORTRAIT = "portrait";
    public final static String INSERT_TIME = "insertTime";
    public final static String VOICE_URL = "voiceUrl";

    /**
     * A string key assigned in code, not generated by the database.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(ID)
    public String id;

    @Column(USER_ID)
    public long userId;
    @Column(MY_ID)
    public long myId;
    @Column(CARD_IMAGE)
    public String cardImage;
    @Column(PORTRAIT)
    public String portrait;
    @Column(NICK_NAME)
    public String nickname;
    @Column(GENDER)
    public int gender;
    @Column(INSERT_TIME)
    public long insertTime;
    @Column(VOICE_URL)
    public String voiceUrl;

    public RecentVoiceCard() {

    }

    public RecentVoiceCard(ZYSouncardModelPtlbuf.voiceCard card) {
        if (card == null) {
            return;
        }
        // A card without a user produces no key, and every field stays at its default.
        if (card.getUser() == null) {
            return;
        }
        // The key is the card owner's id followed by the session uid as decimal text; for example,
        // owner 12 and session uid 345 give "12345", so each viewer gets a separate row per card
        // owner.
        this.id = String.valueOf(card.getUser().getUserId()) + String.valueOf(ZySessionDbHelper.getSession().getSessionUid());
        this.userId = card.getUser().getUserId();
        // myId records which session user saw the card, alongside the owner's userId.
        this.myId = ZySessionDbHelper.getSession().getSessionUid();
        this.cardImage = card.getUser().getCardImage();
        this.portrait = card.getUser().getPortrait();
        this.nickname = card.getUser().getNickname();
        this.gender = card.getUser().getGender();
        // The voice URL comes from the card's track URL, not from the user object.
        this.voiceUrl = card.getTrackUrl();
    }

}
