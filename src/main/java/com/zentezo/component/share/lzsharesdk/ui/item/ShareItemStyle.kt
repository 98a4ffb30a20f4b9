/*
 * Maps an integer share platform type code to how one share item is shown: icon drawable, icon
 * text and title string resources, text color and sort order. Each lookup is a static when-table
 * in the companion object. The constructor runs every lookup once on the given type and stores the
 * results in mutable fields, which callers can overwrite later. Only resolveIcon rejects unknown
 * codes, by throwing UnSupportedSharePlatformType; the other lookups fall back to null, the second
 * color or order 0.
 */
package com.zentezo.component.share.lzsharesdk.ui.item

import android.graphics.Color
import com.zentezo.component.share.lzsharesdk.R

/**
 * 分享项样式
 */
class ShareItemStyle(platformType: Int = -1) {

    //平台类型
    var platformType: Int

    //标题
    var title: Int? = null

    /**
     * String resource for the icon's text, or null when resolveIconText has no entry for the type,
     * as for code 12.
     */
    var iconText: Int? = null

    //icon绘制资源
    var icon: Int? = null

    // item 排序
    var order: Int

    /**
     * Holds a color int already parsed from a hex string, not a resource id.
     */
    var textColor: Int


    /**
     * If the type is unsupported, resolveIcon throws here and the exception leaves the
     * constructor, so no instance is created.
     */
    init {
        this.platformType = platformType
        this.order = resolveOrder(platformType)
        this.title = resolveTitle(platformType)
        this.iconText = resolveIconText(platformType)
        this.icon = resolveIcon(platformType)
        this.textColor = resolveTextColor(platformType)
    }

    // the type values below are the share platform type codes
    companion object ItemResolver {

        /**
         * Returns a drawable resource id, and several codes share one shape: 0, 7 and 3 all give
         * lz_shape_40c4db_circle. Any code not listed throws instead of returning a fallback.
         */
        fun resolveIcon(type: Int): Int {
            return when (type) {
                1 -> R.drawable.lz_shape_1ec659_circle
                8 -> R.drawable.lz_shape_419c5d_circle
                0 -> R.drawable.lz_shape_40c4db_circle
                4 -> R.drawable.lz_shape_ffc341_circle
                2 -> R.drawable.lz_shape_fe5353_circle
                7 -> R.drawable.lz_shape_40c4db_circle
                5 -> R.drawable.lz_shape_1ec659_circle
                3 -> R.drawable.lz_shape_40c4db_circle
                18,
                19,
                20 -> R.drawable.lz_shape_androidshare_stroke_circle
                12,
                13,
                14,
                11,
                6,
                10,
                15 -> R.drawable.lz_shape_androidshare_stroke_circle
                else -> {
                    throw UnSupportedSharePlatformType(type)
                }
            }
        }

        /**
         * Codes 18, 19 and 20 share one string, and any code not listed, 12 among them, yields
         * null.
         */
        fun resolveIconText(type: Int): Int? {
            return when (type) {
                1 -> R.string.lz_share_icon_weixin
                8 -> R.string.lz_share_icon_wechatmoments
                0 -> R.string.lz_share_icon_qq_client
                4 -> R.string.lz_share_icon_qzone
                2 -> R.string.lz_share_icon_sinaweibo
                7 -> R.string.lz_share_icon_whatsapp
                5 -> R.string.lz_share_icon_instagram
                3 -> R.string.lz_share_icon_facebook
                6 -> R.string.lz_share_icon_androidshare
                10 -> R.string.lz_share_icon_copy_url
                11 -> R.string.lz_share_icon_Line
                13 -> R.string.lz_share_icon_messenger
                14 -> R.string.lz_share_icon_snapchat
                18,
                19,
                20 -> R.string.lz_share_icon_douyin
                15 -> R.string.lz_share_icon_tiktok
                else -> null
            }
        }

        /**
         * Codes 6, 10, 11, 12, 13 and 14 get the first parsed color and every other code gets the
         * second, so unlike resolveIcon this never rejects a type.
         */
        fun resolveTextColor(type: Int): Int {
            return when (type) {
                6,
                10,
                11,
                12,
                13,
                14,
                -> Color.parseColor("#66625b")
                else -> Color.parseColor("#FFFFFF")
            }
        }

        /**
         * Covers the same codes as resolveIconText plus 12; any code not listed returns null.
         */
        fun resolveTitle(type: Int): Int? {
            return when (type) {
                1 -> R.string.lz_share_title_weixin
                8 -> R.string.lz_share_title_wechatmoments
                0 -> R.string.lz_share_title_qq
                4 -> R.string.lz_share_title_qzone
                2 -> R.string.lz_share_title_sinaweibo
                7 -> R.string.lz_share_title_whatsapp
                5 -> R.string.lz_share_title_instagram
                3 -> R.string.lz_share_title_facebook
                6 -> R.string.lz_share_title_androidshare
                10 -> R.string.lz_share_title_copy_url
                11 -> R.string.lz_share_title_line
                13 -> R.string.lz_share_title_messenger
                14 -> R.string.lz_share_title_snapchat
                12 -> R.string.lz_share_title_twitter
                18,
                19,
                20,
                -> R.string.lz_share_title_douyin
                15 -> R.string.lz_share_title_tiktok
                else -> null
            }
        }

        /**
         * Sort key for the item. For example, 4 gives 1, 0 gives 2 and 15 gives 16. Codes not
         * listed, such as 1 and 8, get 0, the smallest value in this table.
         */
        fun resolveOrder(type: Int): Int {
            return when (type) {
                0 -> 2
                4 -> 1
                2 -> 3
                7 -> 6
                5 -> 5
                12 -> 12
                3 -> 4
                6 -> 7
                10 -> 8
                11 -> 9
                13 -> 10
                14 -> 11
                18 -> 13
                19 -> 14
                20 -> 15
                15 -> 16
                else -> 0
            }
        }

    }

}
