package com.dorvinia.squeak.channel_forum.forum.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A database query's rows as a flow of one list (the forum DAOs answer with plain lists), as
 * ForumPostViewModel's cached post list combines them.
 */
internal fun <T> List<T>.asFlow(): Flow<List<T>> = flowOf(this)
