/*
 * A MultiType item delegate base in which subclasses supply either a ready View or a layout
 * resource through SimpleLayoutWrapper, then bind items through a chain of overridable hooks.
 * Binding passes from bindItem to bindItemView to bindViewHolder, which does nothing by default,
 * so a subclass can override any single link. The layout comes from onCreateViewHolderLayout,
 * which defaults to createLayoutWrapper, which throws unless a subclass overrides it.
 */
package com.dorvinia.squeak.common.base.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper

abstract class SimpleItemDelegate<T> : ItemViewDelegate<T, SimpleItemDelegate<T>.ItemViewHolder>() {

    /**
     * This is final so that every holder is built from the wrapper. When isLayoutView is true,
     * layoutView must be non-null or the !! throws. Otherwise layoutRes is inflated with the
     * parent's layout params but not attached, because RecyclerView attaches the view itself.
     */
    final override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        val layoutWrapper = onCreateViewHolderLayout(context)
        return if (layoutWrapper.isLayoutView) {
            ItemViewHolder(layoutWrapper.layoutView!!)
        } else {
            ItemViewHolder(LayoutInflater.from(context).inflate(layoutWrapper.layoutRes, parent, false))
        }
    }

    open fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper = createLayoutWrapper(context)

    // Subclasses supply the layout and the binding under either set of names: onCreateViewHolderLayout/onBindViewHolder or createLayoutWrapper/bindItem (bindItemView, bindViewHolder).
    open fun createLayoutWrapper(context: Context): SimpleLayoutWrapper = error("${javaClass.name} supplies no layout")

    override fun onBindViewHolder(holder: ItemViewHolder, item: T) = bindItem(holder, item)

    open fun bindItem(holder: ItemViewHolder, item: T) = bindItemView(holder, item)

    open fun bindItemView(holder: ItemViewHolder, item: T) = bindViewHolder(holder, item)

    open fun bindViewHolder(holder: RecyclerView.ViewHolder, t: T) {}

    inner class ItemViewHolder(holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {
        /**
         * A per-holder scratch map, created on first access, that accepts keys and values of any
         * type, including null. It lives as long as the holder, which RecyclerView reuses across
         * different items.
         */
        val holderMap by lazy {
            hashMapOf<Any?, Any?>()
        }
    }
}
