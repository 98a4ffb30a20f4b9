// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a small
// working replacement with only the members the project calls (MagicIndicatorExt, FriendFollowListActivity).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/** Draws the selection mark under the titles; positions are the title views' left/right edges. */
interface IPagerIndicator {
    fun onPositionsChanged(lefts: IntArray, rights: IntArray)
    fun onPageScrolled(position: Int, positionOffset: Float)
}
