/*
 * Builds the action menu for a channel group. newInstance stores the guild and category IDs in the
 * fragment arguments Bundle, and initData reads them back into fields before adding two fixed
 * action labels.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.os.Bundle
import android.view.View

/**
 * 频道组控制弹窗
 */
class CategoryControlDialog : GuildBaseControlDialog(), View.OnClickListener {
    companion object {
        const val GUILD_ID = "guildId"
        const val CATEGORY_ID = "categoryId"

        const val ITEM_EDIT_CATEGORY = "编辑频道分组"
        const val ITEM_SORT_CATEGORIES = "调整频道分组排序"

        /**
         * Both IDs go under GUILD_ID and CATEGORY_ID, the same keys initData reads back from
         * arguments.
         */
        fun newInstance(
            guildId: String,
            categoryId: String
        ): CategoryControlDialog {
            return CategoryControlDialog().apply {
                arguments = Bundle().apply {
                    putString(GUILD_ID, guildId)
                    putString(CATEGORY_ID, categoryId)
                }
            }
        }
    }

    private var guildId = ""
    private var categoryId = ""
    // 分组弹窗有两个选项: 编辑, 调整
    override fun initData() {
        arguments?.run {
            // A missing key yields the empty-string default, so the fields are never null.
            guildId = getString(GUILD_ID, "")
            categoryId = getString(CATEGORY_ID, "")
        }
        mItems.add(ITEM_EDIT_CATEGORY)
        mItems.add(ITEM_SORT_CATEGORIES)
    }

}
