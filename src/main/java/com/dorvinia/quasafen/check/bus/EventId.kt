package com.dorvinia.quasafen.check.bus

/**
 * The id a BusEvent is sent under.
 */
class EventId
