package com.dorvinia.squeak.message.chat.bean.member;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001¨\u0006\u0002"},
        d2 = {"Lcom/dorvinia/squeak/message/chat/bean/member/IChatMember;", "Lkotlin/Any;", "message_zhiyaRelease"},
        k = 1,
        mv = {1, 1, 15}
)
public interface IChatMember {
}
