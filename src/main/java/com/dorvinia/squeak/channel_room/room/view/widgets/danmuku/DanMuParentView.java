/*
 * Danmu container layout that, on each touch interception check, raises every child implementing
 * IDanMuParent to the front and stops interception when one has touchable danmus.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view.IDanMuParent;

/**
 * 弹幕父容器 view
 */
public class DanMuParentView extends RelativeLayout {
    public DanMuParentView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        BlockTracer2.enter(63887);
        // The count is read once before the loop, while bringToFront reorders children during it.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof IDanMuParent) {
                IDanMuParent danMuParent = (IDanMuParent) childAt;
                if (danMuParent.hasCanTouchDanMus()) {
                    // The parent here is this layout, so the call asks this view and its ancestors
                    // not to intercept the rest of the gesture; Android clears that request on the
                    // next ACTION_DOWN.
                    childAt.getParent().requestDisallowInterceptTouchEvent(true); //请求不拦截touch事件
                }
                // Moving the child to the end of the child list makes it drawn last and given
                // touch events first.
                childAt.bringToFront(); //将 弹幕孩子控件 提到前面
            }
        }
        // The result comes from RelativeLayout's default logic, so the loop above only changes
        // order and interception flags.
        boolean touchEvent = super.onInterceptTouchEvent(ev);
        BlockTracer2.exit(63887);
        return touchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BlockTracer2.enter(63889);
        // Passes the event straight to RelativeLayout, wrapped in paired BlockTracer2 calls.
        boolean value = super.onTouchEvent(event);
        BlockTracer2.exit(63889);
        return value;
    }

    public DanMuParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 将弹幕移到子控件的第一个位置
     */
    public void moveViewToFirst(View view) {
        BlockTracer2.enter(63888);
        int index = indexOfChild(view);
        // An index of -1, for a view that isn't a child, or 0, for one already first, skips the
        // move.
        if (index > 0) {
            // Detach and attach reorder without a full remove and add; for example, children A, B,
            // C become C, A, B after moving C, so C is drawn beneath the others.
            detachViewFromParent(index);
            attachViewToParent(view, 0, view.getLayoutParams());
        }
        BlockTracer2.exit(63888);
    }
}
