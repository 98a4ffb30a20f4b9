package com.dorvinia.squeak.message.chat.database;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

/**
 * 最近@过的对象（RecentAtUserDao 的表）：TARGET_TYPE 0 为用户，1 为群组；按 UPDATE_TIME 排序。
 */
@Table("RecentAtTarget")
public class RecentAtTarget {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    public long id;
    @Column("targetId")
    public String targetId;
    @Column("TARGET_TYPE")
    public int targetType;
    @Column("UPDATE_TIME")
    public long updateTime;

    public RecentAtTarget() {
    }

    public RecentAtTarget(String targetId, int targetType, long updateTime) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.updateTime = updateTime;
    }

    public String getTargetId() {
        return targetId;
    }
}
