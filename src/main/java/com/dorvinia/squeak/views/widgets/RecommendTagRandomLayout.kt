/*
 * Fills each child of an AbsRandomSwitchLayout with a recommended tag. createChildView inflates
 * the tag item layout, and bindChildViewData styles it from a KeywordBaseInfo. The base class
 * decides when children are created and bound; this class only supplies the view and its look. A
 * separate view cache maps ids to views under this layout, so callers can look each one up once
 * and reuse it until clearViewCache empties the cache.
 */
package com.dorvinia.squeak.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.R
import com.dorvinia.squeak.common.base.bean.KeywordBaseInfo
import com.dorvinia.squeak.common.base.view.AbsRandomSwitchLayout

import java.util.HashMap

import kotlin.jvm.JvmOverloads

/**
 * 推荐标签自动切换layout
 */
class RecommendTagRandomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AbsRandomSwitchLayout(context, attrs) {

    override fun bindChildViewData(data: AbsRandomSwitchLayout.LayoutData?, childView: View?) {
        BlockTracer2.enter(885)
        // Lookups are null-safe, so a child without these ids is left unstyled rather than
        // crashing.
        val container = childView?.findViewById<View>(R.id.recommend_tag_layout)
        val icon = childView?.findViewById<ImageView>(R.id.recommend_tag_icon)
        val textContent = childView?.findViewById<TextView>(R.id.recommend_tag_text)

        // data must be a non-null KeywordBaseInfo; any other value, including null, makes this
        // cast throw.
        val info = data as KeywordBaseInfo
        // Example: isHighLight true gives the hot background, hot icon and white text, while false
        // gives the plain background, plain icon and black text.
        if (info.isHighLight) {
            container?.setBackgroundResource(R.drawable.app_home_recommend_tag_hot_bg)
            icon?.setImageResource(R.drawable.app_recommend_tag_hot_icon)
            textContent?.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
        } else {
            container?.setBackgroundResource(R.drawable.app_home_recommend_tag_bg)
            icon?.setImageResource(R.drawable.app_recommend_tag_icon)
            textContent?.setTextColor(ContextCompat.getColor(context, R.color.color_000000))
        }
        textContent?.text = info.text
        BlockTracer2.exit(885)
    }

    override fun createChildView(data: AbsRandomSwitchLayout.LayoutData?): View {
        BlockTracer2.enter(883)
        // Inflated with no parent, so layout attributes on the item's root are not turned into
        // layout params at this point.
        val rootView = View.inflate(context, R.layout.app_nav_home_recommend_tag_item, null)
        BlockTracer2.exit(883)
        return rootView
    }

    /**
     * Created lazily by the first findCachedViewById call; until then it is null, which
     * clearViewCache tolerates.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        BlockTracer2.enter(904)
        viewCache?.clear()
        BlockTracer2.exit(904)
    }

    /**
     * 此方法可用于从缓存中找UI控件
     */
    fun findCachedViewById(id: Int): View? {
        BlockTracer2.enter(899)
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // On a miss, findViewById searches this layout's subtree and stores the result, so later
        // calls for the same id skip the tree walk until clearViewCache runs.
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = this.findViewById(id)
            viewCache!![id] = cachedView
        }
        BlockTracer2.exit(899)
        return cachedView
    }
}
