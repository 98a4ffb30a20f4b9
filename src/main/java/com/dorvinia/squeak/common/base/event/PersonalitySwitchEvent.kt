package com.dorvinia.squeak.common.base.event

/** The load or change of the personality settings switch. */
class PersonalitySwitchEvent : PartySwitchEvent()
