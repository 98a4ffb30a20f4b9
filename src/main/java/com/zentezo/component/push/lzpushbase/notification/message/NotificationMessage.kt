/*
 * Holds the content of one push notification (texts, icons, extras, priority, group, badge, sound)
 * and turns its string extras into an Android Bundle on demand. The nested Builder fills a single
 * NotificationMessage through chained setters, each wrapped in a BlockTracer2 start/end pair with
 * a matching id, and build hands back that same object. getExtrasBundle caches its result in
 * bundle, so the order of setExtras, setBundle and the first getExtrasBundle call decides what it
 * returns.
 */
package com.zentezo.component.push.lzpushbase.notification.message

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class NotificationMessage {
    /**
     * 通知的tag
     */
    var tag: String? = null

    /** the class name of the activity a click on the notification opens */
    var title2: String? = null

    /**
     * 通知栏的子标题
     */
    var subtitle: String? = null

    /**
     * 通知的标题
     */
    var title: String? = null

    /**
     * 通知的图标
     */
    var smallIcon: Bitmap? = null

    /**
     * 通知的显示内容
     */
    var body: String? = null

    /**
     * 通知的额外字段
     */
    var extras: Map<String, String>? = null

    /**
     * 通知的大图
     */
    var largeIcon: Bitmap? = null

    /**
     * 推送消息所在渠道的名称
     */
    var channelName: String? = null

    /**
     * 通知栏 等级
     */
    var priority: Int? = null

    /**
     * 通知栏 组
     */
    var group: String? = null

    /**
     * 设置通知消息的角标
     */
    var badge: Int? = null

    /**
     * Also serves as the cache of getExtrasBundle: once non-null, whether set by setBundle or
     * built from extras, extras are no longer read.
     */
    var bundle: Bundle? = null

    var sound: Uri? = null

    /**
     * Builds the Bundle only while bundle is still null, copying every extras entry with
     * putString; with extras null it caches and returns an empty Bundle. Later calls return that
     * same object, e.g. extras {k=v} gives a Bundle with k=v, and changing extras to {x=y}
     * afterwards still returns k=v.
     */
    fun getExtrasBundle(): Bundle? {
        BlockTracer2.start(31901)
        if (bundle == null) {
            bundle = Bundle()
            extras?.let {
                for ((key, value) in it.entries) {
                    bundle?.putString(key, value)
                }
            }
        }
        val extrasBundle = bundle
        BlockTracer2.end(31901)
        return extrasBundle
    }

    /**
     * Each Builder owns one NotificationMessage created along with it; setters write straight into
     * it and return this for chaining.
     */
    class Builder {
        private val notification: NotificationMessage = NotificationMessage()

        /**
         * Returns the builder's own object rather than a copy, so setters called after build still
         * change the returned message, and building twice yields the same instance.
         */
        fun build(): NotificationMessage {
            return notification
        }

        /**
         * 设置角标数量
         */
        fun setBadge(badge: Int?): Builder {
            BlockTracer2.start(31853)
            notification.badge = badge
            BlockTracer2.end(31853)
            return this
        }

        /**
         * 设置点击消息标题下的描述
         */
        fun setBody(body: String?): Builder {
            BlockTracer2.start(31848)
            notification.body = body
            BlockTracer2.end(31848)
            return this
        }

        /**
         * 设置通知携带的bundle
         */
        fun setBundle(bundle: Bundle?): Builder {
            // A non-null bundle set here makes getExtrasBundle return it unchanged and ignore
            // extras.
            BlockTracer2.start(31855)
            notification.bundle = bundle
            BlockTracer2.end(31855)
            return this
        }

        /**
         * 设置消息标题
         */
        fun setTitle(title: String?): Builder {
            BlockTracer2.start(31851)
            notification.title = title
            BlockTracer2.end(31851)
            return this
        }

        /**
         * 设置消息子标题
         */
        fun setSubtitle(subtitle: String?): Builder {
            BlockTracer2.start(31847)
            notification.subtitle = subtitle
            BlockTracer2.end(31847)
            return this
        }

        /**
         * 设置通知的额外参数
         */
        fun setExtras(tags: Map<String, String>?): Builder {
            BlockTracer2.start(31852)
            notification.extras = tags
            BlockTracer2.end(31852)
            return this
        }

        /**
         * 设置消息的分组
         */
        fun setGroup(group: String?): Builder {
            BlockTracer2.start(31850)
            notification.group = group
            BlockTracer2.end(31850)
            return this
        }

        /**
         * 设置消息的优先级
         */
        fun setPriority(priority: Int?): Builder {
            BlockTracer2.start(31856)
            notification.priority = priority
            BlockTracer2.end(31856)
            return this
        }

        /**
         * 设置消息渠道名称
         */
        fun setChannelName(channelName: String?): Builder {
            BlockTracer2.start(31849)
            notification.channelName = channelName
            BlockTracer2.end(31849)
            return this
        }

        /**
         * 设置通知所使用的铃声
         */
        fun setSound(uri: Uri): Builder {
            // Unlike the other setters this takes a non-null Uri, so sound cannot be cleared
            // through the builder.
            BlockTracer2.start(31854)
            notification.sound = uri
            BlockTracer2.end(31854)
            return this
        }

        /**
         * 设置通知的标识tag
         */
        fun setTag(tag: String?): Builder {
            BlockTracer2.start(31846)
            notification.tag = tag
            BlockTracer2.end(31846)
            return this
        }
    }
}
