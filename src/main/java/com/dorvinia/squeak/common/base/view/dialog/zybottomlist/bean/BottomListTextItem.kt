package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean

/**
 * A text-only title row of ZYBottomListDialog.
 */
open class BottomListTextItem : ZYBottomHeadInfo()
