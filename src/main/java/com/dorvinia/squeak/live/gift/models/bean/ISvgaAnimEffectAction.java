/*
 * Contract for creating the SVGA layout that plays a given gift effect.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import com.dorvinia.squeak.live.gift.views.LiveSvgaLayout;

public interface ISvgaAnimEffectAction {

    LiveSvgaLayout addSvgaView(PartyGiftEffect giftEffect);
}
