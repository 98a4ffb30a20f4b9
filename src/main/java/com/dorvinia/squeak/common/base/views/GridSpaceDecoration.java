/*
 * Sets item offsets for a RecyclerView that uses a GridLayoutManager so that every cell gives up
 * the same total spacing across the span axis. It also keeps the configured gaps between cells and
 * at both edges. On the first getItemOffsets it caches the layout manager, span count and adapter
 * item count. Vertical grids then split horizontal space across spans with the mutually recursive
 * computeLeftOffset and computeRightOffset, and rows get half verticalSpacing apart. Horizontal
 * grids do the same with computeTopOffset and computeBottomOffset, swapping the axes. The first
 * and last span groups take the edge spacings instead.
 */
package com.dorvinia.squeak.common.base.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * These three fields are filled once by initLayoutManager, only on the first getItemOffsets
     * call.
     */
    protected GridLayoutManager layoutManager;
    protected int spanCount;
    protected int itemCount;
    /**
     * Never set back to true, so a later change to the adapter's item count or the span count is
     * not picked up here.
     */
    private boolean needsInit = true;
    private int horizontalSpacing;
    private int verticalSpacing;

    private int leftEdgeSpacing;

    private int rightEdgeSpacing;

    private int topEdgeSpacing;
    private int bottomEdgeSpacing;

    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing) {
        this(horizontalSpacing, verticalSpacing, 0, 0);
    }

    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing, int leftEdgeSpacing,
                               int rightEdgeSpacing) {
        this(horizontalSpacing, verticalSpacing, leftEdgeSpacing, rightEdgeSpacing, 0, 0);
    }

    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing, int leftEdgeSpacing,
                               int rightEdgeSpacing, int topEdgeSpacing, int bottomEdgeSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.leftEdgeSpacing = leftEdgeSpacing;
        this.rightEdgeSpacing = rightEdgeSpacing;
        this.topEdgeSpacing = topEdgeSpacing;
        this.bottomEdgeSpacing = bottomEdgeSpacing;
    }

    /**
     * Mirrors computeRightOffset on the vertical axis for horizontal grids: the last span ends at
     * bottomEdgeSpacing. The upper half recurses upward toward that last span. The lower half
     * pairs the span with its own top offset, so top plus bottom equals itemWidth.
     */
    private int computeBottomOffset(int spanIndex, int itemWidth) {
        BlockTracer2.enter(65676);
        if (spanIndex == spanCount - 1) {
            int bottomOffset = bottomEdgeSpacing;
            BlockTracer2.exit(65676);
            return bottomOffset;
        } else if (spanIndex >= spanCount / 2) {
            int offset = verticalSpacing - computeTopOffset(spanIndex + 1, itemWidth);
            BlockTracer2.exit(65676);
            return offset;
        } else {
            int offset = itemWidth - computeTopOffset(spanIndex, itemWidth);
            BlockTracer2.exit(65676);
            return offset;
        }
    }

    /**
     * Spans in the lower half recurse downward to span 0, which is pinned to leftEdgeSpacing.
     * Spans in the upper half recurse upward to the last span, pinned to rightEdgeSpacing, so each
     * chain ends. Example: spanCount 3, horizontalSpacing 12, edges 6 and 6 give itemWidth 12.
     * Then left(1) = 12 - right(1), right(1) = 12 - left(2), and left(2) = 12 - right(2) = 6. So
     * left(1) = 6 and right(0) = 12 - 6 = 6, leaving a gap of 12 between spans 0 and 1.
     */
    private int computeLeftOffset(int spanIndex, int itemWidth) {
        BlockTracer2.enter(65672);
        if (spanIndex == 0) {
            int leftOffset = leftEdgeSpacing;
            BlockTracer2.exit(65672);
            return leftOffset;
        } else if (spanIndex >= spanCount / 2) {
            int offset = itemWidth - computeRightOffset(spanIndex, itemWidth);
            BlockTracer2.exit(65672);
            return offset;
        } else {
            // The gap between neighbouring spans must equal horizontalSpacing, so this span's left
            // offset is what remains after the previous span's right offset.
            int offset = horizontalSpacing - computeRightOffset(spanIndex - 1, itemWidth);
            BlockTracer2.exit(65672);
            return offset;
        }
    }

    private int computeRightOffset(int spanIndex, int itemWidth) {
        BlockTracer2.enter(65674);
        if (spanIndex == spanCount - 1) {
            int rightOffset = rightEdgeSpacing;
            BlockTracer2.exit(65674);
            return rightOffset;
        } else if (spanIndex >= spanCount / 2) {
            // Same rule seen from the right: this span's right offset plus the next span's left
            // offset make one horizontalSpacing gap.
            int offset = horizontalSpacing - computeLeftOffset(spanIndex + 1, itemWidth);
            BlockTracer2.exit(65674);
            return offset;
        } else {
            // In the lower half, a span's left and right offsets together make itemWidth, so every
            // cell loses the same width.
            int offset = itemWidth - computeLeftOffset(spanIndex, itemWidth);
            BlockTracer2.exit(65674);
            return offset;
        }
    }

    /**
     * Mirror of computeLeftOffset for the top edge. Span 0 is pinned to topEdgeSpacing, and the
     * split at spanCount / 2 picks the recursion direction so each chain ends at a pinned edge.
     */
    private int computeTopOffset(int spanIndex, int itemWidth) {
        BlockTracer2.enter(65675);
        if (spanIndex == 0) {
            int topOffset = topEdgeSpacing;
            BlockTracer2.exit(65675);
            return topOffset;
        } else if (spanIndex >= spanCount / 2) {
            int offset = itemWidth - computeBottomOffset(spanIndex, itemWidth);
            BlockTracer2.exit(65675);
            return offset;
        } else {
            int offset = verticalSpacing - computeBottomOffset(spanIndex - 1, itemWidth);
            BlockTracer2.exit(65675);
            return offset;
        }
    }

    private void applyHorizontalOrientationOffsets(@NonNull Rect outRect, @NonNull View view,
                                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        BlockTracer2.enter(65678);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanSize = layoutParams.getSpanSize();
        int spanIndex = layoutParams.getSpanIndex();

        // Total spacing per cell: the inner gaps plus both edges, shared evenly over the spans.
        // Example: spanCount 4, verticalSpacing 10, edges 0 gives (30 + 0 + 0) / 4 = 7.5, cast
        // down to 7.
        int itemHeight = (int) (1f
                * (verticalSpacing * (spanCount - 1) + topEdgeSpacing + bottomEdgeSpacing) / spanCount);

        outRect.top = computeTopOffset(spanIndex, itemHeight);
        // A span size of 0 or a full span gets its far offset from itemHeight minus the near
        // offset. A partial span takes the far offset of the last span it covers, spanIndex +
        // spanSize - 1.
        if (spanSize == 0 || spanSize == spanCount) {
            //this view will take the whole span, just make bottom offset equals to top offset
            outRect.bottom = itemHeight - outRect.top;
        } else {
            //this view takes a part of span, now need to calculate bottom offset
            outRect.bottom = computeBottomOffset(spanIndex + spanSize - 1, itemHeight);
        }

        // Along the scroll axis each item gets half the gap on both sides, so two neighbours
        // together add up to horizontalSpacing, less one pixel when the spacing is odd.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;

        // For horizontal grids a span group is a column along the scroll direction, so the first
        // and last groups take the left and right edge spacings.
        if (isFirstRow(position)) {
            outRect.left = leftEdgeSpacing;
        }
        if (isLastRow(position)) {
            outRect.right = rightEdgeSpacing;
        }

        BlockTracer2.exit(65678);
    }

    private void applyVerticalOrientationOffsets(@NonNull Rect outRect, @NonNull View view,
                                                 @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        BlockTracer2.enter(65677);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);

        // Same per-cell share as itemHeight, but across the width. Example: spanCount 3,
        // horizontalSpacing 12, edges 6 and 6 gives (24 + 6 + 6) / 3 = 12.
        int itemWidth =
                (int) (1f * (horizontalSpacing * (spanCount - 1) + leftEdgeSpacing + rightEdgeSpacing)
                        / spanCount);

        int spanSize = layoutParams.getSpanSize();
        int spanIndex = layoutParams.getSpanIndex();

        outRect.left = computeLeftOffset(spanIndex, itemWidth);
        if (spanSize == 0 || spanSize == spanCount) {
            //this view will take the whole span, just make right offset equals to left offset
            outRect.right = itemWidth - outRect.left;
        } else {
            //this view takes a part of span, now need to calculate right offset
            outRect.right = computeRightOffset(spanIndex + spanSize - 1, itemWidth);
        }

        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing / 2;

        // The first and last span groups replace the half gap with topEdgeSpacing and
        // bottomEdgeSpacing; a single-row grid takes both.
        if (isFirstRow(position)) {
            outRect.top = topEdgeSpacing;
        }
        if (isLastRow(position)) {
            outRect.bottom = bottomEdgeSpacing;
        }
        BlockTracer2.exit(65677);
    }

    private void initLayoutManager(RecyclerView recyclerView) {
        BlockTracer2.enter(65679);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only GridLayoutManager is accepted, because span index, span size and span groups come
        // from its layout params and lookup.
        if (!(layoutManager instanceof GridLayoutManager)) {
            IllegalArgumentException exception = new IllegalArgumentException(
                    "LayoutManger must instance of GridLayoutManager while using GridSpaceDecoration");
            BlockTracer2.exit(65679);
            throw exception;
        } else {
            this.layoutManager = (GridLayoutManager) layoutManager;
            spanCount = getSpanCount();
            itemCount = recyclerView.getAdapter().getItemCount();
            BlockTracer2.exit(65679);
        }
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getLeftEdgeSpacing() {
        return leftEdgeSpacing;
    }

    public int getRightEdgeSpacing() {
        return rightEdgeSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        BlockTracer2.enter(65671);
        // Initialisation waits for the first offset request because the RecyclerView's layout
        // manager and adapter must already be set by then.
        if (needsInit) {
            initLayoutManager(parent);
            needsInit = false;
        }

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            applyVerticalOrientationOffsets(outRect, view, parent, state);
        } else {
            applyHorizontalOrientationOffsets(outRect, view, parent, state);
        }
        BlockTracer2.exit(65671);
    }

    protected int getSpanCount() {
        BlockTracer2.enter(65681);
        int spanCount = layoutManager.getSpanCount();
        BlockTracer2.exit(65681);
        return spanCount;
    }

    /**
     * Turns on span index caching in the layout manager's shared SpanSizeLookup as a side effect,
     * then asks it for the span index at this position.
     */
    protected int getSpanIndex(int position) {
        BlockTracer2.enter(65680);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
        BlockTracer2.exit(65680);
        return spanIndex;
    }

    public int getTopEdgeSpacing() {
        return topEdgeSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public int getBottomEdgeSpacing() {
        return bottomEdgeSpacing;
    }

    protected boolean isFirstColumn(GridLayoutManager.LayoutParams layoutParams, int itemIndex) {
        BlockTracer2.enter(65682);
        int spanIndex = layoutParams.getSpanIndex();
        boolean isFirstColumn = spanIndex == 0;
        BlockTracer2.exit(65682);
        return isFirstColumn;
    }

    /**
     * Compares span group indexes rather than positions, so items with varied span sizes still
     * land in the right row. An empty adapter always yields false.
     */
    protected boolean isFirstRow(int itemIndex) {
        BlockTracer2.enter(65683);
        if (itemCount <= 0) {
            BlockTracer2.exit(65683);
            return false;
        }
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        boolean isFirstRow =
                spanSizeLookup.getSpanGroupIndex(itemIndex, spanCount) == spanSizeLookup
                        .getSpanGroupIndex(0, spanCount);
        BlockTracer2.exit(65683);
        return isFirstRow;
    }

    protected boolean isLastColumn(GridLayoutManager.LayoutParams layoutParams, int itemIndex) {
        BlockTracer2.enter(65685);
        int spanIndex = layoutParams.getSpanIndex();
        int spanSize = layoutParams.getSpanSize();

        // Example: spanCount 4, spanIndex 2, spanSize 2 gives 2 + 2 == 4, so the item touches the
        // last column.
        boolean isLastColumn = spanIndex + spanSize == spanCount;
        BlockTracer2.exit(65685);
        return isLastColumn;
    }

    /**
     * An item is in the last row when its span group matches that of the adapter's final position,
     * itemCount - 1.
     */
    protected boolean isLastRow(int itemIndex) {
        BlockTracer2.enter(65684);
        if (itemCount <= 0) {
            BlockTracer2.exit(65684);
            return false;
        }
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        boolean isLastRow = spanSizeLookup.getSpanGroupIndex(itemIndex, spanCount) == spanSizeLookup
                .getSpanGroupIndex(itemCount - 1, spanCount);
        BlockTracer2.exit(65684);
        return isLastRow;
    }

    /**
     * None of the setters request a relayout; new values are used the next time getItemOffsets
     * runs.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setLeftEdgeSpacing(int leftEdgeSpacing) {
        this.leftEdgeSpacing = leftEdgeSpacing;
    }

    public void setRightEdgeSpacing(int rightEdgeSpacing) {
        this.rightEdgeSpacing = rightEdgeSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setBottomEdgeSpacing(int bottomEdgeSpacing) {
        this.bottomEdgeSpacing = bottomEdgeSpacing;
    }

    public void setTopEdgeSpacing(int topEdgeSpacing) {
        this.topEdgeSpacing = topEdgeSpacing;
    }
}
