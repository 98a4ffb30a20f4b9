/*
 * Shows two FollowListFragment pages, each built from its page index, in a ViewPager tied to a tab
 * strip whose titles carry a count. onCreate sets the layout before touching any synthetic view,
 * moves the title bar below the status bar, wires the pager and tabs, then hooks up the title bar.
 * Pages report counts back through updateTabCount.
 */
package com.dorvinia.squeak.usermodule.friendlist.view.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.view.indicator.init
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.view.fragment.FollowListFragment
import com.luojilab.router.facade.annotation.RouteNode
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlinx.android.synthetic.main.user_firend_list_follow_list_activity.*
import net.lucode.hackware.magicindicator.ViewPagerHelper

@RouteNode(path = "/FriendFollowListActivity")
class FriendFollowListActivity : BaseActivity(){

    /**
     * updateTabCount overwrites these entries in place, so there is always exactly one title per
     * page, in page order.
     */
    private val tabTitles = arrayOf("关注 · 0", "被关注 · 0")

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_firend_list_follow_list_activity)
        fitStatusBar()
        initView()
        initListener()
    }

    private fun fitStatusBar() {
        // Adds the status bar height to the existing top margin and reassigns the params so the
        // layout is redone; calling this a second time would add the height twice.
        tb_head.layoutParams = (tb_head.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin += StatusBarUtil.getStatusBarHeight(this@FriendFollowListActivity)
        }
    }

    fun initView() {
        // Only the visible page is moved to the resumed state; the other page stays started.
        vp_container.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = FollowListFragment.newInstance(position)

            override fun getCount(): Int = 2
        }
        // With only two pages, this keeps both fragments alive while swiping, so neither is
        // rebuilt.
        vp_container.offscreenPageLimit = 2
        init(mi_top_tab, this@FriendFollowListActivity, vp_container, tabTitles, true, true)
        ViewPagerHelper.bind(mi_top_tab, vp_container)
    }

    fun initListener() {
        tb_head.setOnTitleBarListener(TitleBarClickListener(this))
    }

    /**
     * Index 0 or 1 rewrites that title, e.g. updateTabCount(1, 5) gives "被关注 · 5"; any other index
     * leaves the titles unchanged, but the navigator is still refreshed.
     */
    fun updateTabCount(index : Int, count : Int) {
        val length = tabTitles.size
        if (index in 0 until length) {
            tabTitles[index] = if (index == 0) {
                "关注 · $count"
            } else {
                "被关注 · $count"
            }
        }
        mi_top_tab.navigator.notifyDataSetChanged()
    }

    // Only the left click is handled; all other callbacks go to a no-op proxy
    class TitleBarClickListener(private val activity : FriendFollowListActivity) : IOnTitleBarListener by (Proxy.newProxyInstance(
            IOnTitleBarListener::class.java.classLoader,
            arrayOf<Class<*>>(IOnTitleBarListener::class.java),
            InvocationHandler { _, _, _ -> }
    ) as IOnTitleBarListener) {
        override fun onLeftClick(v: View?) {
            activity.finish()
        }
    }

}
