/*
 * Stores gift products per group source and group id, through a lazily created singleton over
 * ZyLiteOrmHelper, with no session check and no user column. addNewGiftProduct replaces the rows
 * for a source and group, and getGiftProductByGroupId reads them back.
 */
package com.dorvinia.squeak.live.common.database.dao;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.live.common.database.bean.GiftProduct;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;

import java.util.ArrayList;
import java.util.List;

public class GiftProductDao implements IGiftProductHandle {

    private ZyLiteOrmHelper mSqlDb = ZyLiteOrmHelper.getInstance();

    private GiftProductDao() {
    }

    private static class GiftProductDaoInstance {
        public static final GiftProductDao INSTANCE = new GiftProductDao();
    }

    public static GiftProductDao getInstance() {
        return GiftProductDaoInstance.INSTANCE;
    }

    @Override
    public List<GiftProduct> getGiftProductByGroupId(int source, long groupId) {
        List<GiftProduct> persons = null;
        if (mSqlDb == null) {
            return persons;
        }
        persons = new ArrayList<>();
        try {
            persons = mSqlDb.query(new QueryBuilder(GiftProduct.class)
                    .whereEquals(GiftProduct.GROUP_SOURCE, source)
                    .whereAppendAnd().whereEquals(GiftProduct.GROUP_ID, groupId));
        } catch (Exception e) {
            Ln.e(e);
        }
        return persons;
    }

    @Override
    public synchronized void addNewGiftProduct(List<PartyGiftProduct> data, int source, long groupId) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.delete(new WhereBuilder(GiftProduct.class)
                    .andEquals(GiftProduct.GROUP_SOURCE, source)
                    .andEquals(GiftProduct.GROUP_ID, groupId));
            if (data != null && data.size() > 0) {
                GiftProduct giftProduct;
                for (PartyGiftProduct partyGiftProduct : data) {
                    giftProduct = new GiftProduct(partyGiftProduct);
                    mSqlDb.insert(giftProduct);
                }
            }
        } catch (Exception e) {
        }
    }
}
