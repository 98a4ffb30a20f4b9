/*
 * Maps one row of the anim_effect table, which holds a downloadable effect package's effect id,
 * URL, MD5 and download state. It can be filled from the matching protobuf message.
 * AnimEffectPakDao reads and writes these rows and moves state between the constants declared
 * here.
 */
package com.dorvinia.squeak.live.common.database.bean;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

@Table("anim_effect")
public class AnimEffectPak {
    /**
     * Values for state. The DAO treats 0, 2 and 3 as unfinished, and updateAllAnimEffectStateStop
     * rewrites 1 to 2.
     */
    public static final int UN_DOWN_LOAD = 0;
    public static final int ING_DOWN_LOAD = 1;
    public static final int STOP_DOWN_LOAD = 2;
    public static final int UN_DOWN_FAIL = 3;
    public static final int UN_ZIP_SUCCESS = 4;
    public static final String ID = "_id";
    public static final String EFFECT_ID = "effect_id";
    public static final String STATE = "state";
    public static final String URL = "url";
    public static final String MD5 = "md5";
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;
    @Column(EFFECT_ID)
    public long effectId;
    @Column(STATE)
    public int state;
    @Column(URL)
    public String url;
    @Column(MD5)
    public String md5;

    public AnimEffectPak() {
    }

    /**
     * Copies only the fields the message has set. The state field stays 0 (UN_DOWN_LOAD) and id is
     * left unset.
     */
    public AnimEffectPak(ZYPartyModelPtlbuf.AnimEffectPak animEffectPak) {
        if (animEffectPak.hasId()) {
            effectId = animEffectPak.getId();
        }
        if (animEffectPak.hasMd5()) {
            md5 = animEffectPak.getMd5();
        }
        if (animEffectPak.hasUrl()) {
            url = animEffectPak.getUrl();
        }
    }

}
