package com.dorvinia.squeak.common.base.manager

/**
 * 上传token需要的信息
 */
class UploadTokenInfo(
    val channelType: UploadChannelType,
    val key: String,
    val token: String,
    val expiry: Long
)
