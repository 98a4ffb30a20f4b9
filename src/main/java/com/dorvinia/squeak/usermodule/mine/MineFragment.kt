/*
 * Shows the user's own page. onCreateView inflates the layout, and onViewCreated then splits it
 * into two blocks: a top block over the user-info ConstraintLayout and a content block over the
 * root NestedScrollView. After that it pushes the user-info area below the status bar with extra
 * padding. The blocks are built in onViewCreated because they need the inflated view. Until that
 * runs, the lateinit block fields are unset, and reading them throws. Every method wraps its body
 * in a BlockTracer2 enter/exit pair.
 */
package com.dorvinia.squeak.usermodule.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment
import com.dorvinia.squeak.base.managers.heartbeat.PageTracker
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.mine.block.MineContentBlock
import com.dorvinia.squeak.usermodule.mine.block.MineTopBlock
import kotlinx.android.synthetic.main.mine_homepage_fragment.*

@PageTracker
class MineFragment : BaseLazyFragment() {

    // Assigned only in initBlock and replaced each time the view is created again.
    private lateinit var mineTopBlock: MineTopBlock
    private lateinit var mineContentBlock: MineContentBlock

    /**
     * 初始化分块
     */
    private fun initBlock(view: View) {
        BlockTracer2.enter(62278);
        val constraintLayoutUserInfo = view.findViewById<ConstraintLayout>(R.id.clUserInfo)
        // Each block is given the fragment and the container view it works within.
        mineTopBlock = MineTopBlock(this@MineFragment, constraintLayoutUserInfo)
        val nestedScrollView = view.findViewById<NestedScrollView>(R.id.nsvRoot)
        mineContentBlock = MineContentBlock(this@MineFragment, nestedScrollView)
        BlockTracer2.exit(62278);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        BlockTracer2.enter(62276);
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        val inflate = inflater.inflate(R.layout.mine_homepage_fragment, container, false)
        BlockTracer2.exit(62276);
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BlockTracer2.enter(62277);
        super.onViewCreated(view, savedInstanceState)
        initBlock(view)
        //顶部留出状态栏高度
        val constraintLayoutUser = clUserInfo
        // The status bar height is added to the layout's own top padding, not put in its place.
        // For example, 16px of padding plus a 72px status bar gives 88px. Each new view starts
        // from freshly inflated padding, so the offset does not build up.
        constraintLayoutUser.setPadding(
            constraintLayoutUser.paddingLeft,
            constraintLayoutUser.paddingTop + StatusBarUtil.getStatusBarHeight(activity),
            constraintLayoutUser.paddingRight,
            constraintLayoutUser.paddingBottom
        )
        BlockTracer2.exit(62277);
    }

    override fun onDestroyView() {
        BlockTracer2.enter(62281);
        super.onDestroyView()
        BlockTracer2.exit(62281);
    }

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            BlockTracer2.enter(42180);
            val fragment = MineFragment()
            BlockTracer2.exit(42180);
            return fragment
        }
    }

}
