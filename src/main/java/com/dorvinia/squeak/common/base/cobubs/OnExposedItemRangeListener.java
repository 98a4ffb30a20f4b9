package com.dorvinia.squeak.common.base.cobubs;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Same contract as the event variant but without an exposure source argument.
 */
public interface OnExposedItemRangeListener {
    // 获取头部布局
    int getHeaderLayoutCount();

    // 获取其他布局
    int getOtherLayoutCount();

    // 获取数据条数
    int getDataCounts();

    // 重复出现的位置
    void onExposeItemPostionRepeat(RecyclerView recyclerView, int position);


    // 曝光回调，返回值根据业务自己判断
    boolean onExposeItemPostion(RecyclerView recyclerView, int position);

}
