/*
 * Holds one chat message as a mutable, serializable record: conversation target and type, content,
 * local and server ids, sequence numbers, timestamps, receipt and push data, and a linked attached
 * message. Instances come only from the two obtain factories. The three-argument factory fills
 * target, type and content, derives msgType from the content through IM5MsgUtils.getMsgType, and
 * stamps createTime with the current wall-clock milliseconds; the no-argument factory leaves every
 * field at its default. The server id lives only in the serMsgId string, which setSerMsgId and
 * setUId both write and getSerMsgId, getUId and getSvrMsgId read. Direction is kept in isSend and
 * is exposed as both getIsSend and getMessageDirection.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.profile.UserInfo;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;

import java.io.Serializable;

/**
 * Java serialization of an instance writes every field, including the objects held in content,
 * userInfo and attachMsg, so it succeeds only when those objects are serializable too; through
 * attachMsg a chain of attached messages is written whole.
 */
public class IM5Message implements IMessage, Serializable {
    private static final String TAG = "im5.IM5Message";
    /**
     * Changing this number makes messages serialized before the change fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7592930394427200495L;

    // 消息来源(发送消息:收到消息)
    private MsgDirection isSend;
    // 本地消息状态
    private MessageStatus status;
    // 消息的类型
    private int msgType;
    // 流水号
    private long seq = 0;
    private boolean isNotifyApp;
    /**
     * Int flag with no enforced range; getIsLocal and isLocal both return it unchanged.
     */
    private int isLocal;
    //是否已删除
    private int isDeleted;
    // sdk 消息id
    private long msgId = 0;
    // 会话类型
    private IM5ConversationType convType;
    // 服务器msgid
    private String serMsgId;
    // 消息的发送时间（毫秒）
    private long createTime;
    // 消息的接收时间
    private long updateTime;
    //对应的包号
    private long packageNum;
    // 消息体
    private IM5MsgContent content;
    // 会话发送者用户id
    private String fromId;
    // 用户信息
    private UserInfo userInfo;
    // 本地消息id
    private String localMsgId;
    // target id
    private String targetId;
    // 上传id
    private String uploadId;

    /**
     * Stays null until setHistoryFlag is called; the MsgHistoryFlag values separate NORMAL stored
     * messages from TEMP ones.
     */
    private MsgHistoryFlag historyFlag;
    // push 信息
    private String pushPayLoad;
    private String pushContent;

    // 回执标志
    private ReceiptFlag receiptFlag;
    // 回执状态
    private ReceiptStatus receiptStatus;
    // 关联消息
    private IM5Message attachMsg;
    // 计数seq
    private long countedSeq;
    //会话流水号seq
    private long timelineSeq;
    // 消息扩展信息
    private String extra;
    // 消息扩展信息（本地）
    private String localExtra;
    // 转发的消息id
    private long forwardMsgId;
    //会话版本号
    private long seqSvrVersion;

    /**
     * Private so that instances come only from obtain; every reference field starts null, every
     * number zero and isNotifyApp false.
     */
    private IM5Message() {
    }

    /**
     * Sets only target, content and conversation type; obtain fills msgType and createTime after
     * construction.
     */
    private IM5Message(String targetId, IM5ConversationType conversationType, IM5MsgContent content) {
        this.targetId = targetId;
        this.content = content;
        this.convType = conversationType;
    }

    /**
     * 直接获取 Message，而不经过服务器创建。
     *
     * @return Message 的实例。
     */
    public static IM5Message obtain() {
        // Each enter call here is paired with an exit call before the return; any new return path
        // needs its own exit call to keep the pair.
        BlockTracer2.onMethodEnter(7750);
        IM5Message cinMessage = new IM5Message();
        BlockTracer2.onMethodExit(7750);
        return cinMessage;
    }

    /**
     * 直接获取 Message，而不经过服务器创建，并按消息体设置消息类型与发送时间。
     *
     * @param targetId         会话id。
     * @param conversationType 会话类型，参见 {@link IM5ConversationType}。
     * @param content          消息体。
     * @return Message 的实例。
     */
    public static IM5Message obtain(String targetId, IM5ConversationType conversationType, IM5MsgContent content) {
        BlockTracer2.onMethodEnter(7751);
        IM5Message cinMessage = new IM5Message(targetId, conversationType, content);
        // Reads content back through getContent right after the constructor stored it, so msgType
        // matches the content given here; a later setContent does not update it.
        cinMessage.setMsgType(IM5MsgUtils.getMsgType(cinMessage.getContent()));
        // Local device time at creation; a server-side time has to be written later through
        // setCreateTime.
        cinMessage.setCreateTime(System.currentTimeMillis());
        BlockTracer2.onMethodExit(7751);
        return cinMessage;
    }


    public IM5Message getAttachMsg() {
        return attachMsg;
    }

    @Override
    public IM5MsgContent getContent() {
        return content;
    }

    @Override
    public IM5ConversationType getConversationType() {
        return convType;
    }

    public long getCountedSeq() {
        return countedSeq;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public long getForwardMsgId() {
        return forwardMsgId;
    }

    @Override
    public String getFromId() {
        return fromId;
    }

    public MsgHistoryFlag getHistoryFlag() {
        return historyFlag;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsLocal() {
        return isLocal;
    }

    public MsgDirection getIsSend() {
        return isSend;
    }

    @Override
    public String getLocalExtra() {
        return localExtra;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    @Override
    public MsgDirection getMessageDirection() {
        return isSend;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    public long getPackageNum() {
        return packageNum;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public String getPushPayLoad() {
        return pushPayLoad;
    }

    @Override
    public ReceiptFlag getReceiptFlag() {
        return receiptFlag;
    }

    @Override
    public ReceiptStatus getReceiptStatus() {
        return receiptStatus;
    }

    public long getSeq() {
        return seq;
    }

    public long getSeqSvrVersion() {
        return seqSvrVersion;
    }

    @Override
    public String getSerMsgId() {
        return serMsgId;
    }

    @Override
    public MessageStatus getStatus() {
        return status;
    }

    /**
     * 获取消息在服务端的 long 类型 id
     */
    public long getSvrMsgId() {
        BlockTracer2.onMethodEnter(7753);
        // Parsing of the stored string, including null or non-numeric text, is left entirely to
        // IM5MsgUtils.stringToLong.
        long id = IM5MsgUtils.stringToLong(serMsgId);
        BlockTracer2.onMethodExit(7753);
        return id;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    public long getTimelineSeq() {
        return timelineSeq;
    }

    /**
     * 获取Uid，即字符串形式的服务端消息id
     */
    @Override
    @Deprecated
    public String getUId() {
        BlockTracer2.onMethodEnter(7752);
        // String.valueOf(Object) turns a null serMsgId into the four-letter text null instead of
        // returning null, so callers get a non-null string even before a server id is set.
        String serString = String.valueOf(serMsgId);
        BlockTracer2.onMethodExit(7752);
        return serString;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getUploadId() {
        return uploadId;
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public int isLocal() {
        return isLocal;
    }

    public boolean isNotifyApp() {
        return isNotifyApp;
    }

    /**
     * Decided from msgType alone, so a message whose msgType was set by hand answers by that
     * number whatever its content.
     */
    @Override
    public boolean isRecallMessage() {
        // 99、100 为撤回消息类型
        if (msgType == 99 || msgType == 100) {
            return true;
        }
        return false;
    }

    public void setAttachMsg(IM5Message attachMsg) {
        this.attachMsg = attachMsg;
    }

    @Override
    public void setContent(IM5MsgContent content) {
        // Replaces only the body; msgType keeps its earlier value, so call setMsgType as well when
        // the new content is of another kind.
        this.content = content;
    }

    @Override
    public void setConversationType(IM5ConversationType convType) {
        this.convType = convType;
    }

    public void setCountedSeq(long countedSeq) {
        this.countedSeq = countedSeq;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void setForwardMsgId(long forwardMsgId) {
        this.forwardMsgId = forwardMsgId;
    }

    @Override
    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setHistoryFlag(MsgHistoryFlag historyFlag) {
        this.historyFlag = historyFlag;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    @Override
    public void setLocalExtra(String localExtra) {
        this.localExtra = localExtra;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    @Override
    public void setMessageDirection(MsgDirection messageDirection) {
        // Writes isSend, the same field that getIsSend and getMessageDirection return.
        this.isSend = messageDirection;
    }

    @Override
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNotifyApp(boolean notifyApp) {
        isNotifyApp = notifyApp;
    }

    public void setPackageNum(long packageNum) {
        this.packageNum = packageNum;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public void setPushPayLoad(String pushPayLoad) {
        this.pushPayLoad = pushPayLoad;
    }

    @Override
    public void setReceiptFlag(ReceiptFlag receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    @Override
    public void setReceiptStatus(ReceiptStatus receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setSeqSvrVersion(long seqSvrVersion) {
        this.seqSvrVersion = seqSvrVersion;
    }

    public void setSerMsgId(String serMsgId) {
        // Shares serMsgId with setUId, so whichever of the two runs last decides the server id
        // seen by getSerMsgId, getUId and getSvrMsgId.
        this.serMsgId = serMsgId;
    }

    @Override
    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    @Override
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTimelineSeq(long timelineSeq) {
        this.timelineSeq = timelineSeq;
    }

    /**
     * 设置UID，即服务端消息id
     *
     * @param uId 服务端消息id
     */
    @Deprecated
    public void setUId(String uId) {
        // Writes the same field as setSerMsgId.
        this.serMsgId = uId;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
