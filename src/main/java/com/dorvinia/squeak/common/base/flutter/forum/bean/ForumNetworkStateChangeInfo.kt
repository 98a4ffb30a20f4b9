package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * Network state sent to Flutter: 0 connected, 1 not connected.
 */
class ForumNetworkStateChangeInfo(val state: Int)
