/*
 * Holds at most one floating window for the process: Builder collects size, views and appearance,
 * create builds a FloatWindowImpl from it only when none exists, and dismissWindow closes and
 * clears it so a new one can be created. Callers reach the live window through peekCurrentWindow.
 */
package com.dorvinia.squeak.zy_floatwindow.controller

import android.view.Gravity
import com.dorvinia.squeak.common.base.utils.kt.extention.toast
import com.dorvinia.squeak.zy_floatwindow.base.BaseFloatView
import com.dorvinia.squeak.zy_floatwindow.base.BaseMenuView
import com.dorvinia.squeak.zy_floatwindow.interfaces.IFloatWindowKt

object FloatWindowState{

    private var currentWindow: IFloatWindowKt?=null

    @JvmStatic
    fun newBuilder(): Builder = Builder()

    class Builder {
        var width: Int = -2//defalt : WRAP_CONTENT

        var height: Int = -2//defalt : WRAP_CONTENT

        var gravity: Int = Gravity.START or Gravity.TOP

        var floatView: BaseFloatView? = null

        var alpha: Float = 1f

        var dimAmount: Float = 0f

        /**调用方需要是否点击区域之外的itemView
         * 都关闭弹窗，再进行其他操作
         */
        var menuView: BaseMenuView? = null


        /**
         * 尺寸
         */
        fun size(width: Int = 0,height: Int = 0): Builder{
            this.width = width
            this.height = height
            return this
        }

        fun floatView(view: BaseFloatView):Builder{
            this.floatView = view
            return this
        }

        fun menuView(view: BaseMenuView):Builder{
            this.menuView = view
            return this
        }

        fun alphaAndDim(alpha:Float = 1f,dimAmount:Float = 0.5f):Builder{
            this.alpha = alpha
            this.dimAmount = dimAmount
            return this
        }

        fun create(){
            // A second create is ignored while a window exists, even when this builder's settings
            // differ.
            if(currentWindow !=null) return
            // Both defaults, the -2 field values and size()'s 0 arguments, fail this check, so
            // size() needs positive values: size(200, 120) passes, while size() shows the toast
            // and creates nothing.
            if(width <= 0 || height <= 0){
                "内容视图大小必须大于0".toast()
                return
            }
            currentWindow = FloatWindowImpl().also { it.initSetting(this) }
        }

    }


    @JvmStatic
    fun isWindowShown():Boolean = currentWindow?.isShown() == true

    @JvmStatic
    fun dismissWindow(){
        currentWindow?.dismiss()
        currentWindow = null
    }

    @JvmStatic
    fun peekCurrentWindow():IFloatWindowKt? = currentWindow




}
