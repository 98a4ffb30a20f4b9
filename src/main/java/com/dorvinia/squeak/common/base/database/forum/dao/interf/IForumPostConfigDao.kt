package com.dorvinia.squeak.common.base.database.forum.dao.interf

import com.dorvinia.squeak.common.base.comment.PostConfigDao

/**
 * The stored forum post configs (ZYForumPostConfigDao): save one, read all, delete one.
 */
interface IForumPostConfigDao {

    fun savePostConfig(postConfig: PostConfigDao)

    fun queryAllPostConfig(): List<PostConfigDao>?

    fun deletePostConfig(postConfig: PostConfigDao)
}
