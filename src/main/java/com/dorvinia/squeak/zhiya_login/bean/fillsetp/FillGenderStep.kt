package com.dorvinia.squeak.zhiya_login.bean.fillsetp

/**
 * The gender page of the new-profile flow; 1 boy, 2 girl, 0 until picked.
 */
class FillGenderStep(var gender: Int = 0)
