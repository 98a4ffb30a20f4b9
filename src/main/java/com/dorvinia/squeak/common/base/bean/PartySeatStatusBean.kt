package com.dorvinia.squeak.common.base.bean

/**
 * One seat of a party as the web page reports it (UpdatePartySeatStatusFunction reads a "seats"
 * JSON list of these): the user on the seat.
 */
data class PartySeatStatusBean(
    var userId: Long = 0L
)
