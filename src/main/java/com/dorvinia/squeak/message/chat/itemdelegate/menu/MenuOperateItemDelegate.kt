/*
 * Renders MenuOperateBean rows: each bind puts the bean's icon and label into the layout's two
 * text views and attaches a click listener that reports the row's position through onItemClick.
 */
package com.dorvinia.squeak.message.chat.itemdelegate.menu

import android.content.Context
import android.widget.TextView
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.menu.MenuOperateBean

/**
 * A var, and the listener reads it only when clicked, so replacing it also changes what
 * already-bound rows call.
 */
class MenuOperateItemDelegate(var onItemClick: (Int) -> Unit) :
        SimpleItemDelegate<MenuOperateBean>() {


    override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.message_chat_menu_operate_item_view)
        }
    }

    override fun bindItemView(holder: ItemViewHolder, bean: MenuOperateBean) {
        // The icon is set as text, drawn by the icon-font view.
        holder.itemView.findViewById<IconFontTextView>(R.id.tv_menu_operate_type).text = bean.operateIc
        holder.itemView.findViewById<TextView>(R.id.tv_menu_operate_name).text = bean.operateText
        holder.itemView.onClick {
            // The position is looked up at click time, not captured during binding.
            onItemClick(getPosition(holder))
        }
    }


}
