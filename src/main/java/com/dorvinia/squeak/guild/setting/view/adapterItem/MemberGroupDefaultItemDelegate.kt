package com.dorvinia.squeak.guild.setting.view.adapterItem

import com.dorvinia.squeak.guild.setting.bean.MemberGroupDefaultItemBean

/**
 * 身份组管理页的默认身份组行 (everyone, owner …): shown like a custom group; a click opens it.
 */
class MemberGroupDefaultItemDelegate(onItemClick: (position: Int) -> Unit) :
    MemberGroupItemDelegate<MemberGroupDefaultItemBean>(onItemClick)
