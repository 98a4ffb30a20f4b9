package com.dorvinia.squeak.common.base.event

/** Posted when a VIP purchase made from the intro page has succeeded; carries no data. */
class BuyVipSuccessAtIntroEvent
