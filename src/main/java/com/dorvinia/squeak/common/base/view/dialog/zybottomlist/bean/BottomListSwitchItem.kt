package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean

/**
 * The common choice row of ZYBottomListDialog (title; isChecked draws it red).
 */
open class BottomListSwitchItem : ZYBottomSingleLineInfo()
