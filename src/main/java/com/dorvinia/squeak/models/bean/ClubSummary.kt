/*
 * Holds a club's summary as mutable properties on a ModelPlaceholder subtype; owner is the only
 * field that may be null.
 */
package com.dorvinia.squeak.models.bean

import com.dorvinia.squeak.models.ModelPlaceholder
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf

class ClubSummary(var clubId: Long,
                  var name: String,
                  var cover: String,
                  var introduce: String,
                  var memberCount: Int,
                  var maxMembers: Int,
                  var level: Int,
                  var owner: ZYComuserModelPtlbuf.simpleUser?): ModelPlaceholder()
