/*
 * Serializes a RequestPartyGiveGift protobuf. The header, partyId, targetUserId and scene are
 * always set, even when zero. Each PartyGiftProduct in giftProducts becomes one PartyProductCount
 * entry carrying its raw data and product id.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class ITRequestPartyGiveGift extends ITClientPacket {
    public long partyId;
    public long targetUserId;
    public int scene;
    public List<PartyGiftProduct> giftProducts;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestPartyGiveGift.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyGiveGift.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead()).setPartyId(partyId).setTargetUserId(targetUserId).setScene(scene);
        // A null or empty list leaves the product list empty and sends only the scalar fields.
        if (null != giftProducts && !giftProducts.isEmpty()) {
            List<ZYPartyModelPtlbuf.PartyProductCount> partyProductCount = new ArrayList<>();
            int giftSize = giftProducts.size();
            for (int i = 0; i < giftSize; i++) {
                PartyGiftProduct partyGiftProduct = giftProducts.get(i);
                // Every entry has a fixed count of 1, and repeats are not merged. For example,
                // products [a, a, b] produce three entries with count 1 each, not a with 2 and b
                // with 1.
                ZYPartyModelPtlbuf.PartyProductCount.Builder productCountBuilder = ZYPartyModelPtlbuf.PartyProductCount.newBuilder()
                        .setCount(1)
                        .setRawData(partyGiftProduct.rawData)
                        .setProductId(partyGiftProduct.productId);
                partyProductCount.add(productCountBuilder.build());
            }
            // Entries are added in list order, so the order on the wire matches giftProducts.
            builder.addAllProductIdCountList(partyProductCount);
        }
        return builder.build().toByteArray();
    }
}
