package com.dorvinia.squeak.common.base.event

/** The load of a party switch (entry animation or avatar box) from the server. */
class GetPartySwitchEvent : PartySwitchEvent()
