package com.dorvinia.squeak.common.base.bean.club

/**
 * A user's role in a club; the server sends its ordinal (0 none, 1 owner, 2 host, 3 member).
 */
enum class ClubRelation {
    none,
    owner,
    host,
    member
}
