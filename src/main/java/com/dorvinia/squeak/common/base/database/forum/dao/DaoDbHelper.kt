package com.dorvinia.squeak.common.base.database.forum.dao

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.comment.CommentRecord
import com.dorvinia.squeak.common.base.comment.PostDao
import com.dorvinia.squeak.common.base.comment.TopPostDao
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper

/**
 * The forum tables as a whole: on logout every stored post, pinned post and comment is deleted, so
 * the next account starts with none.
 */
object DaoDbHelper {
    private const val TAG = "DaoDbHelper"

    @JvmStatic
    fun clearData() {
        val dbHelper = ZyLiteOrmHelper.getInstance()
        try {
            dbHelper.deleteAll(PostDao::class.java)
            dbHelper.deleteAll(TopPostDao::class.java)
            dbHelper.deleteAll(CommentRecord::class.java)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }
}
