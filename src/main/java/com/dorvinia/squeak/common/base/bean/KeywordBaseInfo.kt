package com.dorvinia.squeak.common.base.bean

import com.dorvinia.squeak.common.base.view.AbsRandomSwitchLayout

/**
 * A recommended tag (keyword) as the home page's RecommendTagRandomLayout shows it: its text, and
 * whether it is a highlighted ("hot") tag. The server sends it as ZYSoundpairModelPtlbuf.keywordBaseInfo
 * (name, isHighLight).
 */
class KeywordBaseInfo(
    var text: String = "",
    var isHighLight: Boolean = false
) : AbsRandomSwitchLayout.LayoutData
