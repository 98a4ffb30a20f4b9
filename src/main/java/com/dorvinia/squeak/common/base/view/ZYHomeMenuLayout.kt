/*
 * Lays out two side menus and a full-width content view in one FrameLayout, and slides the content
 * sideways with translationX so one menu or the other shows beside it. Touches pass from
 * onInterceptTouchEvent, which records the down point and claims mostly horizontal moves, to
 * onTouchEvent. That method drags the content within limits from limitMaxMove and, on release,
 * either flings through velocityCheck or snaps through settleContent. Both end in showAnim, whose
 * frames move the content and post the new state through postStateChange to registered listeners
 * once a rest position is reached. The state, the gesture direction and the showingAnimator flag
 * are shared by these calls, and no drag or new animation starts while showingAnimator is set.
 */
package com.dorvinia.squeak.common.base.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.R
import kotlin.math.abs

/**
 * 首页左右侧滑菜单布局
 */
class ZYHomeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    /**
     * Resolved in onMeasure; when lookup by id finds nothing, the right menu, left menu and
     * content fall back to children 0, 1 and 2.
     */
    private var leftMenu: View? = null
    private var rightMenu: View? = null
    private var content: View? = null

    /**
     * Touch-down coordinates in this layout's space; every later move in the gesture is measured
     * against them.
     */
    private var downY = 0f
    private var downX = 0f
    /**
     * Content translationX at touch down; limitMaxMove adds the finger's horizontal travel to it.
     */
    private var initX = 0f
    /**
     * Each state has a rest translation for the content: STATE_CLOSED is menuWidth,
     * STATE_LEFT_OPEN is 0 and STATE_RIGHT_OPEN is -menuWidth. It is written only from runnables
     * posted by postStateChange, so it can trail the last animation frame by one message.
     */
    private var state = STATE_CLOSED
    /**
     * Stays false until the first layout pass with changed bounds, so the child setup in onMeasure
     * repeats on every measure before that.
     */
    private var once = false
    /**
     * Reset on ACTION_DOWN and fixed by the first ACTION_MOVE; if the finger later turns back, the
     * first direction's limits still apply.
     */
    private var direction = DIRECTION_NONE
    /**
     * True from the start of showAnim until the animation ends or is cancelled; while set, touches
     * are swallowed and further showAnim calls return at once.
     */
    private var showingAnimator = false

    /**
     * Obtained or cleared on each ACTION_DOWN; velocityCheck reads it on release and returns false
     * if it has already been recycled.
     */
    private var velocityTracker: VelocityTracker? = null

    private var scale: Float = DEFAULT_SCALE
    private var animTime: Int = DEFAULT_ANIM_TIME

    /**
     * When false, content dragged left from STATE_LEFT_OPEN is held at 0, and a left fling there
     * does not open the right menu.
     */
    var canScrollToRight = true

    /**
     * Notified in insertion order; a listener added twice is notified twice.
     */
    private var onZYMenuStateListenerList = arrayListOf<OnZYMenuStateListener>()

    /**
     * Stays 0 when the attribute is absent.
     */
    private var leftMenuId = 0
    private var rightMenuId = 0
    private var contentId = 0

    /**
     * Read once at construction. With menuWidth = screenWidth * scale, 1080 px at scale 0.9 gives
     * menuWidth 972 and halfMenuWidth 486, which is the snap threshold in settleContent.
     */
    private var screenWidth = 0
    private var halfMenuWidth = 0
    /**
     * Public and writable, but halfMenuWidth is derived from it only in init.
     */
    var menuWidth = 0

    init {
        // Each attribute is read only if present, so the defaults stay otherwise; recycle has to
        // follow the last read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ZY_Home_Menu)
        if (array.hasValue(R.styleable.ZY_Home_Menu_menu_scale)) {
            scale = array.getFloat(R.styleable.ZY_Home_Menu_menu_scale, DEFAULT_SCALE)
        }
        if (array.hasValue(R.styleable.ZY_Home_Menu_left_menu_id)) {
            leftMenuId = array.getResourceId(R.styleable.ZY_Home_Menu_left_menu_id, 0)
        }
        if (array.hasValue(R.styleable.ZY_Home_Menu_right_menu_id)) {
            rightMenuId = array.getResourceId(R.styleable.ZY_Home_Menu_right_menu_id, 0)
        }
        if (array.hasValue(R.styleable.ZY_Home_Menu_content_id)) {
            contentId = array.getResourceId(R.styleable.ZY_Home_Menu_content_id, 0)
        }
        if (array.hasValue(R.styleable.ZY_Home_Menu_animator_time)) {
            animTime = array.getInt(R.styleable.ZY_Home_Menu_animator_time, DEFAULT_ANIM_TIME)
        }
        array.recycle()

        screenWidth = context.resources.displayMetrics.widthPixels
        menuWidth = (screenWidth * scale).toInt()
        halfMenuWidth = menuWidth / 2

    }

    /**
     * Sets the widths on the layout params before super.onMeasure so this pass uses them: each
     * menu gets menuWidth and the content gets the full screen width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!once) {
            rightMenu = this.findViewById(rightMenuId) ?: this.getChildAt(0)
            leftMenu = this.findViewById(leftMenuId) ?: this.getChildAt(1)
            content = this.findViewById(contentId) ?: this.getChildAt(2)
            rightMenu?.layoutParams?.run {
                width = menuWidth
            }
            leftMenu?.layoutParams?.run {
                width = menuWidth
            }
            content?.layoutParams?.run {
                width = screenWidth
            }
            leftMenu?.isClickable = true
            content?.isClickable = true
            rightMenu?.isClickable = true

            leftMenu?.isFocusable = true
            content?.isFocusable = true
            rightMenu?.isFocusable = true

            // Runs later on the content's queue and puts the content at the rest translation of
            // the current state, for example 972 px for STATE_CLOSED.
            content?.post {
                content?.let {
                    it.translationX = when (state) {
                        STATE_CLOSED -> menuWidth.toFloat()
                        STATE_RIGHT_OPEN -> -menuWidth.toFloat()
                        else -> 0.toFloat()
                    }
                }
            }
            (rightMenu?.layoutParams as? MarginLayoutParams)?.run {
                // Puts the right menu flush with the right edge: 1080 - 972 = 108 px from the
                // left.
                leftMargin = screenWidth - menuWidth
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Once the bounds first change, onMeasure stops reassigning children and params.
        if (changed) {
            once = true
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when (action) {
                // A down always passes through here, so the start point, the initial translation
                // and the reset direction are recorded even when a child goes on to handle the
                // down.
                MotionEvent.ACTION_DOWN -> {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    } else {
                        velocityTracker?.clear()
                    }
                    velocityTracker?.addMovement(this)
                    downY = y
                    downX = x
                    direction = DIRECTION_NONE
                    initX = content?.translationX ?: 0f

                    // While an animation runs, the whole gesture is taken from the children, and
                    // onTouchEvent then ignores it.
                    if (showingAnimator) {
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Claims the gesture as soon as horizontal travel exceeds vertical travel: dx
                    // 12 with dy 5 intercepts, while dx 5 with dy 12 leaves the gesture to the
                    // child.
                    return Math.abs(y - downY) < Math.abs(x - downX)
                }
                else -> {
                    // Up, cancel and other actions release the tracker. Once the gesture has been
                    // intercepted, these actions go to onTouchEvent instead, so the tracker lasts
                    // until velocityCheck.
                    velocityTracker?.recycle()
                    velocityTracker = null
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Returns true for every event, so the gesture stays with this layout after interception or
     * after a down that no child handled.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (showingAnimator) {
            return true
        }
        event?.run {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    velocityTracker?.addMovement(event)
                    if (direction == DIRECTION_NONE) {
                        // Equal x counts as leftward.
                        direction = if (event.x > downX) {
                            DIRECTION_RIGHT
                        } else {
                            DIRECTION_LEFT
                        }
                    }

                    // Clamps the target first, then adjusts menu visibility, then moves the
                    // content and notifies listeners.
                    val move = limitMaxMove(direction, event.x)
                    updateMenuState(direction)
                    scrollContent(move)
                }
                MotionEvent.ACTION_UP -> {
                    Logz.tag("monitorAnim").d("MotionEvent.ACTION_UP")
                    // A fast fling opens its target directly; otherwise the content snaps to the
                    // nearest rest position. Up and cancel are handled the same way.
                    if (velocityCheck()) {
                        return true
                    }
                    settleContent()
                }
                MotionEvent.ACTION_CANCEL -> {
                    Logz.tag("monitorAnim").d("MotionEvent.ACTION_CANCEL")
                    if (velocityCheck()) {
                        return true
                    }
                    settleContent()
                }
            }
        }
        return true
    }

    /**
     * Computes the translation as initX plus the finger's travel, then clamps it to the range
     * allowed for the direction and state. A rightward drag from STATE_CLOSED and a leftward drag
     * from STATE_RIGHT_OPEN stay pinned at rest. Example: in STATE_LEFT_OPEN with initX 0, downX
     * 500 and x 300, the result is -200, which lies within [-972, 0].
     */
    private fun limitMaxMove(dir: Int, moveX: Float): Float {
        var x = initX + (moveX - downX)
        when (dir) {
            DIRECTION_RIGHT -> {
                return when (state) {
                    STATE_CLOSED -> menuWidth.toFloat()
                    STATE_LEFT_OPEN -> {
                        if (x < 0) {
                            x = 0f
                        }
                        if (x > menuWidth) {
                            x = menuWidth.toFloat()
                        }
                        x
                    }
                    // A rightward drag from STATE_RIGHT_OPEN stays within [-menuWidth, 0].
                    STATE_RIGHT_OPEN -> run {
                        if (x > 0) {
                            x = 0f
                        }
                        if (x < -run {
                            menuWidth
                        }) {
                            x = -run { menuWidth }.toFloat()
                        }
                        x
                    }
                    else -> return x
                }
            }
            DIRECTION_LEFT -> {
                return when (state) {
                    // A leftward drag from STATE_CLOSED stays within [0, menuWidth].
                    STATE_CLOSED -> {
                        if (x < 0) {
                            x = 0f
                        }
                        if (run {
                                    x > run {
                                        menuWidth
                                    }
                                }) {
                            x = run {
                                menuWidth.toFloat()
                            }
                        }
                        x
                    }
                    STATE_LEFT_OPEN -> {
                        if (x > 0) {
                            x = 0f
                        }
                        if (x < -menuWidth) {
                            x = -menuWidth.toFloat()
                        }
                        // 不允许右滑菜单时不能向左拖出
                        if (canScrollToRight || x >= 0) x else 0f
                    }
                    STATE_RIGHT_OPEN -> -menuWidth.toFloat()
                    else -> x
                }
            }
            else -> return 0f
        }
    }

    /**
     * Listeners receive the new translation, with menuWidth as the full range.
     */
    private fun scrollContent(move: Float) {
        content?.run {
            translationX = move

            for (onZYMenuStateListener in onZYMenuStateListenerList) {
                onZYMenuStateListener.onContentMove(translationX, menuWidth.toFloat())
            }
        }
    }

    /**
     * Snaps to whichever rest position the content has passed halfway toward. With menuWidth 972:
     * from STATE_CLOSED, x 500 returns to 972 and x 400 goes to 0; from STATE_LEFT_OPEN, x -500
     * goes to -972 and x 300 returns to 0.
     */
    private fun settleContent() {
        content?.run {
            val x = translationX

            val settleTo: Float
            when (state) {
                STATE_CLOSED -> {
                    settleTo = when {
                        run {
                            x > run {
                                halfMenuWidth
                            }
                        } -> run {
                            menuWidth.toFloat()
                        }
                        else -> 0f
                    }
                }
                STATE_LEFT_OPEN -> {
                    settleTo = when {
                        run {
                            x < -run {
                                halfMenuWidth
                            }
                        } -> -run {
                            menuWidth.toFloat()
                        }
                        run {
                            x > run {
                                halfMenuWidth
                            }
                        } -> run {
                            menuWidth.toFloat()
                        }
                        else -> 0f
                    }
                }
                // From STATE_RIGHT_OPEN, any x right of -halfMenuWidth goes to 0.
                STATE_RIGHT_OPEN -> {
                    settleTo = when {
                        x > -run {
                            halfMenuWidth
                        } -> 0f
                        else -> -run {
                            menuWidth.toFloat()
                        }
                    }
                }
                else -> settleTo = 0f

            }

            showAnim(x, settleTo)
        }
    }

    /**
     * Animates the content's translation from one value to another. proportion multiplies the
     * duration, so a move across two menu widths lasts twice animTime. Both ends are truncated to
     * Int, so frames move in whole pixels.
     */
    private fun showAnim(from: Float, to: Float, proportion: Int = 1) {
        if (showingAnimator) {
            Logz.tag("monitorAnim").d("showingAnimator - $showingAnimator")
            return
        }

        showingAnimator = true

        Logz.tag("monitorAnim").d("valueAnimator - from :$from - to :$to")

        val valueAnimator = ValueAnimator.ofInt(from.toInt(), to.toInt())
        valueAnimator.duration = (animTime * proportion).toLong()
        valueAnimator.interpolator = DecelerateInterpolator()
        // Each frame moves the content and notifies listeners; when a frame lands exactly on a
        // rest translation, the matching state is posted.
        valueAnimator.addUpdateListener { animation ->
            content?.translationX = (animation.animatedValue as Int).toFloat()
            content?.run {
                val tx = translationX
                for (onZYMenuStateListener in onZYMenuStateListenerList) {
                    onZYMenuStateListener.onContentMove(tx, menuWidth.toFloat())
                }

                when {
                    // The first frame reports the start value. Skipping it keeps the state the
                    // content is leaving from being posted again before it moves, unless the
                    // start and end are the same rest position.
                    tx.toInt() == from.toInt() && from.toInt() != to.toInt() -> {
                    }
                    tx.toInt() == 0 -> postStateChange(STATE_LEFT_OPEN)
                    tx.toInt() == menuWidth -> postStateChange(STATE_CLOSED)
                    tx.toInt() == -menuWidth -> postStateChange(STATE_RIGHT_OPEN)
                }
            }
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The flag is cleared on both end and cancel, so touches and new animations resume
            // either way.
            override fun onAnimationEnd(animation: Animator?) {
                showingAnimator = false
            }

            override fun onAnimationCancel(animation: Animator?) {
                showingAnimator = false
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        valueAnimator.start()
    }

    /**
     * Acts only in STATE_LEFT_OPEN, with the content at 0: a rightward drag shows the left menu
     * and a leftward drag shows the right menu, hiding the other. The argument is a direction
     * constant, not a state.
     */
    private fun updateMenuState(newState: Int) {
        if (state == STATE_LEFT_OPEN) {
            when (newState) {
                DIRECTION_RIGHT -> {
                    leftMenu?.visibility = VISIBLE
                    rightMenu?.visibility = GONE
                }
                DIRECTION_LEFT -> {
                    rightMenu?.visibility = VISIBLE
                    leftMenu?.visibility = GONE
                }
            }
        }
    }

    /**
     * Deferred with post so it runs after the current frame. Listeners get onOpenState only when
     * the state differs, but the state is written every time.
     */
    private fun postStateChange(newState: Int) {
        post {
            if (state != newState) {
                for (onZYMenuStateListener in onZYMenuStateListenerList) {
                    onZYMenuStateListener.onOpenState(newState)
                }
            }
            state = newState
        }
    }

    /**
     * Measures the release speed in pixels per second. Above 1000 either way, it starts the
     * animation matching the fling and returns true; otherwise, or with no tracker, it returns
     * false and the caller settles instead.
     */
    private fun velocityCheck(): Boolean {
        velocityTracker?.run {
            computeCurrentVelocity(1000)
            Logz.tag("monitorAnim").d("state - $state")
            Logz.tag("monitorAnim").d("canScrollToRight - $canScrollToRight")
            Logz.tag("monitorAnim").d("tracker.xVelocity - $xVelocity")
            if (Math.abs(xVelocity) > 1000) {
                if (xVelocity < 0) {
                    when (state) {
                    //左侧菜单打开时向左快速滑动，回到内容
                        STATE_CLOSED -> {
                            openContent()
                        }
                        STATE_LEFT_OPEN -> {
                            // A left fling from STATE_LEFT_OPEN opens the right menu only if the
                            // drag also started leftward and canScrollToRight is set.
                            if (direction != DIRECTION_LEFT || !canScrollToRight) {
                                return false
                            }
                            openRightMenu()
                        }
                        else -> return false
                    }
                } else {
                    when (state) {
                        STATE_RIGHT_OPEN -> {
                            // A right fling from STATE_RIGHT_OPEN animates the content back to 0.
                            openContent()
                        }
                        STATE_LEFT_OPEN -> {
                            // A right fling from STATE_LEFT_OPEN opens the left menu only if the
                            // drag started rightward.
                            if (direction != DIRECTION_RIGHT) {
                                return false
                            }
                            openLeftMenu()
                        }
                        else -> return false
                    }
                }
                return true
            }
        }
        return false
    }

    fun addListener(listener: OnZYMenuStateListener) {
        onZYMenuStateListenerList.add(listener)
    }

    /**
     * Compares with the stored state, which is updated one posted message after an animation
     * reaches rest.
     */
    fun checkCurrentState(state: Int): Boolean {
        return this.state == state
    }

    /**
     * Animates to translation 0; the duration factor is 1 from either other state.
     */
    fun openContent() {
        if (state == STATE_LEFT_OPEN) {
            return
        }
        content?.run {
            showAnim(translationX, 0f, abs(1 - state))
        }

    }

    /**
     * Shows the left menu and animates to menuWidth; from STATE_RIGHT_OPEN the factor abs(0 - 2) =
     * 2 doubles the duration for the two-width move.
     */
    fun openLeftMenu() {
        if (state == STATE_CLOSED) {
            return
        }
        content?.run {
            leftMenu?.visibility = VISIBLE
            rightMenu?.visibility = GONE
            showAnim(translationX, menuWidth.toFloat(), abs(0 - state))
        }
    }

    /**
     * The duration factor is abs(2 - 0) = 2 from STATE_CLOSED and 1 from STATE_LEFT_OPEN.
     */
    fun openRightMenu() {
        if (state == STATE_RIGHT_OPEN) {
            return
        }

        content?.run {
            rightMenu?.visibility = VISIBLE
            leftMenu?.visibility = GONE
            showAnim(translationX, -menuWidth.toFloat(), abs(2 - state))
        }
    }

    fun removeAllListener() {
        onZYMenuStateListenerList.clear()
    }

    companion object {
        /**
         * Milliseconds per menu width of travel, used as the ValueAnimator duration.
         */
        const val DEFAULT_ANIM_TIME = 150
        const val DIRECTION_NONE = 0
        const val DIRECTION_RIGHT = 1
        const val DIRECTION_LEFT = 2
        /**
         * A state's rest translation is menuWidth * (1 - state): +1, 0 and -1 widths. The open
         * methods rely on this when they use abs(target - state) as the duration factor.
         */
        const val STATE_CLOSED = 0
        const val STATE_LEFT_OPEN = 1
        const val STATE_RIGHT_OPEN = 2
        /**
         * Fraction of the screen width that each menu takes.
         */
        const val DEFAULT_SCALE = .9f
    }


    /**
     * onContentMove reports every drag and animation frame with the translation and menuWidth;
     * onOpenState reports a state once it has been reached and differs from the previous one.
     */
    interface OnZYMenuStateListener {
        fun onContentMove(scrollX: Float, totalX: Float)

        fun onOpenState(state: Int)
    }
}
