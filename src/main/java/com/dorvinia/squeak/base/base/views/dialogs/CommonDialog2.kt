/*
 * Collects a dialog's texts, callbacks and flags through chainable Builder setters, then turns
 * them into a configured Dialog in create(). The setters only store values in the Builder's
 * fields, so they can be called in any order; nothing reaches a view until create() runs. create()
 * fills one fixed layout and shows or hides each optional view depending on whether its value is
 * set. It styles the two buttons by the chosen style and wires every click to run its callback and
 * then dismiss, before sizing the window and returning the dialog wrapped with the activity.
 */
package com.dorvinia.squeak.base.base.views.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.R
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.base.base.views.widget.LimitMiddleTextView

class CommonDialog2 {

    /**
     * Values for setStyle2; any other number matches no branch in create(), so the buttons and
     * divider lines keep whatever the layout gives them.
     */
    companion object {
        const val STYLE_DEFAULT = 0
        const val STYLE_COLORED = 1
        const val STYLE_BORDERLESS = 2
    }

    /**
     * The activity supplies every string-resource lookup and is also the context the Dialog is
     * built on.
     */
    class Builder(private val context: Activity) {
        var title: String? = null
        var message: String? = null
        var confirmText: String? = null
        var cancelText: String? = null
        var confirmListener: Runnable? = null
        var cancelListener: Runnable? = null
        var dismissListener: Runnable? = null
        /**
         * Left false, back press and outside taps cannot close the dialog, so only the buttons or
         * a tap on the message dismiss it.
         */
        var cancelable = false
        var highlightMessage = false
        var limitTitle: String? = null
        var limitSubtitle: String? = null
        var titleSpaced = false
        /**
         * Zero here and in messageColor means "keep the layout's value"; create() applies each
         * only when it is non-zero, so a color int of exactly 0 is never applied.
         */
        var messageTextSize = 0f
        var messageColor = 0
        var messageClickAction: (() -> Unit)? = null
        /**
         * With no setStyle2 call, create() takes the colored-button branch.
         */
        var style = STYLE_COLORED
        /**
         * An empty string hides the icon view; any non-empty text shows it.
         */
        var messageIcon: String = ""

        fun setTitleRes(resId: Int): Builder {
            title = context.getString(resId)
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setLimitTitleRes(titleRes: Int, subtitleRes: Int): Builder {
            this.limitTitle = context.getString(titleRes)
            this.limitSubtitle = context.getString(subtitleRes)
            return this
        }

        fun setLimitTitles(title: String?, subtitle: String?): Builder {
            this.limitTitle = title
            this.limitSubtitle = subtitle
            return this
        }

        fun setMessageRes(resId: Int): Builder {
            message = context.getString(resId)
            return this
        }

        /**
         * When highlight is true, create() uses the fixed highlight color and ignores any color
         * set through setMessageColor.
         */
        fun setMessage(msg: String, highlight: Boolean = false): Builder {
            this.message = msg
            this.highlightMessage = highlight
            return this
        }

        fun setMessageClickAction(action: (() -> Unit)?): Builder {
            messageClickAction = action
            return this
        }

        fun setMessageIcon(messageIconFont: String): Builder {
            messageIcon = messageIconFont
            return this
        }

        fun setMessageColor(@ColorInt color: Int): Builder {
            this.messageColor = color
            return this
        }

        fun setMessageTextSize(size: Float): Builder {
            this.messageTextSize = size
            return this
        }

        /**
         * The confirm button dismisses the dialog even when confirmRunnable is null; an empty
         * btnText leaves the layout's own button label.
         */
        fun setConfirmButton(btnText: String, confirmRunnable: Runnable? = null): Builder {
            this.confirmText = btnText
            confirmListener = confirmRunnable
            return this
        }

        fun setCancelButton(btnText: String, cancelRunnable: Runnable? = null): Builder {
            this.cancelText = btnText
            cancelListener = cancelRunnable
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Runs on every dismissal, including those made by the button and message clicks, after
         * their own callbacks.
         */
        fun setDismissListener(dismissRunnable: Runnable): Builder {
            dismissListener = dismissRunnable
            return this
        }

        fun setTitle2(title: String?): Builder {
            this.title = title
            return this
        }

        fun setTitleSpaced(addSpace: Boolean): Builder {
            this.titleSpaced = addSpace
            return this
        }

        fun setStyle2(style: Int): Builder {
            this.style = style
            return this
        }

        /**
         * Each call builds a new Dialog from the current field values, so one Builder can produce
         * several dialogs.
         */
        fun create(): DialogWrapper {
            val dialog = Dialog(context, R.style.BaseCommonDialog)
            dialog.setContentView(R.layout.dialog_base_common)
            if (!TextUtils.isNullOrEmpty(title)) {
                dialog.findViewById<View>(R.id.dialog_title).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.dialog_title).text = title
                // Only used when a title is shown; without a title the message gets the same 28dp
                // top margin instead.
                if (titleSpaced) {
                    val title22: TextView = dialog.findViewById(R.id.dialog_title)
                    val params = title22.layoutParams as LinearLayout.LayoutParams
                    params.topMargin = DimensionUtils.dpToPxInt(28f)
                    title22.layoutParams = params
                }
            } else {
                // Without a title the message is set to 16sp here, but a non-zero messageTextSize
                // later overrides it, e.g. with setMessageTextSize(14f) and no title the message
                // ends at 14.
                dialog.findViewById<View>(R.id.dialog_title).visibility = View.GONE
                val messageTextView = dialog.findViewById<TextView>(R.id.dialog_message)
                val params = messageTextView.layoutParams as LinearLayout.LayoutParams
                params.topMargin = DimensionUtils.dpToPxInt(28f)
                messageTextView.layoutParams = params
                messageTextView.textSize = 16f
            }
            // A message with no text hides its view, so its click handler is never installed.
            if (TextUtils.isEmpty(message)) dialog.findViewById<View>(R.id.dialog_message).visibility = View.GONE
            else {
                val messageView = dialog.findViewById<TextView>(R.id.dialog_message)
                messageView.visibility = View.VISIBLE
                messageView.text = message
                if (highlightMessage) {
                    messageView.setTextColor(0xFFFF4D79.toInt())
                } else if (messageColor != 0) {
                    messageView.setTextColor(messageColor)
                }
                if (messageTextSize != 0f) {
                    messageView.textSize = messageTextSize
                }
                // Every tap on a shown message dismisses the dialog, whether or not
                // messageClickAction was set; the action runs first.
                CobraListeners.setClickListener(messageView, View.OnClickListener {
                    messageClickAction?.invoke()
                    dialog.dismiss()
                })
            }

            val limitMiddleTextView = dialog.findViewById<LimitMiddleTextView>(R.id.dialog_limit_middle_title)
            // The limit view appears only when both the title and the subtitle are non-empty; if
            // either one is missing, it is hidden.
            if (!limitTitle.isNullOrEmpty() ) {
                if (!limitSubtitle.isNullOrEmpty()) {
                    limitMiddleTextView.visibility = View.VISIBLE
                    // The text is handed over through the view's message queue, so it is set after
                    // create() returns, and it uses whatever values the Builder fields hold at
                    // that moment.
                    limitMiddleTextView.post(LimitTitleUpdater(limitMiddleTextView, this))
                } else {
                    limitMiddleTextView.visibility = View.GONE
                }
            } else {
                limitMiddleTextView.visibility = View.GONE
            }

            val messageIconView = dialog.findViewById<IconFontTextView>(R.id.ifMessage)
            if (messageIcon.length > 0) {
                messageIconView.visibility = View.VISIBLE
                messageIconView.text = messageIcon
            } else {
                messageIconView.visibility = View.GONE
            }
            // Also unlike setConfirmButton's defaults, an unset confirmText keeps the layout's
            // button label.
            if (!TextUtils.isNullOrEmpty(confirmText)) dialog.findViewById<TextView>(R.id.dialog_ok).text = confirmText
            val lineHor = dialog.findViewById<View>(R.id.line_hor)
            val lineVer = dialog.findViewById<View>(R.id.line_ver)
            // The default and borderless styles share the same button backgrounds and differ only
            // in whether the two divider lines are visible.
            when (style) {
                STYLE_DEFAULT -> {
                    dialog.findViewById<View>(R.id.dialog_ok).setBackgroundResource(R.drawable.bg_common_dialog_confirm_btn)
                    dialog.findViewById<View>(R.id.dialog_cancel).setBackgroundResource(R.drawable.bg_common_dialog_cancel_btn)
                    lineHor.visibility = View.VISIBLE
                    lineVer.visibility = View.VISIBLE
                }
                STYLE_COLORED -> {
                    dialog.findViewById<TextView>(R.id.dialog_ok).setTextColor(ResUtil.getColor(R.color.color_4a94ff))
                    dialog.findViewById<TextView>(R.id.dialog_ok).background =
                            ResUtil.getDrawable(R.drawable.common_313038_right_raidus_4_layer_list)
                    dialog.findViewById<TextView>(R.id.dialog_cancel).setTextColor(ResUtil.getColor(R.color.common_normal_text_color))
                    dialog.findViewById<TextView>(R.id.dialog_cancel).background =
                            ResUtil.getDrawable(R.drawable.common_313038_left_raidus_4_layer_list)
                    lineHor.visibility = View.VISIBLE
                    lineVer.visibility = View.VISIBLE
                }
                STYLE_BORDERLESS -> {
                    dialog.findViewById<View>(R.id.dialog_ok).setBackgroundResource(R.drawable.bg_common_dialog_confirm_btn)
                    dialog.findViewById<View>(R.id.dialog_cancel).setBackgroundResource(R.drawable.bg_common_dialog_cancel_btn)
                    lineHor.visibility = View.GONE
                    lineVer.visibility = View.GONE
                }
            }
            // The callback runs before dismiss(), so it sees the dialog still showing;
            // dismissListener fires after it.
            CobraListeners.setClickListener(dialog.findViewById<View>(R.id.dialog_ok), View.OnClickListener {
                confirmListener?.run()
                dialog.dismiss()
            })
            if (!TextUtils.isNullOrEmpty(cancelText)) {
                dialog.findViewById<TextView>(R.id.dialog_cancel).text = cancelText
            }
            CobraListeners.setClickListener(dialog.findViewById<View>(R.id.dialog_cancel), View.OnClickListener {
                cancelListener?.run()
                dialog.dismiss()
            })
            // One flag controls both outside taps and the back key, so they cannot be set apart
            // through this Builder.
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.setCancelable(cancelable)
            // This replaces any dismiss listener already on the Dialog, and it fires for every way
            // the dialog closes.
            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    dismissListener?.run()
                }
            })

            applyWindowLayout(dialog)

            return DialogWrapper(context, dialog)
        }

        /**
         * Centers the dialog and sets only the width from a dimension resource; the window keeps
         * its own height.
         */
        private fun applyWindowLayout(dialog: Dialog) {
            // The window is not null for a Dialog built with an Activity context, so the non-null
            // assertion does not throw here.
            val window = dialog.window!!
            val layout = window.attributes
            window.setGravity(Gravity.CENTER)
            layout.width = dialog.context.resources.getDimension(R.dimen.dialog_layout_width).toInt()
            window.attributes = layout
        }

        // Hands the limit subtitle and title to the view from its message queue.
        private class LimitTitleUpdater(
                private val limitMiddleTextView: LimitMiddleTextView,
                private val builder: Builder,
        ) : Runnable {
            override fun run() {
                // Missing values become empty strings, so the view always receives two non-null
                // texts even if the fields were cleared after create().
                limitMiddleTextView.setSubtitleAndTitle(builder.limitSubtitle ?: "", builder.limitTitle ?: "")
            }
        }

    }
}
