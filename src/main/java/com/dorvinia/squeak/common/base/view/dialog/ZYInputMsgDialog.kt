package com.dorvinia.squeak.common.base.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast

/**
 * A dialog that asks for one line of text (a name, an intro, a count): a title, an input with a hint and a
 * length limit, prefilled with the current text, and a confirm button. Confirm hands the trimmed text to
 * the confirm listener. Empty text is refused with the empty filter's toast or the empty listener when one
 * is set; with neither, it is confirmed like any other text. With dismissOnConfirm the dialog closes itself
 * after confirming, otherwise the listener closes it.
 */
class ZYInputMsgDialog(
    context: Context,
    private val text: String?,
    private val title: String?,
    private val hint: String?,
    private val maxLength: Int,
    private val dismissOnConfirm: Boolean = false
) : Dialog(context) {

    /** Gives the toast shown when the input is empty (the input is then not confirmed). */
    interface EmptyContentFilterListener {
        fun emptyLimitToast(): String
    }

    /** Hears that confirm was tapped with empty input (the input is then not confirmed). */
    interface OnEmptyListener {
        fun onEmpty()
    }

    /** Builds the dialog from the same arguments as newInstance. */
    class Builder {
        fun build(context: Context, text: String?, title: String?, hint: String?, maxLength: Int): ZYInputMsgDialog {
            return ZYInputMsgDialog(context, text, title, hint, maxLength)
        }
    }

    companion object {
        @JvmStatic
        val builder = Builder()

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            context: Context,
            text: String?,
            title: String?,
            hint: String?,
            maxLength: Int,
            dismissOnConfirm: Boolean = false
        ): ZYInputMsgDialog {
            return ZYInputMsgDialog(context, text, title, hint, maxLength, dismissOnConfirm)
        }

        /** The dialog for a single-line input (a name). */
        @JvmStatic
        fun createInputDialog(context: Context, text: String?, title: String?, hint: String?, maxLength: Int): ZYInputMsgDialog {
            return ZYInputMsgDialog(context, text, title, hint, maxLength)
        }

        /** The dialog for a longer text (an intro): the input grows to several lines. */
        @JvmStatic
        fun createDialog(context: Context, text: String?, title: String?, hint: String?, maxLength: Int): ZYInputMsgDialog {
            return ZYInputMsgDialog(context, text, title, hint, maxLength).apply { multiLine = true }
        }

        /** Creates the dialog and shows it. */
        @JvmStatic
        fun show(context: Context, text: String?, title: String?, hint: String?, maxLength: Int): ZYInputMsgDialog {
            return ZYInputMsgDialog(context, text, title, hint, maxLength).apply { show() }
        }
    }

    private var multiLine = false
    private var onConfirmListener: ((String) -> Unit)? = null
    private var emptyContentFilterListener: EmptyContentFilterListener? = null
    private var emptyListener: OnEmptyListener? = null
    private lateinit var editText: EditText

    fun setOnConfirmListener(listener: (String) -> Unit) {
        onConfirmListener = listener
    }

    fun setEmptyContentFilterListener(listener: EmptyContentFilterListener?) {
        emptyContentFilterListener = listener
    }

    fun setEmptyContentFilter(listener: EmptyContentFilterListener?) {
        emptyContentFilterListener = listener
    }

    fun setEmptyListener(listener: OnEmptyListener?) {
        emptyListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            text = title ?: ""
            textSize = 17f
        })
        editText = EditText(context).apply {
            setText(this@ZYInputMsgDialog.text ?: "")
            hint = this@ZYInputMsgDialog.hint ?: ""
            if (maxLength > 0) filters = arrayOf(InputFilter.LengthFilter(maxLength))
            if (multiLine) {
                minLines = 3
            } else {
                setSingleLine(true)
            }
            setSelection(text?.length ?: 0)
        }
        root.addView(editText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(TextView(context).apply {
            text = context.getString(android.R.string.ok)
            gravity = Gravity.END
            setPadding(0, padding, 0, 0)
            setOnClickListener { confirm() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
    }

    private fun confirm() {
        val input = editText.text?.toString()?.trim() ?: ""
        if (input.isEmpty()) {
            emptyContentFilterListener?.let {
                showToast(it.emptyLimitToast())
                return
            }
            emptyListener?.let {
                it.onEmpty()
                return
            }
        }
        onConfirmListener?.invoke(input)
        if (dismissOnConfirm) dismiss()
    }
}
