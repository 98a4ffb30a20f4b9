/*
 * Holds one bottom list dialog row: a row type plus mutable title, subtitle, checked and enabled
 * fields, which start null or false.
 */
package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean

open class BottomDialogItem(
    var itemType: BottomDialogItemType = BottomDialogItemType.singleLineItem
) {
    var title: String? = null
    var subtitle: String? = null
    var isChecked: Boolean = false
    var isEnabled: Boolean = false

    /**
     * Fills the fields in one call and always sets the row type to singleLineItem.
     */
    constructor(
        title: String?,
        subtitle: String? = null,
        isChecked: Boolean = false,
        isEnabled: Boolean = false
    ) : this(BottomDialogItemType.singleLineItem) {
        this.title = title
        this.subtitle = subtitle
        this.isChecked = isChecked
        this.isEnabled = isEnabled
    }
}
