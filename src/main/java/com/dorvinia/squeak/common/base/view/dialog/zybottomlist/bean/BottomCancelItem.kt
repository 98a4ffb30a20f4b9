package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean

/**
 * The cancel row at the bottom of ZYBottomListDialog; an empty title keeps the layout's text.
 */
open class BottomCancelItem : BottomDialogItem(BottomDialogItemType.cancelItem)
