package com.dorvinia.squeak.zhiya_login.bean.fillsetp

/**
 * The avatar and nickname page of the new-profile flow; empty strings until filled.
 */
class FillAvatarStep(var avatar: String = "", var nickname: String = "")
