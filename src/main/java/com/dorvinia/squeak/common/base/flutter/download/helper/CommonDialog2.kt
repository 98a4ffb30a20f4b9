/*
 * Builds a centered Android dialog with an optional title, message, two-part middle text and
 * confirm and cancel buttons, and returns it wrapped in a DownloadDialogHelper. Callers set fields
 * through the chained Builder methods and then call build. Build inflates the layout and shows or
 * hides each view depending on whether its field is null or empty. It then applies one of three
 * button styles and wires the click and dismiss callbacks. Each button runs its action before
 * closing the dialog, and the dismiss action runs after every dismissal.
 */
package com.dorvinia.squeak.common.base.flutter.download.helper

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.R
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.base.base.views.widget.LimitMiddleTextView

/**
 * Has no instance state; it only groups the style constants with the Builder.
 */
class CommonDialog2 {
    companion object {
        /**
         * Values accepted by withStyle. Any other int matches no branch in build, so the buttons
         * keep their layout backgrounds and the divider lines keep their layout visibility.
         */
        const val STYLE_DEFAULT = 0
        const val STYLE_HIGHLIGHT = 1
        const val STYLE_CONFIRM_ONLY = 2
    }

    /**
     * The Activity serves both as the Dialog context and for resolving string resources in the Res
     * helper methods.
     */
    class Builder(private val context: Activity) {
        var confirmText: String? = null
        var cancelText: String? = null
        var message: String? = null
        var title: String? = null
        var dismissAction: Runnable? = null
        var confirmAction: Runnable? = null
        var cancelAction: Runnable? = null
        /**
         * Only withMessage sets this flag; withMessageRes leaves it as it was.
         */
        var messageHighlighted = false
        var style: Int = STYLE_HIGHLIGHT
        /**
         * False by default, so unless changed neither back press nor an outside tap closes the
         * dialog; only the two buttons do.
         */
        var cancelable: Boolean = false
        /**
         * The middle text is shown only when both middleSubtitle and middleTitle are non-empty.
         */
        var middleSubtitle: String? = null
        var middleTitle: String? = null

        fun withMessage(msg: String,  highlight: Boolean = false): Builder {
            message = msg
            messageHighlighted = highlight
            return this
        }

        fun withCancelButton(btnText: String,   action: Runnable? = null): Builder {
            cancelText = btnText
            cancelAction = action
            return this
        }

        fun withConfirmButton(btnText: String, action: Runnable? = null): Builder {
            confirmText = btnText
            confirmAction = action
            return this
        }

        fun withDismissAction(dismissRunnable: Runnable): Builder {
            this.dismissAction = dismissRunnable
            return this
        }

        fun withStyle(style: Int): Builder {
            this.style = style
            return this
        }

        /**
         * Both strings are resolved immediately. The subtitle comes first here, matching the
         * parameter order of withMiddleText.
         */
        fun withMiddleTextRes(@StringRes subtitleRes: Int, @StringRes titleRes: Int): Builder {
            withMiddleText(context.getString(subtitleRes), context.getString(titleRes))
            return this
        }

        fun withMiddleText(subtitle: String?, title: String?): Builder {
            middleSubtitle = subtitle
            middleTitle = title
            return this
        }

        fun withMessageRes(messageId: Int): Builder {
            message = context.getString(messageId)
            return this
        }

        fun withTitleRes(@StringRes titleRes: Int): Builder {
            return withTitleText(context.getString(titleRes))
        }

        fun withTitle(title: String?): Builder {
            return withTitleText(title)
        }



        fun withTitleText(title: String?): Builder {
            this.title = title
            return this
        }
        fun withCancelable(cancelable:Boolean):Builder{
            this.cancelable=cancelable
            return this
        }

        /**
         * Forces center gravity and a width taken from a dimension resource. The height is left as
         * the current window attributes already have it.
         */
        private fun applyWindowLayout(dialog: Dialog) {
            val window = dialog.window
            val lParams = window!!.attributes
            window.setGravity(Gravity.CENTER)
            lParams.width = dialog.context.resources.getDimension(R.dimen.dialog_layout_width).toInt()
            window.attributes = lParams
        }

        /**
         * Each call creates a new Dialog from the current field values, so calling it twice gives
         * two independent dialogs.
         */
        fun build(): DownloadDialogHelper {
            val dialog = Dialog(context, R.style.BaseCommonDialog)
            dialog.setContentView(R.layout.dialog_base_common)
            if (!TextUtils.isNullOrEmpty(title)) {
                dialog.findViewById<View>(R.id.dialog_title).visibility = View.VISIBLE
                (dialog.findViewById<View>(R.id.dialog_title) as TextView).text = title
            } else {
                // With no title, the message is moved down 28dp and set to 16sp so it fills the
                // space the title would use. This runs even when the message itself is hidden
                // below.
                dialog.findViewById<View>(R.id.dialog_title).visibility = View.GONE
                val tv = dialog.findViewById<TextView>(R.id.dialog_message)
                (tv.layoutParams as LinearLayout.LayoutParams).apply { topMargin = DimensionUtils.dpToPxInt(28f) }
                    .let { tv.layoutParams = it }
                tv.textSize = 16f
            }
            // An empty or null message hides the view, and any highlight flag is then ignored.
            if (TextUtils.isEmpty(message)) {
                dialog.findViewById<View>(R.id.dialog_message).visibility = View.GONE
            } else {
                dialog.findViewById<View>(R.id.dialog_message).visibility = View.VISIBLE
                (dialog.findViewById<View>(R.id.dialog_message) as TextView).text = message
                if (messageHighlighted) {
                    // The highlight colour is a fixed literal rather than a resource, so it does
                    // not change with themed colour resources.
                    dialog.findViewById<TextView>(R.id.dialog_message).setTextColor(0xFFFF4D79.toInt())
                }
            }
            val limitMiddleTextView = dialog.findViewById<LimitMiddleTextView>(R.id.dialog_limit_middle_title)
            if (middleSubtitle.isNullOrEmpty()) {
                limitMiddleTextView.isVisible = false
            } else {
                if (middleTitle.isNullOrEmpty()) {
                    limitMiddleTextView.isVisible = false
                } else {
                    limitMiddleTextView.isVisible = true
                    // The call is posted to the view's message queue instead of being run
                    // directly. The Elvis fallbacks only satisfy nullability, because both strings
                    // were checked as non-empty above.
                    limitMiddleTextView.post {
                        limitMiddleTextView.setLimitText(middleTitle ?: "", middleSubtitle ?: "")
                    }
                }
            }

            // If confirmText is null or empty, the button keeps the text defined in the layout.
            // The same applies to cancelText below.
            if (!TextUtils.isNullOrEmpty(confirmText)) {
                dialog.findViewById<TextView>(R.id.dialog_ok).text = confirmText
            }
            val horizontalLine = dialog.findViewById<View>(R.id.line_hor)
            val verticalLine = dialog.findViewById<View>(R.id.line_ver)
            when (style) {
                STYLE_DEFAULT -> {
                    dialog.findViewById<View>(R.id.dialog_ok)
                        .setBackgroundResource(R.drawable.bg_common_dialog_confirm_btn)
                    dialog.findViewById<View>(R.id.dialog_cancel)
                        .setBackgroundResource(R.drawable.bg_common_dialog_cancel_btn)
                    horizontalLine.isVisible = true
                    verticalLine.isVisible = true
                }
                STYLE_HIGHLIGHT -> {
                    dialog.findViewById<TextView>(R.id.dialog_ok)
                        .apply {
                            setTextColor(ResUtil.getColor(R.color.color_4a94ff))
                            background = ResUtil.getDrawable(R.drawable.common_313038_right_raidus_4_layer_list)
                        }
                    dialog.findViewById<TextView>(R.id.dialog_cancel)
                        .apply {
                            setTextColor(ResUtil.getColor(R.color.common_normal_text_color))
                            background = ResUtil.getDrawable(R.drawable.common_313038_left_raidus_4_layer_list)
                        }
                    horizontalLine.isVisible = true
                    verticalLine.isVisible = true
                }
                // This style only changes backgrounds and hides the two divider lines. The cancel
                // button's visibility is not changed here.
                STYLE_CONFIRM_ONLY -> {
                    dialog.findViewById<View>(R.id.dialog_ok)
                        .setBackgroundResource(R.drawable.bg_common_dialog_confirm_btn)
                    dialog.findViewById<View>(R.id.dialog_cancel)
                        .setBackgroundResource(R.drawable.bg_common_dialog_cancel_btn)
                    horizontalLine.isVisible = false
                    verticalLine.isVisible = false
                }
            }
            dialog.findViewById<View>(R.id.dialog_ok).let {
                it.setOnClickListener(View.OnClickListener {
                    // The action runs before dismiss, so the dismiss listener always fires after
                    // the confirm action has finished.
                    confirmAction?.run()
                    dialog.dismiss()
                })
            }
            if (!TextUtils.isNullOrEmpty(cancelText)) {
                dialog.findViewById<TextView>(R.id.dialog_cancel).text = cancelText
            }
            dialog.findViewById<View>(R.id.dialog_cancel).let {
                it.setOnClickListener(View.OnClickListener {
                    cancelAction?.run()
                    dialog.dismiss()
                })
            }
            // One flag controls both outside-touch and back-press cancellation.
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.setCancelable(cancelable)
            // Fires on every dismissal, whether it comes from either button, from back press or
            // from an outside tap.
            dialog.setOnDismissListener {
                dismissAction?.run()
            }
            // This must come after setContentView, which has already run above; it overrides the
            // width that the theme gives the window.
            applyWindowLayout(dialog)
            // The dialog is not shown here; it is handed to the helper together with the Activity.
            return DownloadDialogHelper(context, dialog)
        }
    }
}
