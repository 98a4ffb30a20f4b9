/*
 * Bundles an optional event id with any number of payload values.
 */
package com.dorvinia.quasafen.check.bus

class BusEvent(val id: EventId?, vararg val event: Any)
