package com.dorvinia.squeak.common.base.bean

/**
 * One seat of a party room as a web page reports it (the "seats" list of updatePartySeatStatus,
 * read with Gson): the user on it.
 */
data class PartySeatStatusBean(val userId: Long = 0L)
