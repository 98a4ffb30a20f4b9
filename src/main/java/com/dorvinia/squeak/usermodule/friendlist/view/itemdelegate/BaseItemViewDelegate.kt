/*
 * Gives MultiType list rows a shared binding base: the delegate passes each item to its holder's
 * onBindData, and subclasses fill the row through chainable helpers. Each helper finds its child
 * view through getView, which looks a view up by id once and then reuses the cached reference. A
 * helper whose id is not in the row does nothing and still returns the holder, so a chain of calls
 * never breaks.
 */
package com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.common.base.utils.kt.extention.loadImage
import com.dorvinia.squeak.common.base.utils.kt.extention.setOnClick

abstract class BaseItemViewDelegate<T, VH : BaseItemViewDelegate.ViewHolder<T>> : ItemViewDelegate<T, VH>() {

    /**
     * Binding is delegated entirely to the holder, so subclasses implement onBindData rather than
     * overriding this method.
     */
    override fun onBindViewHolder(vh: VH, t: T) {
        vh.onBindData(t)
    }

    abstract class ViewHolder<T> constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Per-holder cache from view id to child view; it lives as long as the holder, so recycled
         * rows skip repeated findViewById calls.
         */
        private val views = SparseArray<View>()

        /**
         * 根据id获取控件
         *
         * @param viewId 控件id
         */
        fun <V : View> getView(viewId: Int): V? {
            var view: View? = views.get(viewId)
            // Only a cache miss walks the view tree; an id that is not found is never cached, so
            // it is searched again on each call and null is returned.
            if (view == null) {
                view = itemView.findViewById(viewId)
                if (view != null) {
                    views.put(viewId, view)
                }
            }
            return view as V?
        }

        /**
         * 绑定数据
         *
         */
        abstract fun onBindData(data: T)

        fun setHeadImage(viewId: Int,
                         url: String?): ViewHolder<T> {
            // Null url is passed straight to loadImage; the helper only skips work when the view
            // id is absent.
            getView<ImageView>(viewId)?.run {
                loadImage(url)
            }
            return this
        }

        fun setText(viewId: Int, text: CharSequence?): ViewHolder<T> {
            getView<TextView>(viewId)?.run {
                setText(text)
            }
            return this
        }

        fun onClick(viewId: Int, callback: ((View) -> Unit)?): ViewHolder<T> {
            getView<View>(viewId)?.run {
                // The listener is installed even when callback is null, in which case clicks are
                // consumed and ignored.
                this.setOnClick {
                    callback?.invoke(it)
                }
            }
            return this
        }

        fun onItemClick(callback: ((View) -> Unit)?): ViewHolder<T> {
            // Each call replaces the row's previous click listener, so on a recycled holder the
            // most recent bind decides what a tap does.
            itemView.setOnClickListener {
                callback?.invoke(it)
            }
            return this
        }

        fun visible(viewId: Int, visible: Boolean = true): ViewHolder<T> {
            getView<View>(viewId)?.run {
                if (visible) {
                    this.visibility = View.VISIBLE
                } else {
                    // GONE rather than INVISIBLE, so a hidden view takes up no layout space.
                    this.visibility = View.GONE
                }
            }
            return this
        }

        fun enable(viewId: Int, isEnabled: Boolean = true): ViewHolder<T> {
            getView<View>(viewId)?.run {
                this.isEnabled = isEnabled
            }
            return this
        }

        fun isSelected(viewId: Int, isSelected: Boolean): ViewHolder<T>{
            getView<View>(viewId)?.run {
                this.isSelected = isSelected
            }
            return this
        }

        fun setImageResource(viewId: Int, @DrawableRes resId: Int): ViewHolder<T> {
            getView<ImageView>(viewId)?.run {
                setImageResource(resId)
            }
            return this
        }
    }

}
