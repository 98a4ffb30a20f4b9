/*
 * Serializable bean for one giftable product, filled from a protobuf PartyGiftProduct by the
 * static from factory. Besides the server fields it keeps the id and source of its group, a
 * selection flag that the factory leaves false, and a transient view reference that Java
 * serialization skips. Getters expose the fields read-only, and there are no setters.
 */
package com.dorvinia.squeak.live.party.models.bean.partyGift;

import androidx.annotation.Nullable;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.io.Serializable;

public class PartyGiftProduct implements Serializable {

    public String rawData;
    public String name;
    public int type; //礼物类型
    public int price; // 价格
    public int giftCount; // 礼物数量
    public int value;
    public String cover;
    public String tag;
    public boolean multiple = false; // 是否可多个连送
    public boolean isDefault = false;
    /**
     * No code here sets this flag; from leaves it false, so selection must be written to the
     * public field directly.
     */
    public boolean isSelected=false;
    public long productId;
    public long mGroupId;
    public int mGroupSource;

    public long getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }

    public String getRawData() {
        return rawData;
    }

    public String getName() {
        return name;
    }


    public int getPrice() { return price; }

    public int getGiftCount() {
        return giftCount;
    }

    public int getValue() {
        return value;
    }

    public String getCover() {
        return cover;
    }

    public String getTag() {
        return tag;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isMultiple() {
        return multiple;
    }


    /**
     * Covers the server fields and the default and selected flags, but not mGroupId, mGroupSource
     * or itemView.
     */
    @Override
    public String toString() {
        return "LiveGiftProduct{" +
                "name=\'" + name + "\'，"+
                "multiple=" + multiple +
                ", isDefault=" + isDefault +
                ", isSelected=" + isSelected+
                ", productId=" + productId +
                ", type=" + type +
                ", rawData=\'" + rawData + '\'' +
                ", price=" + price +
                ", giftCount=" + giftCount  +
                ", value=" + value +
                ", cover=\'" + cover + '\'' +
                ", tag=\'" + tag + '\'' +
                '}';
    }

    /**
     * Marked transient, so it is dropped when the product is serialized and is null after
     * deserialization.
     */
    public transient Object itemView;

    /**
     * A null message gives null. Otherwise every field is copied without has-checks, so absent
     * fields take the protobuf defaults, and isDefault is forced to false.
     */
    @Nullable
    public static PartyGiftProduct from(ZYPartyModelPtlbuf.PartyGiftProduct giftProduct, int source, long groupId) {
        PartyGiftProduct result = null;
        if (giftProduct != null) {
            result = new PartyGiftProduct();
            result.productId = giftProduct.getProductId();
            result.type = giftProduct.getType();
            result.rawData = giftProduct.getRawData();
            result.name = giftProduct.getName();
            result.price = giftProduct.getPrice();
            result.giftCount = giftProduct.getGiftCount();
            result.value = giftProduct.getValue();
            result.cover = giftProduct.getCover();
            result.tag = giftProduct.getTag();
            result.multiple=giftProduct.getMultiple();
            result.isDefault=false;
            result.mGroupSource = source;
            result.mGroupId = groupId;
        }
        return result;
    }
}
