package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean

/**
 * The title row at the top of ZYBottomListDialog; it is not a choice.
 */
open class ZYBottomHeadInfo : BottomDialogItem(BottomDialogItemType.headItem) {
    fun getTextStr(): String? = title
}
