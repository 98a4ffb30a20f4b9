package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * A toast Flutter asks the native side to show.
 */
class ForumToastInfo(val message: String = "")
