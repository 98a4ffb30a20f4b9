package com.dorvinia.squeak.guild.setting.bean

import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.guild.R

/**
 * The fixed explanation row above the custom groups.
 */
class MemberGroupExplainBean : MemberGroupBaseBean() {
    /** The explanation text the row shows. */
    val explain: String
        get() = ResUtil.getString(R.string.guild_member_group_explain)
}
