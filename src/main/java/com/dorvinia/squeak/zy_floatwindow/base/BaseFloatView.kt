package com.dorvinia.squeak.zy_floatwindow.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.dorvinia.squeak.zy_floatwindow.controller.FloatWindowState
import com.dorvinia.squeak.zy_floatwindow.permission.MiuiPermissionHelper

/**
 * The small floating button of a voice room: takes its size, gravity and alpha from the builder, can be dragged
 * around the screen (a touch that does not move is a click) and stays on screen when the screen size changes.
 */
open class BaseFloatView(context: Context) : BaseView(context) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0
    private var downY = 0
    private var dragging = false

    fun applyBuilder(builder: FloatWindowState.Builder) {
        lp.format = PixelFormat.RGBA_8888
        lp.width = builder.width
        lp.height = builder.height
        lp.gravity = builder.gravity
        lp.alpha = builder.alpha
        lp.dimAmount = builder.dimAmount
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        lp.type = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                if (MiuiPermissionHelper.isMiui()) {
                    WindowManager.LayoutParams.TYPE_PHONE
                } else {
                    WindowManager.LayoutParams.TYPE_TOAST
                }
            }
            else -> WindowManager.LayoutParams.TYPE_PHONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = lp.x
                downY = lp.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true
                    lp.x = downX + dx.toInt()
                    lp.y = downY + dy.toInt()
                    keepOnScreen()
                    if (parent != null) {
                        wm.updateViewLayout(this, lp)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    performClick()
                }
            }
        }
        return true
    }

    override fun updateByScreenChange() {
        keepOnScreen()
        if (parent != null) {
            wm.updateViewLayout(this, lp)
        }
    }

    private fun keepOnScreen() {
        val maxX = resources.displayMetrics.widthPixels - lp.width
        val maxY = resources.displayMetrics.heightPixels - lp.height
        lp.x = lp.x.coerceIn(0, Math.max(0, maxX))
        lp.y = lp.y.coerceIn(0, Math.max(0, maxY))
    }
}
