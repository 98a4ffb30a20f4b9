/*
 * Maps one row of the label table between two users, storing both user ids, a timestamp and only
 * the first label from the protocol's label list. Rows are built either from a protocol message or
 * from explicit values.
 */
package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

/**
 * 两个用户之间的标签数据库表结构
 */
@Table("UsersRelationLabel")
public class UsersRelationLabel {
    /**
     * Generated on insert, so both constructors leave it at 0 until the row is saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    public long id;
    @Column("aUserId")
    public long aUserId;
    @Column("bUserId")
    public long bUserId;
    @Column("timeStamp")
    public long timeStamp;
    @Column("firstLabelId")
    public long firstLabelId;
    @Column("firstLabelName")
    public String firstLabelName;

    public UsersRelationLabel(ZYComuserModelPtlbuf.UsersRelationLabel usersRelationLabel) {
        aUserId = usersRelationLabel.getAUserId();
        bUserId = usersRelationLabel.getBUserId();
        timeStamp = usersRelationLabel.getTimeStamp();
        // With no labels, firstLabelId stays 0 and firstLabelName stays null; with several labels
        // only the one at index 0 is kept and the rest are dropped.
        if (usersRelationLabel.getLabelsCount() > 0) {
            firstLabelId = usersRelationLabel.getLabels(0).getLabelId();
            firstLabelName = usersRelationLabel.getLabels(0).getName();
        }
    }

    public UsersRelationLabel(long aUserId, long bUserId, long timeStamp, long firstLabelId, String firstLabelName) {
        this.aUserId = aUserId;
        this.bUserId = bUserId;
        this.timeStamp = timeStamp;
        this.firstLabelId = firstLabelId;
        this.firstLabelName = firstLabelName;
    }
}
