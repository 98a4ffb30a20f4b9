/*
 * Holds one recommended party card for a multi-type list and picks its row type from
 * positionInList. Position 0 gives TYPE_FIRST, and any other value gives TYPE_NORMAL. Because
 * positionInList defaults to 0, every bean reports TYPE_FIRST unless setPositionInList is called.
 * The card may be null, which ConversationPartyingComponent uses for its placeholder row.
 */
package com.dorvinia.squeak.im.im.bean;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

public class PartyRecommendMediaCardBean implements MultiItemEntity {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_NORMAL = 1;
    private ZYPartyModelPtlbuf.PartyRecommendMediaCard recommendMediaCard;
    /**
     * Only compared against 0 in getItemType; negative values count as TYPE_NORMAL.
     */
    private int positionInList;

    public PartyRecommendMediaCardBean(ZYPartyModelPtlbuf.PartyRecommendMediaCard mediaCard) {
        recommendMediaCard = mediaCard;
    }

    @Override
    public int getItemType() {
        if (positionInList == 0) {
            return TYPE_FIRST;
        }
        return TYPE_NORMAL;
    }

    public ZYPartyModelPtlbuf.PartyRecommendMediaCard getRecommendMediaCard() {
        return recommendMediaCard;
    }

    public void setRecommendMediaCard(ZYPartyModelPtlbuf.PartyRecommendMediaCard recommendMediaCard) {
        this.recommendMediaCard = recommendMediaCard;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }
}
