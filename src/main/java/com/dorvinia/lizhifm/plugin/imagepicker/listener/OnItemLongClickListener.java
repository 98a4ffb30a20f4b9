package com.dorvinia.lizhifm.plugin.imagepicker.listener;

import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;

/**
 * <p>长点击事件</p>
 */
public interface OnItemLongClickListener {

    /**
     * 当Activity Item 被长按时
     */
    boolean onItemLongClick(BaseMedia data, int position);
}
