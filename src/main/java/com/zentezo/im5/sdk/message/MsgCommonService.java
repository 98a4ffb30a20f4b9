/*
 * Converts server protobuf messages into local IM5Message objects and derives per-peer
 * conversation updates from them, compresses ascending seq lists into ranges, and prepares,
 * uploads and sends outgoing messages. Incoming data flows through convertMessages, which calls
 * toIM5Message for each message. Then, going by the low flag bits, it either merges a conversation
 * snapshot into the returned list or bumps a stored unread count. Outgoing media goes through
 * prepareMessage (sender fields, image compression, thumbnail, content type), then uploadMedia,
 * whose UploadCallback sends the message through sendMessage once the file is up, or marks it
 * failed on error or cancel. The only shared instance state is the message-id-to-upload-task map
 * that UploadCallback.onStart fills and cancelUpload reads.
 */
package com.zentezo.im5.sdk.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LongSparseArray;
import android.util.Pair;

import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.fileduallane.FileTransferClient;
import com.zentezo.im5.fileduallane.extra.OnUploadExtraCallback;
import com.zentezo.im5.fileduallane.extra.UploadInfo;
import com.zentezo.im5.fileduallane.upload.UploadChannel;
import com.zentezo.im5.fileduallane.upload.UploadResult;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.sdk.auth.AuthResult;
import com.zentezo.im5.sdk.auth.AuthStatus;
import com.zentezo.im5.sdk.chatroom.ChatRoomMsgWrapper;
import com.zentezo.im5.sdk.conversation.IM5Conversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationService;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.db.dao.DaoProvider;
import com.zentezo.im5.sdk.db.dao.MessageDao;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.events.StatisticReporter;
import com.zentezo.im5.sdk.message.model.IM5ImageMessage;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.message.model.MediaMessageContent;
import com.zentezo.im5.sdk.message.wrapper.CallbackMsgWrapper;
import com.zentezo.im5.sdk.message.wrapper.IM5MsgWrapper;
import com.zentezo.im5.sdk.message.wrapper.MsgWrapper;
import com.zentezo.im5.sdk.message.wrapper.SimpleMsgWrapper;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.utils.AppUtils;
import com.zentezo.im5.sdk.utils.FileTypeUtils;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;
import com.zentezo.im5.sdk.utils.ImageUtils2;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;
import com.zentezo.im5.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one piece of instance state, the uploadTaskIds map from message id to file-transfer task
 * id, written by UploadCallback.onStart and read by cancelUpload; other services and DAOs are
 * looked up through IM5ServiceProvider or DaoProvider on each call rather than kept in fields.
 */
public class MsgCommonService extends AbsIM5Service {
    private static final String TAG8 = "im5.MsgCommonService";
    /**
     * 上传文件的任务ID
     */
    private LongSparseArray<Integer> uploadTaskIds = new LongSparseArray<>();

    /**
     * 将服务端消息列表转换成IM5Message列表，并生成需要更新的会话列表
     *
     * @param list 服务端消息列表
     * @return 消息列表与会话列表
     */

    public Pair<List<IM5Message>, List<IM5Conversation>> convertMessages(List<Message.Msg> list) {
        // Methods here open with BlockTracer2.enter and call BlockTracer2.exit with the same id
        // before every return, early ones included, so any new return path needs its own exit
        // call. The list must be non-null; an empty list yields two empty lists.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29638);

        List<IM5Message> beans = new ArrayList<>();
        List<IM5Conversation> convList = new ArrayList<>();
        for (Message.Msg msg : list) {
            // Every server message yields exactly one IM5Message in beans, in input order,
            // whatever its flag; only the conversation handling below depends on the flag.
            IM5Message bean = toIM5Message(msg);
            beans.add(bean);
            // An attached message is converted with the same rules and hung on the bean, but it
            // adds no entry of its own to either list and is not seen by the flag switch.
            if (msg.hasAttachMsg()) {
                bean.setAttachMsg(toIM5Message(msg.getAttachMsg()));
            }
            // toIM5Message stores the flag ANDed with 7 as isDeleted, and clearing bit 0 folds
            // that into 0, 2, 4 or 6. For example a flag of 7 gives 6 and bumps the unread count,
            // while 3 gives 2 and refreshes the conversation snapshot.
            int convFlag = bean.getIsDeleted() & ~1;
            Logs.d(TAG8, "handleByFlag() convFlag=" + convFlag);
            switch (convFlag) {
                case 0:
                case 2:
                    updateConversationList(convList, msg);
                    break;
                // This branch does not touch convList: increaseUnreadCount writes the new count
                // through the conversation service at once, so it has a side effect beyond the
                // returned pair.
                case 6:
                    increaseUnreadCount(convList, msg);
                    break;
                // Neither counts the message nor updates any conversation; the message itself is
                // still returned in beans.
                case 4:
                    Logs.d(TAG8, "handleByFlag() 不计数-不更新会话");
                    break;
                default:
            }
        }
        Pair<List<IM5Message>, List<IM5Conversation>> pair = new Pair<>(beans, convList);
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29638);
        return pair;
    }

    /**
     * Looks up the stored conversation for the message's peer, as computed by
     * IM5MsgUtils.getConvTargetId, under the current user and raises its unread count by one while
     * keeping its read seq. When no conversation is stored for that peer, nothing is changed.
     */
    private void increaseUnreadCount(List<IM5Conversation> conversationList, Message.Msg msg) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29615);
        String targetId = IM5MsgUtils.getConvTargetId(msg);
        IM5Conversation conv = IM5ServiceProvider.getService(IM5ConversationService.class).findConversation(targetId, Profile
                .getUserId());
        if (conv != null) {
            IM5ServiceProvider.getService(IM5ConversationService.class).updateUnreadCount(conv.getTargetId(),
                    conv.getUnreadCount() + 1, conv.getReadSeq());
        }
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29615);
    }

    /**
     * Merges one server message into the in-memory list so the list holds at most one conversation
     * per peer, carrying the newest message seen in this batch.
     */
    private void updateConversationList(List<IM5Conversation> conversationList, Message.Msg msg) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29614);
        String targetId = msg.getTargetId();
        if (TextUtils.equals(targetId, Profile.getUserId())) {
            targetId = msg.getFromId();
        } else {
            targetId = msg.getTargetId();
        }

        // A separate IM5Message is built here through IM5MsgUtils; the null checks below allow it
        // to be null, in which case no digest is set.
        IM5Message message = IM5MsgUtils.buidIM5Message(msg);

        // The snapshot is built before the list is searched and is only used when no entry for
        // this peer exists yet.
        IM5Conversation conv = new IM5Conversation();
        conv.setTargetId(targetId);
        conv.setUserId(Profile.getUserId());
        conv.setLastMessage(message);
        if (message != null && message.getContent() != null) {
            conv.setLastDigest(message.getContent().getDigest());
        }
        conv.setStatus(Utils.getMessageStatus(msg.getStatus()));
        conv.setConvType(msg.getConversationType());
        conv.setMessageDirection(IM5MsgUtils.getMessageDirection(msg.getFromId()));
        conv.setConvModifyTime(msg.getCreateTime());

        if (!conversationList.isEmpty()) {
            for (IM5Conversation convt : conversationList) {
                if (convt.getTargetId().equals(targetId)) {
                    // Newer wins: an existing entry is overwritten only when its modify time is
                    // strictly earlier than this message's create time. A message at 100 followed
                    // by one at 90 for the same peer leaves the entry from 100, and a tie keeps
                    // the entry already present. Conversation type and user id are left as they
                    // were.
                    if (convt.getConvModifyTime() < msg.getCreateTime()) {
                        convt.setLastMessage(message);
                        if (message != null && message.getContent() != null) {
                            convt.setLastDigest(message.getContent().getDigest());
                        }
                        convt.setStatus(Utils.getMessageStatus(msg.getStatus()));
                        convt.setMessageDirection(IM5MsgUtils.getMessageDirection(msg.getFromId()));
                        convt.setConvModifyTime(msg.getCreateTime());
                    }
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29614);
                    // Stops at the first matching peer; since entries are added only when no match
                    // exists, there is at most one.
                    return;
                }
            }
        }
        // No entry for this peer yet, so the fresh snapshot is appended; the list keeps peers in
        // first-appearance order within the batch.
        conversationList.add(conv);
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29614);
    }

    /**
     * 根据消息生成对应的会话
     *
     * @param message message
     * @return IM5Conversation
     */
    public IM5Conversation buildConversation(IM5Message message) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29643);
        // Same peer rule as for server messages, applied to a local IM5Message. The message must
        // be non-null because its target id is read first. Status and conversation type come
        // straight from the message's already-mapped values.
        String targetId = TextUtils.equals(message.getTargetId(), Profile.getUserId()) ? message.getFromId()
                : message.getTargetId();
        IM5Conversation conv = new IM5Conversation();
        conv.setTargetId(targetId);
        conv.setUserId(Profile.getUserId());
        conv.setLastMessage(message);
        if (message != null && message.getContent() != null) {
            conv.setLastDigest(message.getContent().getDigest());
        }
        conv.setStatus(message.getStatus());
        conv.setConvType(message.getConversationType().getValue());
        conv.setMessageDirection(IM5MsgUtils.getMessageDirection(message.getFromId()));
        conv.setConvModifyTime(message.getCreateTime());
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29643);
        return conv;
    }

    /**
     * 将服务端消息转换成IM5Message
     *
     * @param msg msg
     * @return IM5Message
     */
    public IM5Message toIM5Message(Message.Msg msg) {
        // The flag from IM5MsgUtils.getMsgFlag for the message type is only a default; a
        // contentFlag present on the server message replaces it entirely.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29641);
        int msgTypeFlag = IM5MsgUtils.getMsgFlag(msg.getType());
        Logs.d(TAG8, "buildMsgBean() flag=" + msgTypeFlag + " from annotation, msgType=" + msg.getType());
        if (msg.hasContentFlag()) {
            msgTypeFlag = msg.getContentFlag();
            Logs.d(TAG8, "buildMsgBean() flag=" + msgTypeFlag + " from Msg, msgType=" + msg.getType());
        }

        // Only the low three bits are kept as the marker that convertMessages switches on; a
        // content flag of 14 keeps 6, and 9 keeps 1.
        int isDeleted = msgTypeFlag & 7;

        IM5Message message = IM5Message.obtain();

        message.setTargetId(msg.getTargetId());
        message.setFromId(msg.getFromId());
        // Content is decoded according to the message type, so the type and the raw content travel
        // together into IM5MsgUtils.decode.
        message.setContent(IM5MsgUtils.decode(msg.getType(), msg.getContent()));
        message.setSeq(msg.getMsgSeq());
        message.setMsgType(msg.getType());
        message.setStatus(Utils.getMessageStatus(msg.getStatus()));
        message.setCreateTime(msg.getCreateTime());
        // The numeric server id is stored as text in both serMsgId and uId, so msgId 1024 becomes
        // "1024" in each field.
        message.setSerMsgId(String.valueOf(msg.getMsgId()));
        // IM5Message 的服务端id与uid设为一样
        message.setUId(String.valueOf(msg.getMsgId()));

        message.setConversationType(IM5ConversationType.setValue(msg.getConversationType()));
        // isLocal 0 marks the message as coming from the server; direction is derived from the
        // sender id alone.
        message.setIsLocal(0);
        message.setMessageDirection(IM5MsgUtils.getMessageDirection(msg.getFromId()));
        message.setIsDeleted(isDeleted);

        message.setUserInfo(IM5MsgUtils.buildUserInfo(msg.getUserInfo()));
        message.setLocalMsgId(msg.getLocalMsgId());
        message.setExtra(msg.getExtra());
        message.setLocalMsgId(msg.getLocalMsgId());
        message.setPushContent(msg.getPushContent());
        message.setPushPayLoad(msg.getPushPayLoad());
        // Receipt flag and receipt status are both derived from the same server receipt status
        // field, each through its own setValue mapping.
        message.setReceiptFlag(ReceiptFlag.setValue(msg.getReceiptStatus()));
        message.setReceiptStatus(ReceiptStatus.setValue(msg.getReceiptStatus()));

        // Update time and the seq fields are copied unchanged with no validation.
        message.setUpdateTime(msg.getUpdatetime());
        message.setTimelineSeq(msg.getTimelineSeq());
        message.setCountedSeq(msg.getCountedSeq());
        message.setSeqSvrVersion(msg.getSeqSvrVersion());

        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29641);
        return message;
    }

    /**
     * 取消上传
     *
     * @param messageId messageId
     */
    public void cancelUpload(long messageId) {
        // A stored task id of 0 counts as no task, because get with default 0 cannot tell a
        // missing key from a stored 0. The id is present only after UploadCallback.onStart has run
        // for this message, so cancelling earlier does nothing.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29635);
        if (uploadTaskIds.get(messageId, 0) != 0) {
            FileTransferClient.cancel(uploadTaskIds.get(messageId));
        }
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29635);
    }

    /**
     * 将有序的seq列表合并成连续的区间[start, end]
     */
    public synchronized List<Common.Range> mergeSeqRanges(List<Long> list) {
        // Input must be strictly ascending with no duplicates: the jump test below treats end +
        // step == list[i] as proof that all skipped values are consecutive, which holds only then.
        // Synchronized on this service. Null or empty input gives an empty list, and any exception
        // is logged and the ranges built so far are returned.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29619);
        List<Common.Range> ranges = new ArrayList<>();
        try {
            if (list != null && list.size() > 0) {
                // 两部分：1、绝对贪心(best-case)，2、进一步优化获取更大的区间(worst-case)
                long lastMsgId = list.get(0);
                Common.Range.Builder builder = Common.Range.newBuilder()
                        .setStart(lastMsgId).setEnd(lastMsgId);
                int size = list.size();
                // Fast path: with first value f and size s, the list is one run exactly when the
                // last value is f + s - 1. For [5,6,7,8], 5 + 3 = 8, so [5,8] is returned at once.
                if (lastMsgId + (size - 1) == list.get(size - 1)) { // 重要,直接优选
                    builder.setEnd(list.get(size - 1));
                    ranges.add(builder.build());
                    Logs.d(TAG8, "thread=" + Thread.currentThread().getName() + " 绝对贪心 -- 返回区间[" +
                            builder.getStart() + "," + builder.getEnd() + "]");
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29619);
                    return ranges;
                }
                // 默认步长为1
                int step = 1;
                // step is 2 to the power n and doubles after every hit, so long runs need few
                // probes; indexMsg is the next list index tested against the current range end.
                int n = 0;// n,2^n
                int indexMsg = 1; // [0,1,2,3]->indexMsg
                while (indexMsg < list.size()) {
                    long curMsgId = list.get(indexMsg); // 当前下标的MsgId
                    // A hit means list[indexMsg] lies exactly step beyond the current end, so with
                    // strictly ascending input every element in between continues the run and the
                    // range can grow to it.
                    if ((builder.getEnd() + step) == curMsgId) {
                        builder.setEnd(curMsgId);
                        // A hit on the last index completes the current range, and the method
                        // returns without reaching the add after the loop.
                        if (indexMsg == (list.size() - 1)) { // 已是list.size-1,last
                            Logs.d(TAG8, "已是最后一个元素，区间[" + builder.getStart() + "," + builder
                                    .getEnd() + "]入队");
                            ranges.add(builder.build());
                            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29619);
                            return ranges;
                        }
                        // 步长按2的幂增长
                        n++;
                        step = 1 << n;
                        // sub is how far index plus the new step would land past the last index,
                        // and clamping keeps the next probe on the last element. Example: size 5,
                        // index 2, n becomes 2, step 4, sub = 6 - 4 = 2, so step becomes 2 and the
                        // next index is 4.
                        int sub = (indexMsg + step) - (list.size() - 1);
                        if (sub > 0) {// 步长不能越过最后一个下标
                            step = step - sub;
                            Logs.d(TAG8, "当前下标加上新步长超过list的长度，步长被修改为:" + step);
                        }
                        indexMsg = indexMsg + step;
                        Logs.d(TAG8, "当前步长=" + step + "；下一轮的下标=" + indexMsg);
                    } else { // 新建或者回退indexMsg
                        //  doNothing,开始step的值也为1,不需要回退
                        if (step == 1) {
                            // A miss at step 1 means the very next element breaks the run, so the
                            // current range is closed and a new one starts at that element.
                            ranges.add(builder.build());
                            Logs.d(TAG8, "新区间[" + builder.getStart() + "," + builder.getEnd() +
                                    "]入队");
                            builder = Common.Range.newBuilder().setStart
                                    (curMsgId).setEnd(curMsgId);
                            indexMsg++;
                        } else {
                            // A miss at a larger step says nothing about the elements jumped over,
                            // so the probe moves back to the element just after the current end
                            // (index - step + 1) and restarts at step 1. For [1,2,3,7,8]: the run
                            // grows to 2, a step-2 probe on 7 fails, it backs up to 3 and grows to
                            // 3, a step-2 probe on 8 fails, it backs up to 7, which closes [1,3],
                            // then 8 extends [7,8].
                            indexMsg = indexMsg - step + 1;
                            Logs.d(TAG8, "下标回退到：" + indexMsg);
                            step = 1;
                            n = 0;
                        }
                    }
                }
                // Reached when indexMsg steps past the end after a single-element range opened on
                // the last element. In [1,2,9], [1,2] is closed on the miss at 9, and [9,9] is
                // added here.
                ranges.add(builder.build());
                Logs.d(TAG8, "已是最后一个元素，区间[" + builder.getStart() + "," + builder
                        .getEnd() + "]入队");
            } else {
                Logs.w(TAG8, "seqs is empty");
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29619);
                return ranges;
            }
        } catch (Exception e) {
            Logs.e(TAG8, "mergeSeq() Exception:" + e.getMessage());
        }
        Logs.d(TAG8, "mergeSeq() rangeList.size=" + ranges.size());
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29619);
        return ranges;
    }

    /**
     * 处理一些消息发送之前的预处理
     */
    public void prepareMessage(IMessage bean) {
        // Fills in sender-side fields before a send: type from the content, the current user as
        // sender, SENDING status and SEND direction. User info supplied by the caller is kept, and
        // only a missing one is filled from the profile.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29623);
        int msgType = IM5MsgUtils.getMsgType(bean.getContent());
        bean.setMsgType(msgType);
        bean.setFromId(Profile.getUserId());
        bean.setStatus(MessageStatus.SENDING);
        bean.setMessageDirection(MsgDirection.SEND);

        if (bean.getUserInfo() == null) {
            bean.setUserInfo(Profile.getUserInfo());
        }

        // Image handling runs only when a local path is set, and compression must come first.
        // buildLargeImage rewrites localPath, and its copy fallback writes to the imgFile path
        // that buildThumbBase64 then decodes from.
        if (bean.getContent() instanceof IM5ImageMessage) {
            IM5ImageMessage imageMessage = (IM5ImageMessage) bean.getContent();
            if (!TextUtils.isEmpty(imageMessage.getLocalPath())) {
                buildLargeImage(imageMessage); //压缩图片
                buildThumbBase64(imageMessage); //生成base64的缩略图
            }
        }

        // Only IM5Message instances get a fresh local id; other IMessage implementations keep
        // whatever they carry.
        if (bean instanceof IM5Message) {
            ((IM5Message) bean).setLocalMsgId(IM5MsgUtils.obtainLocalMsgId());
        }

        // Runs after image processing, so content-type detection reads the rewritten localPath; a
        // type already set by the caller is never overridden.
        if (bean.getContent() instanceof MediaMessageContent) {
            MediaMessageContent mediaContent = (MediaMessageContent) bean.getContent();
            if (TextUtils.isEmpty(mediaContent.getContentType())) {
                mediaContent.setContentType(FileTypeUtils.detectFileType(mediaContent.getLocalPath()));
            }
        }
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29623);
    }

    /**
     * Builds the external files dir (or, when that is null, the app cache dir) plus /im5/imgCache/
     * plus name, creating the folder when missing. With no app context it returns an empty string.
     */
    private String getImgCachePath(String name) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29611);
        Context context = AppUtils.context;
        if (context == null) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29611);
            return "";
        }
        File fileDir = context.getExternalFilesDir(null);
        if (fileDir == null) {
            fileDir = AppUtils.context.getCacheDir();
        }
        String path = fileDir.getPath() + "/im5/imgCache/";

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        path = path + name;
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29611);
        return path;
    }

    /**
     * Same layout as the cache path, but under /im5/imgFile/ with the internal files dir as
     * fallback; buildOrigImage copies to this path and buildThumbBase64 reads from it.
     */
    private String getImgFilePath(String name) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29612);
        Context context = AppUtils.context;
        if (context == null) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29612);
            return "";
        }
        File fileDir = context.getExternalFilesDir(null);
        if (fileDir == null) {
            fileDir = AppUtils.context.getFilesDir();
        }
        String path = fileDir.getPath() + "/im5/imgFile/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        path = path + name;
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29612);
        return path;
    }


    /**
     * Normalises localPath through Uri.parse(...).getPath(), so a file URI becomes a plain path
     * before anything else reads it. Both resize dimensions must be positive for compression.
     * Otherwise, or when compression returns null or throws IOException, the original is copied
     * instead.
     */
    private void buildLargeImage(IM5ImageMessage imageMessage) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29606);
        String oldPath = Uri.parse(imageMessage.getLocalPath()).getPath();
        imageMessage.setLocalPath(oldPath);
        File srcFile = new File(oldPath);
        Logs.i(TAG8, "压缩前的图片大小：" + srcFile.length());
        Logs.i(TAG8, "buildLargeImg srcPath=" + oldPath + ",getResizeWidth()=" + imageMessage.getResizeWidth
                () + ",imageMessage.getResizeHeight()=" + imageMessage.getResizeHeight());
        try {
            if (imageMessage.getResizeWidth() > 0 && imageMessage.getResizeHeight() > 0) {
                // 压缩到cache
                String cacheFolder = getImgCachePath(imageMessage.getName());
                // 拷贝到files
                String fileFolder = getImgFilePath(imageMessage.getName());
                // Output is JPEG. A compression quality of 0 means unset and becomes 80, and any
                // other value is passed through. On success localPath points at the returned file.
                File newFile = ImageUtils2.compressImage2(oldPath,
                        imageMessage.getResizeWidth(),
                        imageMessage.getResizeHeight(),
                        Bitmap.CompressFormat.JPEG,
                        imageMessage.getCompressionQuality() == 0 ? 80 : imageMessage.getCompressionQuality(),
                        cacheFolder, fileFolder);
                if (newFile != null) {
                    imageMessage.setLocalPath(newFile.getPath());
                    Logs.i(TAG8, "压缩后的图片大小：" + newFile.length());
                } else {
                    Logs.e(TAG8, "compress image fail.");
                    buildOrigImage(oldPath, imageMessage);
                }
            } else {
                buildOrigImage(oldPath, imageMessage);
            }
        } catch (IOException e) {
            Logs.e(TAG8, "buildLargeImg(): " + e.getMessage());
            buildOrigImage(oldPath, imageMessage);
        }
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29606);
    }

    /**
     * Copies the source to the imgFile path for the image's name and points localPath at the copy.
     * Any exception is only logged, which leaves localPath at the normalised source path set
     * earlier.
     */
    private void buildOrigImage(String srcPath, IM5ImageMessage imageMessage) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29609);
        try {
            String path = getImgFilePath(imageMessage.getName());
            ImageUtils2.copyFile3(srcPath, path);
            imageMessage.setLocalPath(path);
            Logs.i(TAG8, "copy orig file to：" + path);
        } catch (Exception e) {
            Logs.e(TAG8, "buildOrigImg(): " + e.getMessage());
        }
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29609);
    }

    /**
     * Produces an inline thumbnail. The file at the imgFile path for the image's name is decoded
     * by ImageUtils2 with 240 for both target dimensions, re-encoded as JPEG at quality 20 and
     * stored as Base64. An empty localPath skips the work, and a null bitmap or any exception only
     * logs, leaving the thumbnail field unchanged.
     */
    public void buildThumbBase64(IM5ImageMessage imageMessage) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29626);
        String oldPath = imageMessage.getLocalPath();
        if (TextUtils.isEmpty(oldPath)) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29626);
            return;
        }
        try {
            float resizeThum = 240.0F;
            Bitmap bitmap = ImageUtils2.decodeSampledBitmapFromFile2(getImgFilePath(imageMessage.getName()),
                    resizeThum, resizeThum);

            if (null != bitmap) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
                // NO_WRAP keeps the whole string on one line with no inserted line breaks.
                String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                imageMessage.setThumbUrlBase64(base64);
                Logs.d(TAG8, "thumbBase64 size=" + base64.length());
            } else {
                Logs.i(TAG8, "buildThumBase64 fail");
            }
        } catch (Exception e) {
            Logs.i(TAG8, "buildThumBase64 exception");
            Logs.e(TAG8, e.getMessage());
        }
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29626);
    }

    /**
     * 上传媒体消息文件
     *
     * @param message  mediaMessage
     * @param callback  MediaMessageCallback
     */
    public void uploadMedia(final IMessage message, final MediaMessageCallback callback) {
        // Content that is not MediaMessageContent is ignored: no upload starts and the callback is
        // not called. An empty local path reports error type 3, code -9005 to the callback and
        // stops. Otherwise the file goes to FileTransferClient on every upload channel, and this
        // upload's UploadCallback drives sending and failure handling from there.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29628);
        UploadCallback uploadCallback = new UploadCallback(message, callback);
        if (message.getContent() instanceof MediaMessageContent) {
            MediaMessageContent mediaMessage = (MediaMessageContent) message.getContent();
            String filePath = mediaMessage.getLocalPath();
            if (TextUtils.isEmpty(filePath)) {
                if (null != callback) {
                    // 参数为空, 还是归类到文件缺少
                    callback.onError(message, 3, -9005, "file is empty");
                }
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29628);
                return;
            }

            FileTransferClient.upLoad(filePath, mediaMessage.getContentType(), UploadChannel.ALL, uploadCallback);
        }
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29628);
    }

    /**
     * 发送消息
     */
    public void sendMessage(final IMessage message, final MessageCallback callback) {
        // A null message returns silently without calling the callback. Chat-room conversations
        // use the chat-room wrapper, and every other type uses IM5MsgWrapper. The wrapper carries
        // the callback and is handed to TaskSenderUtils together with the request it built.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29629);
        //参数检查
        if (null == message) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29629);
            return;
        }

        MsgWrapper msgWrapper;
        switch (message.getConversationType()) {
            case CHATROOM:
                msgWrapper = ChatRoomMsgWrapper.createWrapperWithCallback(message, callback);
                break;
            default:
                msgWrapper = IM5MsgWrapper.create(message, callback);
                break;
        }

        TaskSenderUtils.sendTask(msgWrapper.buildRequest(), msgWrapper);
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29629);
    }

    public void sendCallbackMessage(final IMessage message, final MessageCallback callback) {
        // Same flow as sendMessage, but it always uses CallbackMsgWrapper whatever the
        // conversation type; a null message returns without calling the callback.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29631);
        //参数检查
        if (null == message) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29631);
            return;
        }

        MsgWrapper msgWrapper;
        msgWrapper = CallbackMsgWrapper.create(message, callback);
        TaskSenderUtils.sendTask(msgWrapper.buildRequest(), msgWrapper);
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29631);
    }

    public void sendSimpleMessage(final IMessage message, final MessageCallback callback) {
        // Same flow again, with SimpleMsgWrapper for every conversation type; null input is
        // ignored silently.
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29634);
        //参数检查
        if (null == message) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29634);
            return;
        }

        MsgWrapper msgWrapper;
        msgWrapper = SimpleMsgWrapper.create(message, callback);
        TaskSenderUtils.sendTask(msgWrapper.buildRequest(), msgWrapper);
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29634);
    }

    /**
     * Asks the server to recall a sent message of the current user (the request MessageService
     * builds for its recalls); the answer is only logged, the caller updates the local copy.
     */
    public void recallMessage(final IM5Message message) {
        // Null input returns without sending. MessageService builds the request from the message,
        // the current user id and the message's target id.
        if (null == message) {
            return;
        }
        TaskSenderUtils.sendTask(IM5ServiceProvider.getService(MessageService.class)
                .buildRecallRequest(message, Profile.getUserId(), message.getTargetId()), new com.zentezo.im5.netadapter.remote.OnTaskEnd() {
            @Override
            public int buf2resp(com.google.protobuf.MessageLite.Builder respBuilder) {
                return respBuilder == null ? -1 : ((com.zentezo.im5.proto.MessageReqResp.ResponseRecallMessage.Builder) respBuilder).build().getRet().getRcode();
            }

            @Override
            public void end(int taskId, int errType, int errCode, String errMsg, com.zentezo.im5.netadapter.remote.AbstractTaskWrapper task) {
                // Completion only logs the outcome; neither the message object nor local storage
                // is changed here.
                Logs.i(TAG8, "recallMessage() msgId=" + message.getMsgId() + ", errType=" + errType + ", errCode=" + errCode + ", errMsg=" + errMsg);
            }
        });
    }

    /**
     * One instance per upload, tied to one message and one callback. onStart records the task id,
     * onApplay, onApplayResult and onStartUpload report pipe selection, onProgress forwards
     * progress, and onSuccess, onFail and onCancel finish the message.
     */
    private class UploadCallback implements OnUploadExtraCallback {
        private final IMessage message;
        private final MediaMessageCallback callback;
        /**
         * startTime is an NTP wall-clock stamp for reports and startElapsed a monotonic stamp for
         * cost. Both are set in onStart and again in onStartUpload, so cost runs from the later
         * call. If neither has run, startElapsed is 0 and cost equals time since boot.
         */
        private long startTime;// 上传发起时的时间
        private long startElapsed;
        /**
         * Largest current-progress value seen, not the total reported as onProgress's second
         * argument.
         */
        private long maxProgress = 0;//上传的最大进度
        /**
         * Stays 0 until onStartUpload, and reportUploadEvent reads 0 as no pipe chosen and skips
         * reporting.
         */
        private long pipeId;//上传的管道
        private String uploadId;

        public UploadCallback(IMessage message, MediaMessageCallback callback) {
            this.message = message;
            this.callback = callback;
        }

        @Override
        public void onSuccess(UploadResult uploadResult) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10742);
            long cost = SystemClock.elapsedRealtime() - startElapsed;

            // Pipe 1 reports errorType 4 even on success, and every other pipe reports 0; nothing
            // is sent while pipeId is still 0.
            reportUploadEvent(pipeId == 1 ? 4 : 0, 0);// pipe为1时errorType记为4

            String uploadIdC = uploadResult.getUploadId();
            // The server upload id is stored on the message before sendMessage builds its request
            // from it.
            message.setUploadId(uploadIdC);
            Logs.i(TAG8, "上传成功后发送消息：msgId=" + message.getMsgId() + ", uploadId=" + uploadIdC);
            // The media callback is cast to MessageCallback, so callers of uploadMedia must pass
            // an object implementing both, or null. Sending then takes the normal sendMessage
            // path, including the chat-room choice.
            sendMessage(message, (MessageCallback) callback);

            // Reported after the send is queued, using the upload id from the result rather than
            // the one saved in onStartUpload.
            SdkReport.reportFileUpload(startTime, cost, getContentType(), maxProgress, pipeId, uploadIdC, true, "");
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10742);
        }

        @Override
        public void onStart(int taskId) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10741);
            // Keys the task id by the message's msg id so cancelUpload can find it; a later upload
            // for the same message replaces the entry.
            uploadTaskIds.put(message.getMsgId(), taskId);
            startTime = SdkReport.nowNtp();
            startElapsed = SystemClock.elapsedRealtime();
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10741);
        }

        @Override
        public void onProgress(final long curProgress, final long maxProgress) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10743);
            Logs.i(TAG8, "onProgress: msgId=" + curProgress + " " + maxProgress);
            // The parameter maxProgress shadows the field, so this.maxProgress tracks the highest
            // curProgress while the callback below receives the raw pair.
            this.maxProgress = Math.max(this.maxProgress, curProgress);

            // Progress reaches the caller on the main scheduler rather than on the thread that
            // called this method.
            Publishable.create(new Publisher() {
                @Override
                public Object publish() {
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(25537);
                    if (null != callback) {
                        callback.onProgress(message, curProgress, maxProgress);
                    }
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(25537);
                    return null;
                }
            }).publishOn(IM5Schedulers.main()).exePublisher();
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10743);
        }

        @Override
        public void onFail(final int errorType, final int errorCode, final String errorMsg) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10745);
            long cost = SystemClock.elapsedRealtime() - startElapsed;
            Logs.w(TAG8, "上传失败: msgId=" + message.getMsgId() + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg);
            // Failure order: mark FAILED, report statistics, raise session or login events for
            // known codes, and update the message and conversation through their services. Only
            // then is the caller notified and EVENT_SEND_MSG_RESULT posted on the main scheduler.
            message.setStatus(MessageStatus.FAILED);

            SdkReport.reportFileUpload(startTime, cost, getContentType(), maxProgress, pipeId, uploadId, false,
                    errorMsg);

            //上传结果事件上报
            reportUploadEvent(errorType, errorCode);

            handleErrorCode(errorCode);

            IM5ServiceProvider.getService(MessageService.class).updateMessage(message);
            IM5ServiceProvider.getService(IM5ConversationService.class).updateConversation3(message);

            Publishable.create(new Publisher() {
                @Override
                public Object publish() {
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(15929);
                    if (null != callback) {
                        callback.onError(message, errorType, errorCode, errorMsg);
                    }
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_SEND_MSG_RESULT, message, errorType,
                            errorCode, errorMsg));
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(15929);
                    return null;
                }
            }).publishOn(IM5Schedulers.main()).exePublisher();
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10745);
        }

        @Override
        public void onStartUpload(long pipe, String uploadId) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10748);
            // Called once a pipe and upload id are known. Both start stamps are reset, so reported
            // cost is measured from here, and the start is reported with the optional
            // reportGroupId from the content extra.
            this.pipeId = pipe;
            this.uploadId = uploadId;
            startTime = SdkReport.nowNtp();
            startElapsed = SystemClock.elapsedRealtime();

            StatisticReporter.reportObject("EVENT_IM5_UPLOAD",
                    "groupId", getGroupId(message.getContent()),
                    "pipe", pipe,
                    "uploadId", uploadId);
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10748);
        }

        @Override
        public void onCancel() {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10744);
            long cost = SystemClock.elapsedRealtime() - startElapsed;
            Logs.i(TAG8, "已取消上传: msgId=" + message.getMsgId());
            // Cancel marks FAILED and writes the message straight through the DAO via
            // dispatchMessage, without the conversation update done on failure. The caller hears
            // onCanceled on the main scheduler, and the upload is reported with the message
            // "cancel".
            message.setStatus(MessageStatus.FAILED);
            dispatchMessage(message);
            Publishable.create(new Publisher() {
                @Override
                public Object publish() {
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(8171);
                    if (null != callback) {
                        callback.onCanceled(message);
                    }
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(8171);
                    return null;
                }
            }).publishOn(IM5Schedulers.main()).exePublisher();

            SdkReport.reportFileUpload(startTime, cost, getContentType(), maxProgress, pipeId, uploadId, false,
                    "cancel");
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10744);
        }

        @Override
        public void onApplay(long pipe) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10746);
            // Pipe application is only reported as a statistic; no message state changes.
            StatisticReporter.reportObject("EVENT_IM5_UPLOAD_APPLAY",
                    "groupId", getGroupId(message.getContent()),
                    "pipe", pipe);
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10746);
        }

        @Override
        public void onApplayResult(UploadInfo uploadInfo, int errorType, int errorCode, String msg) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10747);
            // A null UploadInfo skips the result report entirely.
            if (uploadInfo != null) {
                StatisticReporter.reportObject("EVENT_IM5_UPLOAD_APPLAY_RESULT",
                        "groupId", getGroupId(message.getContent()),
                        "uploadId", uploadInfo.getUploadId(),
                        "pipe", uploadInfo.getPipe(),
                        "errorType", errorType,
                        "errorCode", errorCode);
            }
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10747);
        }

        private void reportUploadEvent(int errorType, int errorCode) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10738);
            // pipeId 0 means onStartUpload never ran, so no pipe or upload id exists to report.
            if (pipeId == 0) {//upload onStartUpload()没有回调
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10738);
                return;
            }
            StatisticReporter.reportObject("EVENT_IM5_UPLOAD_RESULT",
                    "groupId", getGroupId(message.getContent()),
                    "pipe", pipeId,
                    "uploadId", uploadId,
                    "errorType", errorType,
                    "errorCode", errorCode);
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10738);
        }

        private String getContentType() {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10736);
            // Empty string when the message or content is missing or not media; otherwise the
            // stored media content type is returned as is.
            if (message != null && message.getContent() != null) {
                if (message.getContent() instanceof MediaMessageContent) {
                    String contentType = ((MediaMessageContent) message.getContent()).getContentType();
                    com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10736);
                    return contentType;
                }
            }
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10736);
            return "";
        }

        private boolean handleErrorCode(int errorCode) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10737);
            // Maps upload error codes to global events: 252 posts a session timeout, 244 a
            // TOKEN_INVALID login status and 251 a SESSION_INVALID one, both with error type 4.
            // Returns true when an event was posted and false for any other code.
            if (252 == errorCode) {
                //session 失效了
                EventBus2.getInstance().post2(new Event(EventType.EVENT_SESSION_TIMEOUT));
                Logs.i(TAG8, "上传文件session is timeout");
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10737);
                return true;
            }

            if (244 == errorCode) {
                //token过期
                EventBus2.getInstance().post2(new Event(EventType.EVENT_LOGIN_STATUS, AuthResult.obtain(AuthStatus
                        .TOKEN_INVALID, 4, errorCode, "")));
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10737);
                return true;
            }

            if (251 == errorCode) {
                EventBus2.getInstance().post2(new Event(EventType.EVENT_LOGIN_STATUS, AuthResult.obtain(AuthStatus
                        .SESSION_INVALID, 4, errorCode, "")));
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10737);
                return true;
            }

            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10737);
            return false;
        }

        private String getGroupId(IM5MsgContent content) {
            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(10739);
            // Reads reportGroupId from the content's JSON extra for statistics. Returns null for
            // missing content, an empty extra or invalid JSON. Valid JSON without the key yields
            // an empty string, because optString returns that for absent keys.
            if (content == null) {
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10739);
                return null;
            }

            String extra = content.getExtra();
            if (TextUtils.isEmpty(extra)) {
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10739);
                return null;
            }

            try {
                JSONObject extraJson = new JSONObject(extra);
                String groupId = extraJson.optString("reportGroupId");
                com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10739);
                return groupId;
            } catch (JSONException e) {
                Logs.e("im5.MyOnUploadCallback", "getGroupId JSONException:" + e.getMessage());
            }

            com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(10739);
            return null;
        }
    }

    private static void dispatchMessage(IMessage message) {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(29616);
        // Writes the message straight to the message table; the message must be an IM5Message or
        // the cast throws ClassCastException.
        DaoProvider.getDao(MessageDao.class).updateMessage((IM5Message) message);
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(29616);
    }

}
