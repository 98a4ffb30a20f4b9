package com.dorvinia.squeak.base.managers.heartbeat

/**
 * Marks an activity with the business type under which PageTrackerManager tracks it for the
 * heartbeat; ignore = true keeps the page out of tracking. Unmarked pages count as "other".
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageActivityTracker(val pageBussinessType: String = "other", val ignore: Boolean = false)
