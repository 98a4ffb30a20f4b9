/*
 * Serializes a paged like-users list request. The caller fills type, keyword, page size, cursor
 * and fresh type, and write() copies them into RequestLikeUsers after the common head.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUsersRequest extends ITClientPacket {

    /**
     * 操作类型
     */
    public int type;
    /**
     * 搜索关键字，为空时不传
     */
    public String keyword;
    /**
     * 每页拉取数量
     */
    public int pageSize;
    /**
     * 分页游标
     */
    public Long cursorId;
    /**
     * 刷新类型 (FreshType), set by LikeUsersScene
     */
    public int freshType;

    @Override
    public byte[] write() {
        BlockTracer2.enter(61692);
        ZYUserBusinessPtlbuf.RequestLikeUsers.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUsers.newBuilder();
        // 请求头
        builder.setHead(RequestHeaderFactory.buildHead());
        // Only keyword is conditional. type, pageSize and freshType are always written, as 0 when
        // never assigned.
        builder.setType(type);
        if(!TextUtils.isNullOrEmpty(keyword)) {
            builder.setKeyword(keyword);
        }
        builder.setPageSize(pageSize);
        // cursorId is a boxed Long handed to the builder without a null check, so it needs a value
        // before write().
        builder.setCursorId(cursorId);
        builder.setFreshType(freshType);

        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(61692);
        return data;
    }
}
