package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean

/**
 * A two-line row of ZYBottomListDialog: title and a smaller description below it.
 */
open class ZYBottomDoubleLineInfo : BottomDialogItem(BottomDialogItemType.doubleLineItem) {
    fun getSubTitle(): String? = subtitle

    fun getIsRedText(): Boolean = isChecked
}
