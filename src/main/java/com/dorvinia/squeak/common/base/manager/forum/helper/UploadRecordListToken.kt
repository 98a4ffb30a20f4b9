/*
 * Gson type token that keeps the List<ForumAtTarget> element type at runtime.
 */
package com.dorvinia.squeak.common.base.manager.forum.helper

import com.google.gson.reflect.TypeToken
import com.dorvinia.squeak.common.base.manager.forum.bean.ForumAtTarget

class UploadRecordListToken : TypeToken<List<ForumAtTarget>>()
