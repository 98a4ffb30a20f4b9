package com.dorvinia.squeak.common.base.event

/** The change of a party switch sent to the server. */
class UpdatePartySwitchEvent : PartySwitchEvent()
