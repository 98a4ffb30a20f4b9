/*
 * Holds the fields of a buy request and serializes them into a RequestBuy protobuf in write().
 * ITRequestBuyScene.dispatch fills the public fields before the network layer calls write.
 */
package com.dorvinia.lizhifm.pay.order.request;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.pay.order.modle.ProductIdCount;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ITRequestBuy extends ITClientPacket{


    public int payment;
    public long receiverId;

    public List<ProductIdCount> productIdCountList;
    public UUID randomUUID;
    public String sign;
    public String privateKey;

    public String secretText;
    public long orderId;
    public int flag;
    public String extraData;
    public ZYBasicModelPtlbuf.head head;

    public ITRequestBuy() {
    }

    @Override
    public byte[] write() {
        ZYPaymentBusinessPtlbuf.RequestBuy.Builder builder = ZYPaymentBusinessPtlbuf.RequestBuy.newBuilder();
        // Optional fields are set only when they hold a value. secretText must be non-null,
        // orderId must be positive (0 leaves the field unset), and extraData must be non-empty.
        if(secretText != null){
            builder.setSecretText(secretText);
        }
        if (orderId > 0){
            builder.setOrderId(orderId);
        }
        // flag, payment and receiverId are always written, zero included.
        builder.setFlag(flag);
        builder.setPayment(payment);
        builder.setReceiverId(receiverId);
        if (!TextUtils.isNullOrEmpty(extraData)) {
            builder.setExtraData(extraData);
        }
        // Each ProductIdCount is converted to its protocol form one by one. A null or empty list
        // adds no products.
        if (productIdCountList != null && productIdCountList.size() > 0) {
            List<ZYPaymentModelPtlbuf.productIdCount> productIdCountProtocalList = new ArrayList<ZYPaymentModelPtlbuf.productIdCount>();
            for (ProductIdCount theProduct : productIdCountList) {
                productIdCountProtocalList.add(theProduct.parseToProtocalProductIdCount());
            }
            builder.addAllProductIdCountList(productIdCountProtocalList);
        }
        // Generated protobuf setters throw NullPointerException on null, so head must be set
        // before write is called.
        builder.setHead(head);

        return builder.build().toByteArray();
    }

}
