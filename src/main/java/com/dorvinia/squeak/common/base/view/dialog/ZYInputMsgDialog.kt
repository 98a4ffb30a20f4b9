package com.dorvinia.squeak.common.base.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

/**
 * The app's text-input dialog: a title, a field (prefilled, with a hint and a length limit) and
 * cancel/confirm buttons. Confirm hands the text to the confirm listener; an empty text is
 * refused with the empty-content filter's toast when one is set. With dismissOnConfirm the dialog
 * also closes on confirm; otherwise the listener closes it.
 */
class ZYInputMsgDialog(
    context: Context,
    private val text: String?,
    private val title: String?,
    private val hint: String?,
    private val maxLength: Int,
    private val dismissOnConfirm: Boolean = false
) : Dialog(context) {

    /** Gives the toast shown when the user confirms an empty text. */
    interface EmptyContentFilterListener {
        fun emptyLimitToast(): String
    }

    private var onConfirm: ((String) -> Unit)? = null
    private var emptyContentFilter: EmptyContentFilterListener? = null

    fun setOnConfirmListener(listener: (String) -> Unit) {
        onConfirm = listener
    }

    fun setEmptyContentFilterListener(filter: EmptyContentFilterListener?) {
        emptyContentFilter = filter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val density = context.resources.displayMetrics.density
        val padding = (20 * density).toInt()

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        root.setBackgroundColor(Color.parseColor("#313038"))

        val titleView = TextView(context)
        titleView.text = title
        titleView.setTextColor(Color.WHITE)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.gravity = Gravity.CENTER
        root.addView(titleView)

        val input = EditText(context)
        input.setText(text)
        input.hint = hint
        input.setTextColor(Color.WHITE)
        input.setHintTextColor(Color.GRAY)
        if (maxLength > 0) {
            input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        input.setSelection(input.text.length)
        val inputParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inputParams.topMargin = padding
        root.addView(input, inputParams)

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        val cancel = TextView(context)
        cancel.text = "取消"
        val confirm = TextView(context)
        confirm.text = "确定"
        for (button in arrayOf(cancel, confirm)) {
            button.setTextColor(Color.WHITE)
            button.gravity = Gravity.CENTER
            button.setPadding(0, padding / 2, 0, padding / 2)
            buttons.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        val buttonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        buttonParams.topMargin = padding
        root.addView(buttons, buttonParams)

        cancel.setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            val content = input.text.toString()
            val filter = emptyContentFilter
            if (content.trim().isEmpty() && filter != null) {
                Toast.makeText(context, filter.emptyLimitToast(), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onConfirm?.invoke(content)
            if (dismissOnConfirm) {
                dismiss()
            }
        }

        setContentView(root)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((context.resources.displayMetrics.widthPixels * 0.85f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            context: Context,
            text: String?,
            title: String?,
            hint: String?,
            maxLength: Int,
            dismissOnConfirm: Boolean = false
        ): ZYInputMsgDialog = ZYInputMsgDialog(context, text, title, hint, maxLength, dismissOnConfirm)
    }
}
