/*
 * Callbacks a gift popup sends to its host: closing, a request to send a chosen gift, tapping user
 * info, reloading the gift groups, and storing the selected group and gift position.
 */
package com.dorvinia.squeak.live.party.listener;

import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;

public interface OnGiftPopupHandleListener {
    /***
     * 点击关闭弹窗回调
     */
    void onDismiss();

    /**
     * 给TA发送礼物后回调
     *
     * @param product
     */
    void onRequestSendGift(PartyGiftProduct product);

    /**
     * 用户信息按钮点击事件
     */
    void onUserInfo(User user);

    /**
     * 重新获取礼物分组后回调
     */
    void onRequestGiftGroup();

    /***
     * 储存当前礼物分组以及礼物的位置
     * @param groupId
     * @param position 分组中第几个礼物
     */
    void savePosition(long groupId, long position);
}
