/*
 * Renders one selectable online-status row per MineOnlineStatusBean, showing its icon, its label
 * and a checked or unchecked mark. The checked state is not stored in the row; each bind asks the
 * provider for the currently selected status code. Taps go back through the optional callback.
 */
package com.dorvinia.squeak.usermodule.mine.itemdelegate

import android.content.Context
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.toStatusText
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.mine.onlinestatus.MineOnlineStatusBean
import kotlinx.android.synthetic.main.mine_user_online_status_item.view.*

class ZYUserOnlineStatusItemDelegate(val provider: IProvider, private val onItemClickListener: ((MineOnlineStatusBean) -> Unit)? = null) : SimpleItemDelegate<MineOnlineStatusBean>() {

  // The selection is read only when a row is bound, so rows must be rebound after the selection
  // changes for their marks to update.
  interface IProvider {
    fun getCurrSelectedStatus(): Int
  }

  override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper {
    return SimpleLayoutWrapper().apply { addLayoutRes(R.layout.mine_user_online_status_item) }
  }

  override fun bindItemView(holder: ItemViewHolder, data: MineOnlineStatusBean) {
    val itemView = holder.itemView
    itemView.ivStatus.setImageResource(data.resIdCode)
    itemView.tvOnlineStatus.text = data.statusStrIdCode.toStatusText()
    // If the provider returns 2, only a row whose statusCode is 2 shows the checked icon, and
    // every other row shows the unchecked one.
    itemView.ivSelected.setImageResource(if (provider.getCurrSelectedStatus() == data.statusCode) {
      R.drawable.ic_online_status_checked
    } else R.drawable.ic_online_status_unchecked)
    // The listener is replaced on each bind, so a recycled view reports its current data. When no
    // callback is given, taps do nothing.
    itemView.setOnClickListener {
      onItemClickListener?.invoke(data)
    }
  }

}
