package com.dorvinia.squeak.common.base.cobubs;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposure source constants are plain ints 1, 2 and 3, so as bit flags EXPOSE_FROM_FORCE equals
 * DATA_CHANGE | SCROLL; compare them with ==, not as masks.
 */
public interface OnExposedEventItemRangeListener {
    // 数据变化更新
    int EXPOSE_FROM_DATA_CHANGE = 0x00000001;
    // 滚动
    int EXPOSE_FROM_SCROLL = 0x00000002;
    // 当前生命周期触发强制曝光
    int EXPOSE_FROM_FORCE = 0x00000003;

    // 获取头部布局
    int getHeaderLayoutCount();

    // 获取其他布局
    int getOtherLayoutCount();

    // 获取数据条数
    int getDataCounts();

    // 可见的位置，重复出现时也会回调
    void onExposeItemPostionRepeat(RecyclerView recyclerView, int position, int exposeFrom);

    // 根据source判断是否要继续曝光，返回false时该位置会被暂存，等待强制曝光时再次回调
    boolean onExposeItemPostion(RecyclerView recyclerView, int position, int exposeFrom);

}
