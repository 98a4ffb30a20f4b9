/*
 * A Gson type token that captures List<IdentityIconObject>, so the element type is kept despite
 * generic erasure.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import com.google.gson.reflect.TypeToken
import fm.zhiya.user.protocol.bean.IdentityIconObject

class IdentityIconListToken internal constructor() : TypeToken<List<IdentityIconObject>>()
