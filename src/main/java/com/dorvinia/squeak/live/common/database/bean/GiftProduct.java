/*
 * Maps a row of the GiftProduct table: one gift product belonging to a group identified by
 * groupSource and groupID. GiftProductDao replaces and reads these rows per source and group,
 * building them from PartyGiftProduct objects. Unlike GiftGroup, no user id is stored.
 */
package com.dorvinia.squeak.live.common.database.bean;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;

@Table("GiftProduct")
public class GiftProduct {
    public static final String ID = "id";
    public static final String PRODUCT_ID = "productId";
    public static final String TYPE = "type";
    public static final String RAW_DATA = "rawData";
    public static final String NAME = "name";
    public static final String PRICE = "price";
    public static final String VALUE = "value";
    public static final String COVER = "cover";
    public static final String TAG = "tag";
    public static final String MULTIPLE = "multiple";
    /**
     * The column name is groupID with a capital D, and queries use this constant for it.
     */
    public static final String GROUP_ID = "groupID";
    public static final String GROUP_SOURCE = "groupSource";
    public static final String GIFT_COUNT = "giftCount";
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;
    @Column(PRODUCT_ID)
    public long productId;
    @Column(TYPE)
    public int type;
    @Column(RAW_DATA)
    public String rawData;
    @Column(NAME)
    public String name;
    @Column(PRICE)
    public int price;
    @Column(GIFT_COUNT)
    public int giftCount;
    @Column(VALUE)
    public int value;
    @Column(COVER)
    public String cover;
    @Column(TAG)
    public String tag;
    @Column(MULTIPLE)
    public boolean multiple;
    @Column(GROUP_SOURCE)
    public int groupSource;
    @Column(GROUP_ID)
    public long groupID;


    public GiftProduct() {
    }

    /**
     * The session is only checked as a guard, and no session data is copied. With null input or no
     * session, every field keeps its default (0, false or null).
     */
    public GiftProduct(PartyGiftProduct partyGiftProduct) {
        if (partyGiftProduct != null && ZySessionDbHelper.getSession().hasSession()) {
            productId = partyGiftProduct.getProductId();
            type = partyGiftProduct.getType();
            rawData = partyGiftProduct.getRawData();
            name = partyGiftProduct.getName();
            price = partyGiftProduct.getPrice();
            giftCount = partyGiftProduct.getGiftCount();
            value = partyGiftProduct.getValue();
            cover = partyGiftProduct.getCover();
            tag = partyGiftProduct.getTag();
            // These three come from public fields of PartyGiftProduct rather than getters. So the
            // stored groupID and groupSource are whatever the source object carried, not the
            // arguments passed to GiftProductDao.addNewGiftProduct.
            multiple = partyGiftProduct.multiple;
            groupSource = partyGiftProduct.mGroupSource;
            groupID = partyGiftProduct.mGroupId;
        }
    }
}
