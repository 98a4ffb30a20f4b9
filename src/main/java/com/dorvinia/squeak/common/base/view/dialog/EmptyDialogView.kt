/*
 * Shows an empty-state placeholder: construction inflates the layout into this view, and
 * setEmptyData then fills its logo and caption.
 */
package com.dorvinia.squeak.common.base.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.R
import kotlinx.android.synthetic.main.empty_dialog_view.view.*

class EmptyDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.empty_dialog_view, this)
    }

    // Because emptyLogo has a default but comes before emptyText, Kotlin callers who skip the logo
    // must pass emptyText by name.
    fun setEmptyData(emptyLogo: Int = com.dorvinia.squeak.common.R.drawable.common_loading_status_no_data, emptyText: String) {
        LZImageLoader.getInstance().displayImage(emptyLogo, empty_logo)
        empty_text.text = emptyText
    }
}
