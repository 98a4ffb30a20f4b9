package com.dorvinia.squeak.common.base.view.expandtextView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose long text can be folded and unfolded by a span at its end. Only the listener
 * of that span is used by the code so far (FolderSpanClickNoOp); the view itself shows its text as
 * a plain TextView.
 */
class ExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Hears a tap on the fold / unfold span; isFolded is the state after the tap. */
    interface IFolderSpanClickListener {
        fun onClick(isFolded: Boolean)
    }
}
