/*
 * Holds one dialog row's label and a color resource id for it.
 */
package com.dorvinia.squeak.common.base.view.dialog.report

import com.dorvinia.squeak.common.R

class BottomDialogBean(
        var content: String,
        var textColor: Int = R.color.common_normal_text_color
)
