package com.dorvinia.lizhifm.ui.recyclerview.adapter.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc: 拖拽监听
 **/
public interface OnItemSwipeListener {
    /**
     * 在开始拖动添加到这里。
     *
     * @param viewHolder viewHolder
     * @param pos        position
     */
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 当ItemView被拖拽到废弃时清除动画。使用它来重置ViewHolder的视图
     *
     * @param viewHolder viewHolder
     * @param pos        position
     */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * 当ItemView拖动一个像素时加到这里。
     *
     * @param canvas
     * @param viewHolder        viewHolder
     * @param dX                dX
     * @param dY                dY
     * @param isCurrentlyActive whether the item is currently being swiped by the user
     */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    /**
     * 当项滑动后被删除时加到这里。
     *
     * @param viewHolder viewHolder
     * @param pos        position
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);
}
