/*
 * Keeps each user's wealth level in an in-process map keyed by user id and renders it into a badge
 * view group whose children are found by tag.
 */
package com.dorvinia.squeak.common.base.manager.wealth

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import java.util.HashMap

object WealthLvCache {
    /**
     * No eviction: entries last as long as this object, and putWealthLv replaces any earlier level
     * for the same id.
     */
    private val wealthLvMap: HashMap<Long, ZYComuserModelPtlbuf.WealthLv> = HashMap()

    fun getWealthLv(userId: Long): ZYComuserModelPtlbuf.WealthLv? {
        return wealthLvMap[userId]
    }

    fun putWealthLv(userId: Long, wealthLv: ZYComuserModelPtlbuf.WealthLv) {
        wealthLvMap[userId] = wealthLv
    }

    fun showWealthLv(viewGroup: ViewGroup, userId: Long) {
        // The badge is shown only when a level is stored and its wealthLevel is not 0; a stored 5
        // shows "5", while a stored 0 or no entry hides the group with GONE.
        if (wealthLvMap[userId] != null && (wealthLvMap[userId] == null || wealthLvMap[userId]?.wealthLevel != 0)) {
            viewGroup.visibility = View.VISIBLE
            // The view group must hold a TextView tagged "tvValue" and an ImageView tagged "ivBg";
            // the image is loaded from the level's img.
            viewGroup.findViewWithTag<TextView>("tvValue").text = wealthLvMap[userId]?.wealthLevel.toString()
            LZImageLoader.getInstance().displayImage(wealthLvMap[userId]?.img, viewGroup.findViewWithTag<ImageView>("ivBg"))
        } else {
            viewGroup.visibility = View.GONE
        }
    }

}
