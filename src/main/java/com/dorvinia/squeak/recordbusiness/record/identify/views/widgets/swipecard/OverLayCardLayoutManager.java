package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the cards out on top of each other, centred (written from SelectRecordCardLayout): the
 * last item is the top card; up to CardConfig.MAX_SHOW_COUNT cards show, each one below the top
 * smaller by SCALE_GAP and lower by TRANS_Y_GAP.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        int bottomPosition = Math.max(0, itemCount - CardConfig.MAX_SHOW_COUNT);
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            int level = itemCount - position - 1;
            view.setScaleX(1 - CardConfig.SCALE_GAP * level);
            view.setScaleY(1 - CardConfig.SCALE_GAP * level);
            view.setTranslationY(CardConfig.TRANS_Y_GAP * level);
        }
    }
}
