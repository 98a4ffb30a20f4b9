package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.DanMuItem;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.model.channel.DanmakuChannel;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.render.DefaultDanmakuRenderer;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.render.ScrollLeftRenderer;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view.IDanMuParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The room's danmaku view: rows (channels) of items that come in at the right edge and run off to the left
 * (ScrollLeftRenderer); a new item takes the row whose last item is furthest in. It redraws while it holds items.
 * A tap on a shown item that takes touches is that item's; a tap beside the items is not this view's.
 */
public class DanMuView extends View implements IDanMuParent {

    private final DefaultDanmakuRenderer mRenderer = new ScrollLeftRenderer();
    private final List<List<DanMuItem>> mRows = new ArrayList<>();
    private final int mRowHeight;
    private final float mSpeed;
    private boolean mHidden;

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRowHeight = (int) (40 * density);
        mSpeed = 2 * density;
    }

    /** Shows an item now: it comes in at the right edge of the freest row, behind that row's last item. */
    public void jumpDanmu(DanMuItem item) {
        while (mRows.size() < Math.max(1, getHeight() / mRowHeight)) {
            mRows.add(new ArrayList<DanMuItem>());
        }
        int best = 0;
        float bestTail = Float.MAX_VALUE;
        for (int i = 0; i < mRows.size(); i++) {
            float tail = 0;
            for (DanMuItem other : mRows.get(i)) {
                tail = Math.max(tail, other.getX() + other.getWidth() + mRowHeight);
            }
            if (tail < bestTail) {
                best = i;
                bestTail = tail;
            }
        }
        item.setX(Math.max(getWidth(), bestTail));
        item.setY(best * mRowHeight);
        item.setSpeed(mSpeed);
        mRows.get(best).add(item);
        invalidate();
    }

    /** Hides all items (they run on unseen), or shows them again. */
    public void hideAllDanMuView(boolean hide) {
        mRenderer.setPaused(hide);
        mHidden = hide;
        invalidate();
    }

    @Override
    public boolean hasCanTouchDanMus() {
        if (mHidden) {
            return false;
        }
        for (List<DanMuItem> row : mRows) {
            for (DanMuItem item : row) {
                if (item.canTouch()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int row = (int) (event.getY() / mRowHeight);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !mHidden && row < mRows.size()) {
            for (DanMuItem item : mRows.get(row)) {
                if (item.onTouch(event.getX(), event.getY())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean any = false;
        for (int i = 0; i < mRows.size(); i++) {
            DanmakuChannel channel = new DanmakuChannel(i, getWidth(), mRowHeight);
            for (Iterator<DanMuItem> it = mRows.get(i).iterator(); it.hasNext(); ) {
                DanMuItem item = it.next();
                mRenderer.draw(canvas, item, channel);
                // an item that ran off the left edge is done (one paused where it is stays)
                if (!item.isMoving() && item.getX() + item.getWidth() <= item.getSpeed()) {
                    it.remove();
                    item.release();
                } else {
                    any = true;
                }
            }
        }
        if (any) {
            postInvalidateOnAnimation();
        }
    }
}
