package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.bean

/**
 * The update tasks TerritoryTaskManager queues are the task beans of this package under the names
 * it uses.
 */
typealias TerritoryUpdateBaseUserInfoTask = TerritoryUserInfoTask

typealias TerritoryUpdateMemberTask = TerritoryMemberGroupTask
