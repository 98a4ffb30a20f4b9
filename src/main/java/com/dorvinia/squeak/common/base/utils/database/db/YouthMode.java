/*
 * Maps one user's teen-mode setting: whether it is switched on, whether verification has happened,
 * and a verification status. covertFromProtocol converts a server response into a row owned by the
 * current session's user. isShow is filled from the same response but has no column, so it is not
 * saved with the row and exists only in memory.
 */
package com.dorvinia.squeak.common.base.utils.database.db;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * 青少年模式表结构
 */
@Table("YouthMode")
public class YouthMode {

    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String IS_OPEN = "isOpen";
    public static final String HAD_VERIFY = "hadVerify";
    public static final String VERIFY_STATUS = "verifyStatus";

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;
    @Column(USER_ID)
    public long userId;
    @Column(IS_OPEN)
    public boolean isOpen;
    @Column(HAD_VERIFY)
    public boolean hadVerify;
    @Column(VERIFY_STATUS)
    public int verifyStatus;

    //不需要存到数据库里，内存使用
    public boolean isShow;


    public YouthMode() {
    }

    /**
     * Flags absent from the response stay false, but verifyStatus is copied without a presence
     * check, so an absent status takes the getter's default value.
     */
    public static YouthMode covertFromProtocol(ZYPartyBusinessPtlbuf.ResponseGetTeenSetting responseGetTeenSetting) {
        BlockTracer2.enter(76138);
        YouthMode youthMode = new YouthMode();
        if (responseGetTeenSetting.hasIsOpen()) {
            youthMode.setOpen(responseGetTeenSetting.getIsOpen());
        }
        if (responseGetTeenSetting.hasHadVerify()) {
            youthMode.setHadVerify(responseGetTeenSetting.getHadVerify());
        }
        if (responseGetTeenSetting.hasIsShow()) {
            youthMode.setShow(responseGetTeenSetting.getIsShow());
        }
        // The owner id comes from the current session rather than the response, so the row belongs
        // to whoever is logged in when the conversion runs.
        youthMode.setUserId(ZySessionDbHelper.getSession().getSessionUid());
        youthMode.setVerifyStatus(responseGetTeenSetting.getVerifyStatus());
        BlockTracer2.exit(76138);
        return youthMode;
    }

    public long getUserId() {
        return userId;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public boolean isHadVerify() {
        return hadVerify;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setHadVerify(boolean hadVerify) {
        this.hadVerify = hadVerify;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
