package com.dorvinia.squeak.base.managers.heartbeat

/**
 * Marks a fragment page with the business type under which it is tracked for the heartbeat, as
 * PageActivityTracker marks an activity. Unmarked pages count as "other".
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageTracker(val pageBussinessType: String = "other")
