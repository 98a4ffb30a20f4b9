/*
 * Shows a club role badge by matching a relation value against ClubRelation ordinals to pick the
 * text color and background shape, or hiding the badge when the value matches no known role.
 */
package com.dorvinia.squeak.common.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.bean.club.ClubRelation
import kotlinx.android.synthetic.main.common_club_role_identity_view.view.*

class ClubRoleIdentityView  @JvmOverloads  constructor(context: Context, attrs: AttributeSet) :
        FrameLayout(context, attrs){

    init {
        // Inflates the badge layout into this FrameLayout, so the icon_identity_tag child used by
        // setRole exists from construction on.
        View.inflate(context, R.layout.common_club_role_identity_view, this)
    }

    fun setRole(relation:Int){
        // Visibility is reset first, so a view hidden by an earlier unmatched value shows again
        // when given a known role.
        visibility = View.VISIBLE
        // The Int is compared to enum ordinals, so reordering ClubRelation changes which badge
        // each value shows.
        if(relation == ClubRelation.owner.ordinal){
            icon_identity_tag.setTextColor(ContextCompat.getColor(context,R.color.color_ffffff_90))
            icon_identity_tag.setBackgroundResource(R.drawable.shape_identity_creator)
        }else if(relation == ClubRelation.host.ordinal){
            icon_identity_tag.setTextColor(ContextCompat.getColor(context,R.color.color_000000))
            icon_identity_tag.setBackgroundResource(R.drawable.shape_identity_host)
        }else if(relation == ClubRelation.member.ordinal){
            icon_identity_tag.setTextColor(ContextCompat.getColor(context,R.color.color_ffffff_90))
            icon_identity_tag.setBackgroundResource(R.drawable.shape_identity_member)
        }else{
            // 其他身份不显示标签
            visibility = View.GONE
        }
    }

}
