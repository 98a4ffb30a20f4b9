/*
 * A ConstraintLayout that inflates the interest-tag layout into itself, sizes itself to fill its
 * parent, and remembers child views found by id in a map created on first lookup.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvinia.squeak.zhiya_login.R

class FillInterestTagItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ): ConstraintLayout(context , attrs , defStyleAttr){

    init {
        inflate(context ,R.layout.login_view_fill_interest_tag ,this )
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT)
    }

    private var viewCache : HashMap<Int ,View?> ? =null


    /**
     * On a cache miss, the view is looked up with findViewById and stored under its id, so later
     * calls with that id reuse the result.
     */
    fun getCachedView(id :Int) : View ?{
        var cache = viewCache
        if (cache == null){
            cache = HashMap()
            viewCache = cache
        }
        var view = cache[id]
        if (view == null){
            // lookup results are cached even when no view was found
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }

    /**
     * Drops every remembered lookup so the next calls search the hierarchy again; this does
     * nothing if no lookup has happened yet.
     */
    fun clearViewCache(){
        viewCache?.clear()
    }
}
