/*
 * Looks up resource dimensions through a held context, and uses the application context when no
 * context is held.
 */
package com.dorvinia.squeak.common.base.utils

import android.annotation.SuppressLint
import android.content.Context
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext

class AppContextHolder {
    companion object{
        @SuppressLint("StaticFieldLeak")
        private var context: Context? = null

        private fun getContext(): Context? {
            return if (context==null) ApplicationContext.getContext() else context
        }

        /**
         * 获取资源id对应的长度
         * @return Float
         */
        fun getDimension(id : Int): Float {
            val appContext = getContext()
            // If either the context or its resources is null, the result is 0f rather than an
            // exception.
            return appContext?.resources?.getDimension(id) ?: 0f
        }
    }
}
