package com.dorvinia.squeak.zhiya_login.bean.fillsetp

/**
 * The birthday page of the new-profile flow; the birthday as yyyyMMdd, empty until picked.
 */
class FillBirthdayStep(var birthday: String = "")
