package com.dorvinia.squeak.zhiya_login.bean

/**
 * The pages of the new-profile flow (FillDataActivity), in their order; FILL_NOTHING when no page
 * is left.
 */
enum class FillDataStep {
    FILL_AVATAR,
    FILL_BIRTHDAY,
    FILL_GENDER,
    FILL_INTEREST_TAG,
    FILL_NOTHING
}
