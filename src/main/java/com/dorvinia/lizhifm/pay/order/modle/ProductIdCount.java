/*
 * Product id and count entry that Gson maps through the given JSON keys.
 * parseToProtocalProductIdCount turns it into the protobuf productIdCount. A null rawData is
 * replaced by "" on this object before building, because protobuf builder setters throw on null
 * strings.
 */
package com.dorvinia.lizhifm.pay.order.modle;

import com.google.gson.annotations.SerializedName;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

public class ProductIdCount {
    @SerializedName("count")
    public int count;
    @SerializedName("productId")
    public long productId;
    @SerializedName("rawData")
    public String rawData;

    public ZYPaymentModelPtlbuf.productIdCount parseToProtocalProductIdCount() {
        ZYPaymentModelPtlbuf.productIdCount.Builder builder = ZYPaymentModelPtlbuf.productIdCount.newBuilder();
        builder.setCount(this.count);
        builder.setProductId(this.productId);
        if (this.rawData == null) this.rawData = "";
        builder.setRawData(this.rawData);
        return builder.build();
    }

}
