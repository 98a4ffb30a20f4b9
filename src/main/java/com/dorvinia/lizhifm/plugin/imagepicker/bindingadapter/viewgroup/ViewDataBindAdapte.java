/*
 * Binding adapter that shows or hides a bar from the "mode" and "show_bar" attributes.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.bindingadapter.viewgroup;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ViewDataBindAdapte {
    @BindingAdapter(value = {"mode", "show_bar"}, requireAll = false)
    public static void setToolBarShow(View view, int mode, boolean isShow) {
        BlockTracer2.enter(76382);
        // Mode 1 hides the view whatever show_bar says; with requireAll false an absent attribute
        // arrives as 0 or false, so omitting show_bar also hides it.
        if (mode == 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        BlockTracer2.exit(76382);
    }
}
