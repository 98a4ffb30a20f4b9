/*
 * Saves, lists and deletes forum post configuration records in the local database, passing each
 * call straight to one shared helper from a single app-wide object.
 */
package com.dorvinia.squeak.common.base.database.forum.dao

import com.dorvinia.squeak.common.base.comment.PostConfigDao
import com.dorvinia.squeak.common.base.database.forum.dao.interf.IForumPostConfigDao
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper

object ZYForumPostConfigDao : IForumPostConfigDao {

    /**
     * Obtained on first access through Kotlin's default synchronized lazy, then reused by all
     * three methods.
     */
    private val dbHelper by lazy {
        ZyLiteOrmHelper.getInstance()
    }

    override fun savePostConfig(postConfig: PostConfigDao) {
        dbHelper.save(postConfig)
    }

    override fun queryAllPostConfig(): List<PostConfigDao>? {
        return dbHelper.queryAll(PostConfigDao::class.java)
    }

    override fun deletePostConfig(postConfig: PostConfigDao) {
        dbHelper.delete(postConfig)
    }
}
