/*
 * Declares reading the stored gift groups of a source and replacing them with a new list of
 * PartyGiftGroup objects.
 */
package com.dorvinia.squeak.live.common.database.dao;

import com.dorvinia.squeak.live.common.database.bean.GiftGroup;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;

import java.util.List;

/**
 * @Description 礼品相关接口
 */
public interface IGiftGroupHandle {
    public List<GiftGroup> getGiftGroupBySource(int source);
    public void addNewGiftGroup(List<PartyGiftGroup> data, int source);
}
