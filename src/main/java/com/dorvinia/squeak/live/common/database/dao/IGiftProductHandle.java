/*
 * Declares reading the stored gift products of one source and group id, and replacing them with a
 * new list of PartyGiftProduct objects.
 */
package com.dorvinia.squeak.live.common.database.dao;

import com.dorvinia.squeak.live.common.database.bean.GiftProduct;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;

import java.util.List;

/**
 * @Description 礼品相关接口
 */
public interface IGiftProductHandle {
    List<GiftProduct> getGiftProductByGroupId(int source, long groupId);
    void addNewGiftProduct(List<PartyGiftProduct> data, int source, long groupId) ;
}
