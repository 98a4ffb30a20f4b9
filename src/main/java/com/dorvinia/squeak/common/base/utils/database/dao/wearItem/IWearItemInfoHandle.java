/*
 * Declares how wear item records are read for the session user or a given user id, and how they
 * are saved.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.wearItem;

import com.dorvinia.squeak.common.base.utils.database.db.WearItemInfo;

public interface IWearItemInfoHandle {
    WearItemInfo getMYWearItemInfo(int wearType);

    WearItemInfo getWearItemInfoByUserId(long userId, int wearType);

    void saveWearItemInfo(WearItemInfo wearItemInfo);
}
