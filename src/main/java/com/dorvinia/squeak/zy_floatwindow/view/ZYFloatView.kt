/*
 * Float view whose content comes from inflating the floatwindow_view_content layout into itself at
 * construction.
 */
package com.dorvinia.squeak.zy_floatwindow.view

import android.content.Context
import android.view.View
import com.dorvinia.squeak.zy_floatwindow.R
import com.dorvinia.squeak.zy_floatwindow.base.BaseFloatView

class ZYFloatView(context: Context) : BaseFloatView(context) {
    init {
        View.inflate(context, R.layout.floatwindow_view_content, this);
    }
}
