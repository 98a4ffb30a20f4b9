// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a small
// working replacement with only the members the project calls (MagicIndicatorExt, FriendFollowListActivity).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge

/** A badge position: an anchor and a pixel offset from it. */
class BadgeRule(var anchor: BadgeAnchor, var offset: Int)
