/*
 * Supplies the row type for MenuNoneBean items: it inflates one fixed layout and binds nothing, so
 * each such row shows only that layout's static content.
 */
package com.dorvinia.squeak.message.chat.itemdelegate.menu

import android.content.Context
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.menu.MenuNoneBean

class MenuNoneItemDelegate : SimpleItemDelegate<MenuNoneBean>() {

    override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.message_chat_menu_none_item_view)
        }
    }

    /**
     * Left empty, so nothing from the bean reaches the view and every MenuNoneBean row renders
     * identically.
     */
    override fun bindItemView(holder: ItemViewHolder, bean: MenuNoneBean) {
    }
}
