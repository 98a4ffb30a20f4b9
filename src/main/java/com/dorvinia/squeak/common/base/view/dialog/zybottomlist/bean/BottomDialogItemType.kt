package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean

/**
 * The row kinds of ZYBottomListDialog: each kind is drawn by its own provider.
 */
enum class BottomDialogItemType {
    headItem,
    singleLineItem,
    doubleLineItem,
    cancelItem
}
