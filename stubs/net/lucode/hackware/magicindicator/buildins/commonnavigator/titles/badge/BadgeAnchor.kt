// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a small
// working replacement with only the members the project calls (MagicIndicatorExt, FriendFollowListActivity).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge

/** Where a badge offset is measured from. */
enum class BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM, CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM, CENTER_X, CENTER_Y
}
