package com.dorvinia.squeak.common.base.exception

/**
 * A failure of the app's own flows (a row missing from the database, a refused request), carrying
 * the message to show or log.
 */
class ZYException(message: String?) : Exception(message)
