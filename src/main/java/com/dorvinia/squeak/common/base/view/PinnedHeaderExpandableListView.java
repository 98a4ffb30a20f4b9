/*
 * Shows an ExpandableListView with a pinned group header that tracks the group of the first
 * visible row and toggles that group when tapped. The header view is not added as a child.
 * createStickyHeader inflates it, onMeasure and onLayout size and place it at the top, and
 * dispatchDraw draws it after the list items. The scroll listener installed by every constructor
 * moves it up as the next group's row arrives and sets its title and arrow from the GroupHeader
 * list. dispatchTouchEvent handles taps inside the header, and setGroupHeaderList and
 * setGroupTitle keep the titles in step.
 */
package com.dorvinia.squeak.common.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

import java.util.ArrayList;
import java.util.List;

public class PinnedHeaderExpandableListView extends ExpandableListView {

    /**
     * The header's child views are looked up in createStickyHeader, and onScroll updates them.
     */
    private TextView stickyGroupText;
    private View stickyHeader;
    private IconFontTextView arrowIcon;
    /**
     * Measured size of the header, set in onMeasure and used for every layout call on it.
     */
    private int stickyHeight;
    private int stickyWidth;
    /**
     * Receives every scroll callback before the pinned-header handling, even when no header
     * exists.
     */
    private OnScrollExposureListener scrollExposureListener;
    /**
     * Entries are indexed by group position. The arrow reads the expanded flag kept here, not
     * isGroupExpanded.
     */
    private List<GroupHeader> groupHeaders = new ArrayList<>();

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        setupScrollListener();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupScrollListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr,
                                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupScrollListener();
    }

    public void setOnScrollExposureListener(OnScrollExposureListener listener) {
        this.scrollExposureListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        BlockTracer2.enter(74850);
        super.dispatchDraw(canvas);
        if (stickyHeader == null)
        {
            BlockTracer2.exit(74850);
            return;
        }

        // The header is drawn last, at whatever bounds the last layout call gave it, so it covers
        // the rows under it.
        drawChild(canvas, stickyHeader, getDrawingTime());
        BlockTracer2.exit(74850);
    }

    public void setupScrollListener() {
        BlockTracer2.enter(74844);
        // Setting this listener replaces any earlier OnScrollListener, so other code receives
        // scroll events only through setOnScrollExposureListener.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                BlockTracer2.enter(72690);
                if (null != scrollExposureListener) {
                    scrollExposureListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (stickyHeader == null)
                {
                    BlockTracer2.exit(72690);
                    return;
                }

                // Group indices of the first visible flat position and the one after it. These
                // decide whether a new group's row is coming in under the header.
                int group = ExpandableListView.getPackedPositionGroup(
                    getExpandableListPosition(firstVisibleItem));
                int nextGroup = ExpandableListView.getPackedPositionGroup(
                    getExpandableListPosition(firstVisibleItem + 1));

                // Child 1 is the row under the first visible one, the row that pushes the header
                // when it belongs to the next group.
                View firstVisibleView = getChildAt(1);
                if (firstVisibleView == null)
                {
                    BlockTracer2.exit(72690);
                    return;
                }
                int firstVisibleViewTop = firstVisibleView.getTop();
                // Pushing applies only when the next position starts the very next group.
                if (nextGroup == (group + 1)) {
                    if (firstVisibleViewTop <= stickyHeight) {
                        // The header is shifted up by the overlap. For example, with stickyHeight
                        // 48 and a row top of 30, bottomMargin is 18 and the header spans -18 to
                        // 30, ending flush with the incoming row.
                        int bottomMargin = stickyHeight - firstVisibleViewTop;
                        stickyHeader.layout(0, -bottomMargin, stickyWidth, stickyHeight - bottomMargin);
                    } else {
                        stickyHeader.layout(0, 0, stickyWidth, stickyHeight);
                    }
                } else {
                    stickyHeader.layout(0, 0, stickyWidth, stickyHeight);
                }
                // The entry for group is read by index, so the list must cover every group shown.
                // The title and arrow shown come from that entry.
                if (groupHeaders != null && !groupHeaders.isEmpty()) {
                    stickyGroupText.setText(groupHeaders.get(group).title);
                    if (groupHeaders.get(group).expanded) {
                        arrowIcon.setText(getContext().getString(R.string.ttf_arrow_down));
                    } else {
                        arrowIcon.setText(getContext().getString(R.string.ttf_arrow_right));
                    }
                }
                BlockTracer2.exit(72690);
            }
        });
        BlockTracer2.exit(74844);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        BlockTracer2.enter(74851);
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // Only the up action inside the header's vertical band is handled here. Down and move
        // events there still reach the list.
        if (event.getAction() == MotionEvent.ACTION_UP && stickyHeader != null &&
            y >= stickyHeader.getTop() && y <= stickyHeader.getBottom()) {
            // Finds the group of the list row that lies under the header at the touch point.
            final int group = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(pointToPosition(x, y)));
            // A group of -1 toggles nothing, but the up event is still consumed.
            if (group != -1) {
                if (isGroupExpanded(group)) {
                    collapseGroup(group);
                    if (group < groupHeaders.size()) {
                        groupHeaders.get(group).expanded = false;
                    }
                } else {
                    expandGroup(group);
                    if (group < groupHeaders.size()) {
                        groupHeaders.get(group).expanded = true;
                    }
                }
            }
            BlockTracer2.exit(74851);
            // Returning true without calling super keeps the list from also treating the tap as an
            // item click.
            return true;
        }
        boolean r = super.dispatchTouchEvent(event);
        BlockTracer2.exit(74851);
        return r;
    }

    public void setGroupHeaderList(List<GroupHeader> groupHeaderList) {
        BlockTracer2.enter(74845);
        // Copies the entries into the list this view owns. The GroupHeader objects themselves are
        // shared with the caller, so later changes to them show up here.
        this.groupHeaders.clear();
        this.groupHeaders.addAll(groupHeaderList);
        BlockTracer2.exit(74845);
    }

    public void createStickyHeader() {
        BlockTracer2.enter(74846);
        // Inflated with no parent, so the header stays outside the list's children and is only
        // measured, laid out and drawn by this class.
        stickyHeader = LayoutInflater.from(getContext()).inflate(
            R.layout.pinned_header_item_sticky_group, null);
        // These layout params are what measureChild reads in onMeasure, so the header fills the
        // width and wraps its content height.
        stickyHeader.setLayoutParams(new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stickyGroupText = (TextView) stickyHeader.findViewById(R.id.group);
        arrowIcon = (IconFontTextView) stickyHeader.findViewById(R.id.arraw_icon);

        // Shows the first group's title until the first scroll callback sets the current one.
        if (groupHeaders != null && !groupHeaders.isEmpty()) {
            stickyGroupText.setText(groupHeaders.get(0).title);
        }
        // The header only gets its size once the next measure pass runs, and a position after the
        // layout pass that follows.
        requestLayout();
        postInvalidate();
        BlockTracer2.exit(74846);
    }

    public void setGroupTitle(int groupPosition, String title) {
        BlockTracer2.enter(74847);
        // Out-of-range positions are ignored. The pinned text is set only in onScroll and
        // createStickyHeader, so a new title appears there on the next scroll callback.
        if (groupHeaders.size() > groupPosition) {
            groupHeaders.get(groupPosition).title = title;
            requestLayout();
            postInvalidate();
        }
        BlockTracer2.exit(74847);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        BlockTracer2.enter(74848);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (stickyHeader == null)
        {
            BlockTracer2.exit(74848);
            return;
        }
        // Measured against the list's own specs, so the header width follows the list.
        measureChild(stickyHeader, widthMeasureSpec, heightMeasureSpec);
        stickyWidth = stickyHeader.getMeasuredWidth();
        stickyHeight = stickyHeader.getMeasuredHeight();
        BlockTracer2.exit(74848);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        BlockTracer2.enter(74849);
        super.onLayout(changed, l, t, r, b);
        if (stickyHeader == null)
        {
            BlockTracer2.exit(74849);
            return;
        }
        // Each layout pass puts the header back at the top. The next onScroll then applies any
        // push offset.
        stickyHeader.layout(0, 0, stickyWidth, stickyHeight);
        BlockTracer2.exit(74849);
    }

    /**
     * title and expanded are private, but the enclosing list view reads and writes them directly.
     */
    public static class GroupHeader {
        private String title;
        private boolean expanded;

        public GroupHeader(String title, boolean expanded) {
            this.title = title;
            this.expanded = expanded;
        }
    }

    /**
     * Gets the same arguments as AbsListView.OnScrollListener.onScroll, forwarded before the
     * header is updated.
     */
    public interface OnScrollExposureListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                      int totalItemCount);
    }
}
