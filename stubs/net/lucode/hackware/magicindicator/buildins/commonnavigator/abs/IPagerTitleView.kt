// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a small
// working replacement with only the members the project calls (MagicIndicatorExt, FriendFollowListActivity).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
}
