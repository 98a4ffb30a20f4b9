/*
 * Binds a website link card for ZYExternalLinkWebsite items: it fills the title, description and
 * logo from the item's website and sends taps and long presses to optional callbacks given at
 * construction. On each bind it attaches two small listener classes that hold the delegate and the
 * item. A click then reads the callback from the delegate and the url from the item captured at
 * bind time. When the item has no website, the card is hidden and no listeners are set.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYExternalLinkWebsite
import com.dorvinia.squeak.message.R

class ExternalLinkWebsiteDelegate(private val onLinkClick: ((url: String) -> Unit)? = null, private val onLinkLongClick: ((url: String) -> Unit)? = null) : SimpleItemDelegate<ZYExternalLinkWebsite>() {
    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply { addLayoutRes(R.layout.message_chat_external_website_card_item) }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: ZYExternalLinkWebsite) {
        val website = item.website
        with(holder.itemView) {
            if (null != website) {
                // A recycled row may have been hidden by an earlier bind that had no website, so
                // visibility is set back here.
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTitle).apply { text = website.title }
                findViewById<TextView>(R.id.tvDesc).apply {
                    text = website.desc
                    // An empty description hides its TextView, so only the title shows; for
                    // example, desc "" passes false to toVisibility.
                    visibility = (website.desc.isNotEmpty()).toVisibility()
                }
                // The same drawable is the placeholder while loading and the fallback on a load
                // error. asBitmap asks the loader to decode the logo as a bitmap.
                LZImageLoader.getInstance().displayImage(
                    website.logoUrl,
                    findViewById<ImageFilterView>(R.id.ivLogo),
                    ImageLoaderOptions.Builder()
                        .placeholder(R.drawable.message_chat_link_layer_list)
                        .error(R.drawable.message_chat_link_layer_list)
                        .asBitmap()
                        .build()
                )
                // Each bind that has a website replaces both listeners, so a recycled row reports
                // the url of the item bound to it last.
                setOnClickListener(ExternalLinkClickListener(this, this@ExternalLinkWebsiteDelegate, item))
                setOnLongClickListener(ExternalLinkLongClickListener(this, this@ExternalLinkWebsiteDelegate, item))
            } else {
                // This branch leaves the listeners from any earlier bind on the view.
                visibility = View.GONE
            }
        }
    }

    private class ExternalLinkClickListener(private val itemView: View, private val delegate: ExternalLinkWebsiteDelegate, private val website: ZYExternalLinkWebsite) : View.OnClickListener {
        override fun onClick(v: View?) {
            // If no onLinkClick callback was given, a tap does nothing.
            delegate.onLinkClick?.invoke(website.url)
        }
    }

    private class ExternalLinkLongClickListener(private val itemView: View, private val delegate: ExternalLinkWebsiteDelegate, private val website: ZYExternalLinkWebsite) : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            delegate.onLinkLongClick?.invoke(website.url)
            // Returning true marks the long press as consumed, so no click follows it, even when
            // onLinkLongClick is null.
            return true
        }
    }
}
