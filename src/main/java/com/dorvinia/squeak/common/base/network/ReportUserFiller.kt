package com.dorvinia.squeak.common.base.network

import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.functions.Consumer

/**
 * 发送前填充举报用户请求。
 */
internal class ReportUserFiller(
    private val userId: Long,
    private val reason: String,
    private val detail: String?,
    private val extras: String?,
    private val msgId: Long
) : Consumer<ZYUserBusinessPtlbuf.RequestReportUser.Builder> {

    /**
     * Copies every constructor value into the builder. Detail and extras are set only when they
     * are not null.
     */
    override fun accept(requestBuilder: ZYUserBusinessPtlbuf.RequestReportUser.Builder) {
        requestBuilder.setHead(RequestHeaderFactory.buildHead())
        requestBuilder.setUserId(userId)
        requestBuilder.setReason(reason)
        if (detail != null) requestBuilder.setDetail(detail)
        if (extras != null) requestBuilder.setExtras(extras)
        requestBuilder.setMsgId(msgId)
    }
}
