/*
 * Item ids; these numbers differ from WearTypeId for the same kinds.
 */
package com.dorvinia.squeak.common.base.bean;

public interface GoodsItemId {

    //谁喜欢我标签
    int GOODS_WHO_LKIE_ME_CHANGE = 1;

    //趴体入场动画
    int GOODS_PARTY_ENTRY_ANIM = 2;

    //消息气泡
    int GOODS_MSG_BUBBLE = 3;
}
