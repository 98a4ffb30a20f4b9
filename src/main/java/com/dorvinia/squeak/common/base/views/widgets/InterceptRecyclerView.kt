/*
 * Keeps a RecyclerView nested in a ViewPager from losing swipes along its own scroll axis.
 * onInterceptTouchEvent records the down point, measures the distance on each move and passes it
 * to onMoving with the list's orientation. onMoving latches a direction once the finger passes a
 * threshold. For movement along the list's axis it asks its parents not to intercept, while
 * cross-axis movement lets them take the gesture. Up or cancel releases the parent again, and the
 * latched direction lasts until the next ACTION_DOWN.
 */
package com.dorvinia.squeak.common.base.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px

/**
 * @Description: 解决RecyclerView与ViewPager嵌套滑动冲突，即在横向滑动可用时，上层view不需要去拦截事件。
 */
class InterceptRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        private val DIRECTION_VERTICAL = -1 // 竖直方向
        private val DIRECTION_NONE = 0         // 未定义
        private val DIRECTION_HORIZONTAL = 1   // 水平方向

        /**
         * Companion state is shared by every instance, and each constructor overwrites this with
         * its context's scaled touch slop.
         */
        private var touchSlop = dp2px(10f) // 判定滑动的临界值
        /**
         * Cross-axis movement must lead the list's own axis by this factor to be latched, and the
         * cross-axis threshold is this many slops.
         */
        private var directionRatio = 2f
    }

    private var downX = 0f
    private var downY = 0f
    private var direction = DIRECTION_NONE

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop.toFloat()
    }


    /**
     * A direction is decided only while it is still NONE, so the first movement past the threshold
     * fixes it. For a horizontal list with slop 16, moveX=10 and moveY=40 passes the 32px vertical
     * threshold, and since 20 is not above 40 it latches VERTICAL.
     */
    fun onMoving(moveX: Float, moveY: Float, isHorizontal: Boolean) {
        if (isHorizontal) {
            if (moveX >= touchSlop || moveY >= directionRatio * touchSlop) {
                if (this.direction == DIRECTION_NONE) {
                    this.direction = if (moveX * directionRatio > moveY) DIRECTION_HORIZONTAL else DIRECTION_VERTICAL
                }
            }
            if (this.direction == DIRECTION_VERTICAL) { // 竖直方向滑动
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (this.direction == DIRECTION_NONE || this.direction == DIRECTION_HORIZONTAL) { // 水平方向滑动
                // 逐级向上直到ViewPager，允许途经的父view拦截事件
                var parent: ViewParent? = this
                // Walks up from this view, stopping at the first ViewPager or at the root, and
                // lets each ancestor in between intercept again before the direct parent is told
                // not to.
                while (true) {
                    parent = parent?.parent
                    if (parent is ViewPager || parent == null) {
                        break
                    }
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                this.parent.requestDisallowInterceptTouchEvent(true)
            }
        } else {
            // For a vertical list the thresholds swap: moveY must reach the slop or moveX twice
            // the slop, and only moveX above twice moveY counts as horizontal.
            if (moveX >= directionRatio * touchSlop || moveY >= touchSlop) {
                if (this.direction == DIRECTION_NONE) {
                    this.direction = if (moveX > directionRatio * moveY) DIRECTION_HORIZONTAL else DIRECTION_VERTICAL
                }
            }
            // NONE is treated like movement along the list, so the list keeps the gesture during
            // small moves before a direction is latched.
            if (this.direction == DIRECTION_VERTICAL || this.direction == DIRECTION_NONE) { // 垂直方向滑动
                // 逐级向上直到ViewPager，允许途经的父view拦截事件
                var parent: ViewParent? = this
                while (true) {
                    parent = parent?.parent
                    if (parent is ViewPager || parent == null) {
                        break
                    }
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                this.parent.requestDisallowInterceptTouchEvent(true)
            } else if (this.direction == DIRECTION_HORIZONTAL) { // 水平方向滑动
                this.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    /**
     * The result always comes from the superclass; this override only changes which parents may
     * intercept.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                direction = DIRECTION_NONE
            }
            MotionEvent.ACTION_MOVE -> {
                // Distances are absolute and measured from the down point, not from the previous
                // move.
                val moveX = Math.abs(e.x - downX)
                val moveY = Math.abs(e.y - downY)
                val manager = layoutManager
                if (manager is LinearLayoutManager) {
                    onMoving(moveX, moveY, manager.orientation == LinearLayoutManager.HORIZONTAL)
                } else if (manager is GridLayoutManager) {
                    onMoving(moveX, moveY, manager.orientation == GridLayoutManager.HORIZONTAL)
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }

        return super.onInterceptTouchEvent(e)
    }

}
