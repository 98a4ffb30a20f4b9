/*
 * Supplies the interest-tag page of a multi-type list: each created page holds a horizontal grid
 * of tags. Its row count and spacing are chosen once the page has been measured.
 * onCreateViewHolder builds the page view and passes its inner RecyclerView to initRecyclerView.
 * That method waits for the first pre-draw to set up layout, decoration, adapter and the LiveData
 * observer tied to lifecycleOwner.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.views.GridSpaceDecoration
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillInterestTagStep
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataViewModel
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.itemview.FillInterestTagItemView
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.interest.DefaultInterestProvider
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.interest.InterestTag
import ui.density.DensityUtils

class FillInterestTagProvider(
        val viewModel: FillDataViewModel,
        val lifecycleOwner: LifecycleOwner
) :
        ItemViewBinder<FillInterestTagStep, FillInterestTagProvider.MyViewHolder>() {

    /**
     * Left empty because the tags come from the view model's LiveData, not from the bound step
     * item.
     */
    override fun onBindViewHolder(
            holder: MyViewHolder,
            item: FillInterestTagStep
    ) {
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): MyViewHolder {
        val view = FillInterestTagItemView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val holder = MyViewHolder(view)
        initRecyclerView(holder.recyclerView,view)
        return holder
    }

    class MyViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        /**
         * initRecyclerView dereferences this, so the item view's layout must contain
         * rv_interest_tag.
         */
        internal val recyclerView = mItemView.findViewById<RecyclerView>(R.id.rv_interest_tag)

    }

    private fun initRecyclerView(recyclerView: RecyclerView,rootView: View) {
        // With three spans in a horizontal grid there are three rows, and items fill column by
        // column.
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 3, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = gridLayoutManager


        // Runs once, just before the first draw, when rootView.height has been measured.
        OneShotPreDrawListener.add(rootView) {
            // Three rows at full spacing if they fit; otherwise squeeze the spacing, or drop to two rows
            var scale = 0.9f
            val bottomMargin = DensityUtils.dpIntToPx(28) + DensityUtils.dpIntToPx(40)
            val height = DensityUtils.dpIntToPx(126) * 3 + DensityUtils.dpIntToPx(28) * 2
            // The full grid needs 3×126 + 2×28 = 434dp, plus 68dp of margin, so 502dp in total. A
            // 480dp root keeps three rows at scale 0.9, since 390 + 68 = 458. A 450dp root drops
            // to two rows at scale 1.
            if (height + bottomMargin > rootView.height) {
                if ((height * scale).toInt() + bottomMargin > rootView.height) {
                    gridLayoutManager.spanCount = 2
                    scale = 1f
                }
            } else {
                scale = 1f
            }

            Logz.tag("FillInterestTagProvider").i("rootView height = ${rootView.height} 500dp = ${DensityUtils.dpIntToPx(500)}")

            // Only the second spacing argument, 28dp, is multiplied by scale.
            recyclerView.addItemDecoration(GridSpaceDecoration(
                    DensityUtils.dpIntToPx(40),
                    (DensityUtils.dpIntToPx(28) * scale).toInt()
                    , DensityUtils.dpIntToPx(20)
                    , DensityUtils.dpIntToPx(40)
                    , DensityUtils.dpIntToPx(28)
                    , 0
            ))
            val multiTypeAdapter = MultiTypeAdapter(ArrayList())
            multiTypeAdapter.register(InterestTag::class.java, DefaultInterestProvider(viewModel,recyclerView,scale))
            recyclerView.adapter = multiTypeAdapter
            recyclerView.itemAnimator =null
            // Each emission replaces the whole list. The observer is registered per created
            // holder, only after the pre-draw callback fires.
            viewModel.getInterestTags().observe(lifecycleOwner, Observer {
                multiTypeAdapter.items = it
                multiTypeAdapter.notifyDataSetChanged()
            })

        }
    }
}
