/*
 * Wearable type ids; these numbers differ from GoodsItemId for the same kinds.
 */
package com.dorvinia.squeak.common.base.bean;

public interface WearTypeId {
    //趴体入场动画
    int WEAR_PARTY_ENTRY_ANIM = 1;
    //消息气泡
    int WEAR_MSG_BUBBLE = 2;
}
