/*
 * Turns a protobuf PartyComment into a list entry for a multi-item list adapter. The server copies
 * id, content, creation time, type and author when present. The remaining fields are client state:
 * which party the comment belongs to, read flag, local placeholder, resend flag and send status.
 */
package com.dorvinia.squeak.live.party.models.bean.partyComments;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

public class PartyCommentBean implements MultiItemEntity {

    public static final int SEND_STATUS_SENDING = 1; //发送中
    public static final int SEND_STATUS_SUCCESS = 2; //发送成功
    public static final int SEND_STATUS_FAIL = 3; //发送失败
    public long id;
    public long createTime;
    public String content;
    public CommentUser commentUser;
    public int type;
    public boolean isRead = false;
    public long partyId;
    public boolean isFromLocal = false;//是否为本地假数据
    public boolean isResend = false;//是否为重新发送的消息
    /**
     * Zero matches none of the SEND_STATUS constants, so a bean parsed from the server has no send
     * status.
     */
    public int sendStatus = 0;//数据发送状态

    public PartyCommentBean() {

    }

    /**
     * partyId is not set here; ResponsePartCommentsDataBean assigns it after construction.
     */
    public PartyCommentBean(ZYPartyModelPtlbuf.PartyComment partyComment) {
        if (partyComment.hasContent()) {
            content = partyComment.getContent();
        }
        if (partyComment.hasCreateTime()) {
            createTime = partyComment.getCreateTime();
        }

        if (partyComment.hasId()) {
            id = partyComment.getId();
        }

        if (partyComment.hasType()) {
            type = partyComment.getType();
        }

        if (partyComment.hasUser()) {
            commentUser = new CommentUser(partyComment.getUser());
        }
    }

    /**
     * The adapter picks its view by this value, which is expected to be one of the CommentType
     * codes.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
