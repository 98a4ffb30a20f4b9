/*
 * Carries one activity-switch record: time, title, both activity names, total cost, pause, launch,
 * render and other costs, and direction.
 */
package com.zentezo.component.tekiapm.tracer.page.activity.launch

data class ActivityCounterInfo(
    val time: Long,
    val title: String,
    val previousActivityName: String?,
    val currentActivityName: String?,
    val totalCost: Long,
    val pauseCost: Long,
    val launchCost: Long,
    val renderCost: Long,
    val otherCost: Long,
    val direction: Int
)
