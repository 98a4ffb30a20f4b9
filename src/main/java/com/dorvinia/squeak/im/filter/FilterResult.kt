package com.dorvinia.squeak.im.filter

/**
 * 过滤结果封装类
 * 表示消息过滤的结果状态
 */
class FilterResult(
    val isAccepted: Boolean,  // 结果状态
    val filterMessage: String // 过滤消息说明
)
