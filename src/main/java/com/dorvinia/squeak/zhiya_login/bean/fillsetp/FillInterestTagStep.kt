package com.dorvinia.squeak.zhiya_login.bean.fillsetp

/**
 * The interest tag page of the new-profile flow; the tags themselves come from the view model.
 */
class FillInterestTagStep
