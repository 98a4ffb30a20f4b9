/*
 * Contract for hosting H5 gift effects: create the web view for an effect, look up its
 * AnimEffectPak, and close the view.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;
import com.dorvinia.squeak.live.gift.views.LiveAnimWebView;

public interface IWebAnimEffectAction {

    LiveAnimWebView addWebView(PartyGiftEffect giftEffect);

    AnimEffectPak getLiveAnimEffectRes(String toString);

    boolean closeWebView(boolean isFinishSpeciaGift);

}
