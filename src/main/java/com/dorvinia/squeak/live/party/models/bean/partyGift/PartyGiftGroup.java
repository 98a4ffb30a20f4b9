/*
 * Maps protobuf gift groups into Serializable beans carrying their gift products.
 * parseLiveGiftGroups runs the chain: it reads the general-data block, passes it through
 * PartyGeneralData.getUnGzipData, parses PartyGiftGroups, then converts each group with from and
 * each product with PartyGiftProduct.from. The same source value, plus the group id, is stamped on
 * every product. Setters other than setGroupSource return this, so they can be chained.
 */
package com.dorvinia.squeak.live.party.models.bean.partyGift;

import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dorvinia.squeak.live.party.models.bean.PartyGeneralData;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartyGiftGroup implements Serializable {
    public long groupId;
    public String title;
    /**
     * Neither from nor parseLiveGiftGroups sets this flag, so parsed groups keep false.
     */
    public boolean red;
    public List<PartyGiftProduct> gifts;
    public int mGroupSource;

    public PartyGiftGroup() {
    }


    public long getGroupId() {
        return groupId;
    }

    public PartyGiftGroup setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PartyGiftGroup setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isRed() {
        return red;
    }

    public PartyGiftGroup setRed(boolean red) {
        this.red = red;
        return this;
    }

    public List<PartyGiftProduct> getGifts() {
        return gifts;
    }

    public PartyGiftGroup setGifts(List<PartyGiftProduct> gifts) {
        this.gifts = gifts;
        return this;
    }

    public int getGroupSource() {
        return mGroupSource;
    }

    public void setGroupSource(int groupSource) {
        this.mGroupSource = groupSource;
    }

    /**
     * Copies only id and title and records the source. gifts stays null until the caller fills it;
     * a null message gives null.
     */
    @Nullable
    public static PartyGiftGroup from(ZYPartyModelPtlbuf.PartyGiftGroup partyGiftGroup, int source) {
        PartyGiftGroup result = null;
        if (partyGiftGroup != null) {
            result = new PartyGiftGroup();
            result.groupId = partyGiftGroup.getGroupId();
            result.title = partyGiftGroup.getTitle();
            result.mGroupSource = source;
        }
        return result;
    }

    @Override
    public String toString() {
        return "LiveGiftGroup{" +
                "groupId=" + groupId +
                ", title='" + title + '\'' +
                ", red=" + red +
                '}';
    }

    /**
     * resultList comes back unchanged when any step finds nothing: no data block, null unzip
     * result or data, or an empty group list. When groups exist, a new list replaces it and is
     * returned; the caller's list is not filled. A bad payload throws
     * InvalidProtocolBufferException.
     */
    public static List<PartyGiftGroup> parseLiveGiftGroups(ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup giftGroups, List<PartyGiftGroup> resultList, int source) throws InvalidProtocolBufferException {
        if (giftGroups.hasGiftGroupsData()) {
            ZYPartyModelPtlbuf.PartyGeneralData generalData = giftGroups.getGiftGroupsData();
            if (generalData != null) {
                // Only the data field of the result is used, as the bytes to parse.
                PartyGeneralData pGeneralData = PartyGeneralData.getUnGzipData(generalData);
                if (pGeneralData != null && pGeneralData.data != null) {
                    ZYPartyModelPtlbuf.PartyGiftGroups liveGiftGroups = ZYPartyModelPtlbuf.PartyGiftGroups.parseFrom(pGeneralData.data);
                    if (liveGiftGroups != null) {
                        List<ZYPartyModelPtlbuf.PartyGiftGroup> listGiftGroups = liveGiftGroups.getGroupsList();
                        if (listGiftGroups != null && listGiftGroups.size() > 0) {
                            resultList = new ArrayList<>();
                            for (ZYPartyModelPtlbuf.PartyGiftGroup partyGiftGroup : listGiftGroups) {
                                if (partyGiftGroup != null) {
                                    PartyGiftGroup pg = PartyGiftGroup.from(partyGiftGroup, source);
                                    if (pg != null) {
                                        // Every group built here gets a non-null gifts list, empty
                                        // when the message has no products.
                                        pg.gifts = new ArrayList<>();
                                        List<ZYPartyModelPtlbuf.PartyGiftProduct> listGifts = partyGiftGroup.getGiftsList();
                                        if (listGifts != null && listGifts.size() > 0) {
                                            for (ZYPartyModelPtlbuf.PartyGiftProduct partyGiftProduct : listGifts) {
                                                // Each product records this group's id and the same
                                                // source, e.g. source PARCEL_TO_GUEST (3) on both
                                                // the group and its gifts.
                                                PartyGiftProduct pgp = PartyGiftProduct.from(partyGiftProduct, source, pg.getGroupId());
                                                if (pgp != null) {
                                                    pg.gifts.add(pgp);
                                                }
                                            }
                                        }
                                        // A group with no gifts is still added, so the result can
                                        // hold empty groups.
                                        resultList.add(pg);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // May be the caller's original list, possibly null, when nothing was parsed.
        return resultList;
    }
}
