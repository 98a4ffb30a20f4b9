package com.dorvinia.squeak.usermodule.usercenter.view.height;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorvinia.lizhifm.ui.pickerview.adapter.WheelAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The height wheel of the edit-profile height dialog: the adapter's items in a vertical wheel, the
 * centre row between two divider lines and followed by the label. A drag scrolls it, a fling runs
 * FlingScrollTask, and on release DecayScrollTask settles the wheel on the nearest row; both tasks
 * post to ScrollMessageHandler (redraw, settle, stop). Written from the calls of HeightDialog and
 * of those helper classes (cancelFuture, isCyclic, fling, smoothScroll, onItemSelected).
 */
public class HeightView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    private static final int VISIBLE_ITEMS = 5;

    private final ScrollMessageHandler handler = new ScrollMessageHandler(this);
    private final GestureDetector gestureDetector;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic = true;
    private float itemHeight;
    private int totalScrollY;
    private int initPosition;
    private int selectedItem;
    private float lastY;

    public HeightView(Context context) {
        this(context, null);
    }

    public HeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        textPaint.setColor(0x99FFFFFF);
        centerPaint.setColor(Color.WHITE);
        dividerPaint.setColor(0x33FFFFFF);
        setTextSize(18f);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * The text size in sp; the row height follows it.
     */
    public void setTextSize(float sp) {
        float px = sp * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(px * 0.8f);
        centerPaint.setTextSize(px);
        itemHeight = px * 2.2f;
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        initPosition = Math.max(0, index);
        selectedItem = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    @Override
    public ScrollMessageHandler getHandler() {
        return handler;
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /** Stops the running fling or settle task. */
    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Whether the wheel wraps around. */
    public boolean isCyclic() {
        return cyclic;
    }

    /** Starts a fling with the gesture's vertical velocity. */
    public void fling(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new FlingScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles the wheel on the nearest row. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        int offset = 0;
        if (itemHeight > 0) {
            int h = (int) itemHeight;
            offset = ((totalScrollY % h) + h) % h;
            offset = offset > h / 2 ? h - offset : -offset;
        }
        future = executor.scheduleWithFixedDelay(new DecayScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** The wheel has stopped: the row at the centre becomes the current item. */
    public void onItemSelected() {
        selectedItem = indexAt(0);
        invalidate();
    }

    private int indexAt(int rowOffset) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / Math.max(1f, itemHeight)) + rowOffset;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!cyclic) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!flung) {
                    smoothScroll(ACTION.DAGGLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float scrollOffset = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(row);
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            float y = centerY + row * itemHeight - scrollOffset;
            Paint paint = row == 0 ? centerPaint : textPaint;
            float x = (getWidth() - paint.measureText(text)) / 2f;
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2f, paint);
            if (row == 0 && label != null) {
                canvas.drawText(label, x + paint.measureText(text) + itemHeight / 4f, y - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
            }
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
    }
}
