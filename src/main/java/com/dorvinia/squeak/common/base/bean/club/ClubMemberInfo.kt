/*
 * Pairs one member's user data with integer relation and status codes and a status description.
 */
package com.dorvinia.squeak.common.base.bean.club

import com.dorvinia.squeak.common.base.bean.user.SimpleUser

data class ClubMemberInfo(var simpleUser: SimpleUser, var relation: Int, var status: Int, var statusDesc: String)
