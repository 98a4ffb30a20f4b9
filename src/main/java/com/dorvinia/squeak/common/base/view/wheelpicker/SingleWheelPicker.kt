package com.dorvinia.squeak.common.base.view.wheelpicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.annotation.RawRes

/**
 * A picker with one wheel: its values are the lines of a raw text resource (the first count
 * lines), the default value starts selected, OK hands the picked value over.
 */
class SingleWheelPicker : WheelPicker() {

    companion object {
        const val TYPE = "single"

        @JvmStatic
        fun builder() = Builder()

        private const val KEY_COUNT = "count"
        private const val KEY_DEFAULT = "default"
        private const val KEY_DATA_RES = "dataRes"
    }

    private var count = 0
    private var defaultValue: String? = null
    @RawRes
    private var dataRes = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_COUNT, count)
        outState.putString(KEY_DEFAULT, defaultValue)
        outState.putInt(KEY_DATA_RES, dataRes)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) {
            count = savedInstanceState.getInt(KEY_COUNT, count)
            defaultValue = savedInstanceState.getString(KEY_DEFAULT, defaultValue)
            dataRes = savedInstanceState.getInt(KEY_DATA_RES, dataRes)
        }
        val context = requireContext()
        val values = context.resources.openRawResource(dataRes).bufferedReader().use { reader ->
            reader.readLines().map { it.trim() }.filter { it.isNotEmpty() }
        }.let { if (count > 0) it.take(count) else it }.toTypedArray()
        val picker = NumberPicker(context).apply {
            if (values.isNotEmpty()) {
                displayedValues = values
                minValue = 0
                maxValue = values.size - 1
                value = values.indexOf(defaultValue).coerceAtLeast(0)
            }
            wrapSelectorWheel = false
        }
        return AlertDialog.Builder(context)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (values.isNotEmpty()) {
                    onPickerListener?.onPickResult(TYPE, arrayOf(values[picker.value]))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    class Builder {
        private val picker = SingleWheelPicker()

        fun setCount(count: Int) = apply { picker.count = count }

        fun setDefault(value: String?) = apply { picker.defaultValue = value }

        fun setDataRes(@RawRes res: Int) = apply { picker.dataRes = res }

        fun setOnPickerListener(listener: WheelPicker.OnPickerListener) = apply { picker.onPickerListener = listener }

        fun create(): SingleWheelPicker = picker
    }
}
