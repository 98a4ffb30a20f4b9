package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean

/**
 * A one-line row of ZYBottomListDialog. A checked row shows its title in red (a destructive choice);
 * a selected row shows the selection mark.
 */
open class ZYBottomSingleLineInfo : BottomDialogItem(BottomDialogItemType.singleLineItem) {
    val isRedText: Boolean
        get() = isChecked
    var isSelected: Boolean = false
}
