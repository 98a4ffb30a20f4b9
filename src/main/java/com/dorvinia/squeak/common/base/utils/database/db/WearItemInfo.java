/*
 * Maps one worn-item row, recording for a user and wear type which goods item is involved and
 * whether it is currently worn. covertFromProtocol assembles a row from a caller-supplied user id,
 * wear type and worn flag, plus the item id taken from an optional protocol item. The id is left
 * for the database to assign when the row is inserted.
 */
package com.dorvinia.squeak.common.base.utils.database.db;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

/**
 * 用户佩戴物品数据库表结构
 */
@Table("WearItemInfo")
public class WearItemInfo {

    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String GOODS_ITEM_ID = "goodsItemId";
    public static final String WEAR_TYPE = "wearType";
    public static final String IS_WEAR = "isWear";

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;
    @Column(USER_ID)
    public long userId;
    @Column(GOODS_ITEM_ID)
    public long goodsItemId;
    @Column(WEAR_TYPE)
    public int wearType;
    /**
     * Persisted as a boolean column; covertFromProtocol takes it from the caller's argument, never
     * from the protocol item.
     */
    @Column(IS_WEAR)
    public boolean isWear;


    public WearItemInfo() {

    }

    /**
     * The protocol item may be null: then, or when it carries no item id, goodsItemId stays 0
     * while the user id, wear type and worn flag are still set on the result.
     */
    public static WearItemInfo covertFromProtocol(long userId, int wearType, ZYPartyModelPtlbuf.WearItem protocolWearItem, boolean isWear) {
        BlockTracer2.enter(60124);
        WearItemInfo wearItemInfo = new WearItemInfo();
        //id 由数据库自增生成
        wearItemInfo.setUserId(userId);
        wearItemInfo.setWearType(wearType);
        if (protocolWearItem != null && protocolWearItem.hasItemId()) {
            wearItemInfo.setGoodsItemId(protocolWearItem.getItemId());
        }
        wearItemInfo.setWear(isWear);
        BlockTracer2.exit(60124);
        return wearItemInfo;
    }

    public long getGoodsItemId() {
        return goodsItemId;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getWearType() {
        return wearType;
    }

    public boolean isWear() {
        return isWear;
    }

    public void setGoodsItemId(long goodsItemId) {
        this.goodsItemId = goodsItemId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWear(boolean wear) {
        isWear = wear;
    }

    public void setWearType(int wearType) {
        this.wearType = wearType;
    }
}
