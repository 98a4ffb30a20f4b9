/*
 * Keeps one chat room session running. Joining or entering resets all state, stores the room id
 * and history count, and on success starts a timer-driven loop of short-link pull requests. Every
 * path that delivers messages goes through parseMessages: pull responses, long-link pushes and
 * both history requests. It tracks received serial numbers above rangeStart so repeats are
 * dropped, drops copies of messages this client sent, and posts edit notices and new messages on
 * the event bus from the main scheduler. rangeStart, serialNums, the timer and the tracked tasks
 * are shared by all of these paths, and resetState clears them on join, enter and destroy. Many
 * MessageOperations and MessageHistoryLoader methods only report an unsupported-operation error.
 */
package com.zentezo.im5.sdk.chatroom;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.google.gson.Gson;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.netadapter.utils.timer.TimerTask;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Common.Result;
import com.zentezo.im5.proto.ConversationReqResp;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.proto.Message.PackedMsgs;
import com.zentezo.im5.proto.MessageReqResp;
import com.zentezo.im5.proto.MessageReqResp.PushChatroomMsgsNotify;
import com.zentezo.im5.proto.MessageReqResp.ResponseChatRoomRangeHistoryMsg;
import com.zentezo.im5.proto.MessageReqResp.ResponsePullChatroomMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.base.CommCallback;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.conversation.IM5ConversationService;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.InputStatus;
import com.zentezo.im5.sdk.message.MediaMessageCallback;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.message.MessageHistoryLoader;
import com.zentezo.im5.sdk.message.MessageOperations;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.MsgCommonService;
import com.zentezo.im5.sdk.message.MsgDeletedCallback;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天室服务类
 *
 */
public class ChatRoomService extends AbsIM5Service implements MessageOperations, MessageHistoryLoader {
  private static String logTag = "im5.IM5ChatRoomService";
  /**
   * Tasks in flight that cancelAllTasks can abort. Join and sync builders add themselves here and
   * their end callbacks remove them by task id; history, range-history and quit tasks are never
   * added.
   */
  private ConcurrentLinkedQueue<TaskBuilder2> tasks = new ConcurrentLinkedQueue<>();
  private String chatRoomId;
  /**
   * Local ids of messages this client sent into the room, checked by handlePackedMsgs to skip the
   * server's copy of them. The oldest id is polled once the queue reaches localMsgCapacity.
   */
  private ConcurrentLinkedQueue<String> localMsgIds = new ConcurrentLinkedQueue<>();
  private final int localMsgCapacity = 500; // 本地缓存消息的条数
  /**
   * Serial numbers of packages received above rangeStart, at most serialCapacity of them.
   * filterPackedMsgs keeps them in ascending order, and each sync request after the first sends
   * them as merged ranges.
   */
  private CopyOnWriteArrayList<Long> serialNums = new CopyOnWriteArrayList<>();
  /**
   * When serialNums is full, its smallest entry is removed and becomes the new rangeStart.
   */
  private final int serialCapacity = 200;
  /**
   * Poll interval in milliseconds, used when a response has no next task or a sync fails.
   */
  private final long defaultDelay = 10000; // 默认同步半径是10s
  private final int unsetValue = -1;
  /**
   * Serial number at or below which packages count as handled on direct paths. While it is -1, the
   * next sync asks for historyCount messages instead of sending ranges.
   */
  private long rangeStart = -1L; // 表示还没设置
  /**
   * Only sent by the first sync after a join, while rangeStart is still unset.
   */
  private int historyCount = -1; // 历史消息数目
  /**
   * Lets scheduleSync skip touching the timer when it is asked for the delay already in force.
   */
  private long lastDelay = -1; // 上次设置的时间半径
  /**
   * Created by scheduleSync; null before the first schedule and after resetState or cancelTimer.
   */
  private TimerTask timer;


  /**
   * 构建进入聊天室的任务
   */
  private TaskBuilder2 buildJoinTask(String chatRoomId) {
    // Builds a short-link join request (op 137, 60 s timeout) carrying the common header and the
    // room id.
    TaskBuilder2 taskBuilder = new TaskBuilder2(ConversationReqResp.RequestJoinChatroom.newBuilder(),
        ConversationReqResp.ResponseJoinChatroom.newBuilder());
    taskBuilder.withOp(137).withCgiUri(ServerPaths.joinChatRoomPath)
        .withChannelType(IM5ChanneType.SHORT_LINK).withTimeout(60000)
        .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.joinChatRoomPath);
    ((ConversationReqResp.RequestJoinChatroom.Builder) taskBuilder.getRequestBuilder()).setHead(Header.getHead())
        .setRoomId(chatRoomId);

    // Registering the join here lets resetState cancel a join still in flight when another join or
    // enter starts; joinChatRoom2's end callback removes it again.
    tasks.add(taskBuilder);
    return taskBuilder;
  }


  /**
   * 构建拉取聊天室历史消息的任务
   */
  private TaskBuilder2 buildHistoryTask(String chatRoomId, long packageNum, int count) {
    // Builds a short-link history request (op 75) for count messages relative to package sequence
    // packageNum. It is not added to tasks, so cancelAllTasks never reaches it.
    TaskBuilder2 taskBuilder = new TaskBuilder2(MessageReqResp.RequestChatRoomHistoryMsg.newBuilder(),
        MessageReqResp.ResponseChatRoomHistoryMsg.newBuilder());
    taskBuilder.withOp(75).withCgiUri(ServerPaths.chatRoomHistoryPath)
        .withChannelType(IM5ChanneType.SHORT_LINK).withTimeout(60000)
        .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.chatRoomHistoryPath);
    ((MessageReqResp.RequestChatRoomHistoryMsg.Builder) taskBuilder.getRequestBuilder()).setHead(Header.getHead())
        .setRoomId(chatRoomId).setHistoryCount(count).setSeq(packageNum);
    return taskBuilder;
  }


  /**
   * 构建拉取聊天室指定消息前后指定条数消息的任务
   */
  private TaskBuilder2 buildRangeHistoryTask(String chatRoomId, long svrMsgId, int originMsgBeforeCount, int afterCount) {
    // Builds a short-link range request (op 77) for originMsgBeforeCount messages before and
    // afterCount messages after server message svrMsgId. Like the history task, it is not tracked
    // in tasks.
    TaskBuilder2 taskBuilder = new TaskBuilder2(MessageReqResp.RequestChatRoomRangeHistoryMsg.newBuilder(),
        MessageReqResp.ResponseChatRoomRangeHistoryMsg.newBuilder());
    taskBuilder.withOp(77).withCgiUri(ServerPaths.chatRoomRangeHistoryPath)
        .withChannelType(IM5ChanneType.SHORT_LINK).withTimeout(60000)
        .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.chatRoomRangeHistoryPath);
    ((MessageReqResp.RequestChatRoomRangeHistoryMsg.Builder) taskBuilder.getRequestBuilder())
        .setHead(Header.getHead()).setRoomId(chatRoomId).setMsgId(svrMsgId)
        .setBeforeCount(originMsgBeforeCount).setAfterCount(afterCount);
    return taskBuilder;
  }


  /**
   * 构建消息实体对象
   *
   * @param packedMsgsList 组合消息列表
   * @return 消息实体对象列表
   */
  private List<IMessage> buildMessages(List<Message.PackedMsgs> packedMsgsList) {
    // Push path: pushInDirect is false, so packages at or below rangeStart are dropped and edit
    // notices are posted.
    return parseMessages(packedMsgsList, false);
  }


  /**
   * 进一步过滤已收到并有处理过的数据
   *
   * @param packedMsgs   组合消息列表
   * @param pushInDirect 是否是间接通知
   * @return 过滤后的组合消息列表
   */
  private List<Message.PackedMsgs> filterPackedMsgs(List<Message.PackedMsgs> packedMsgs, boolean pushInDirect) {
    // Walks the packages in order, dropping stale ones on direct paths and recording each new
    // serial. For example, with rangeStart 100 a package with serial 95 is skipped when
    // pushInDirect is false. When pushInDirect is true it is kept in the result, but it is not
    // recorded.
    List<Message.PackedMsgs> result = new ArrayList<>();
    for (Message.PackedMsgs packedMsg : packedMsgs) {
      long receivedNum = packedMsg.getSerialNumber();
      // Indirect paths are the first sync after a join and both history requests. They keep
      // packages at or below rangeStart.
      if (!pushInDirect && receivedNum <= rangeStart) {
        Logs.w(logTag, "the serialNum is overdue");
        continue;
      }
      if (receivedNum > rangeStart) { // 将还未收到过的serialNum存入队列中，同时判断队列数量是否超出限制大小
        // The list is re-sorted ascending at the end of every call, so index 0 holds the oldest
        // recorded serial. Example: with 200 entries starting at 101, rangeStart 100 and a new
        // serial 350, entry 101 is removed, rangeStart becomes 101 and 350 is added.
        if (serialNums.size() >= serialCapacity) { // 超出限制则删除队列中最小的并更新开始范围
          rangeStart = serialNums.remove(0);
          Logs.d(logTag, "over the limit size, remove item=" + rangeStart);
        }
        // addIfAbsent stops a serial that arrives twice from being recorded twice. The duplicate
        // package itself is still added to the result.
        serialNums.addIfAbsent(receivedNum); // 将当前的serialNum添加到集合中，之后统一升序排列
      }

      result.add(packedMsg);
    }
    // Copies the list to an array, sorts it and writes it back in ascending order.
    // removeUselessSerials relies on this order to stop at the first serial above rangeStart, and
    // mergeSeqRanges receives the serials in order.
    List sortingList = Arrays.asList(serialNums.toArray());
    Collections.sort(sortingList);
    serialNums.clear();
    serialNums.addAll(sortingList);
    return result;
  }


  /**
   * Removes the first tracked task with this id. Ids that are not tracked, such as history or quit
   * tasks, leave the queue unchanged.
   */
  private void removeTask2(int taskId) {
    for (TaskBuilder2 task : tasks) {
      if (task.getTaskId() != taskId) {
        continue;
      }
      boolean removed = tasks.remove(task);
      Logs.d(logTag, "removeTask() task remove " + removed + ", taskId=" + task.getTaskId());
      break;
    }
  }

  /**
   * Creates the sync timer on first use, or changes its delay afterwards. A call with the delay
   * already in force and a live timer returns without calling resetDelayedTime.
   */
  private void scheduleSync(long delay) {
    if (timer != null && delay == lastDelay) {
      Logs.w(logTag, "the delay time unchanged, does not need to be reset. time=" + delay);
      return;
    }
    // After resetState the room id is empty, so sync callbacks that arrive after leaving create no
    // timer, and polling stops.
    if (TextUtils.isEmpty(chatRoomId)) {
      Logs.w(logTag, "mChatRoomId is empty");
      return;
    }

    if (timer == null) {
      // Each firing runs onTimerFired, which sends the next pull request.
      timer = new TimerTask(delay, true, () -> {
        onTimerFired();
      });
      timer.start();
      Logs.d(logTag, "create TimerBomb, delay=" + delay);
    } else {
      timer.resetDelayedTime(delay);
      Logs.d(logTag, "reset delay, delay=" + delay);
    }
    lastDelay = delay;
  }


  private void scheduleNextSync(MessageReqResp.ResponsePullChatroomMessage.Builder resp) {
    // Picks the next poll delay from the response. A next task with delay 0 gives 500 ms, a
    // nonzero delay such as 3000 is used as given, and a response without a next task falls back
    // to defaultDelay, 10000 ms.
    long delay = defaultDelay;
    if (resp.hasNextTask()) {
      Common.NextTask nextTask = resp.getNextTask();
      delay = nextTask.getDelay() == 0 ? 500 : nextTask.getDelay();
      Logs.d(logTag, "has next task");
    }
    Logs.i(logTag, "syncMsg() doNextTask delay=" + delay);
    scheduleSync(delay);
  }


  /**
   * 成功回调回调
   */
  private void notifySuccess(CommCallback callback) {
    // Delivers onSuccess on the main scheduler rather than on the thread that finished the task; a
    // null callback is ignored.
    if (callback == null) {
      return;
    }
    Publishable.create(new Publisher<Boolean>() {
      @Override
      public Boolean publish() {
        callback.onSuccess();
        return null;
      }
    }).publishOn(IM5Schedulers.main()).exePublisher();
  }


  /**
   * 失败回调
   *
   * @param errType    错误类型
   * @param errCode    错误码
   * @param errMessage 错误信息
   */
  private void notifyFail(CommCallback callback, int errType, int errCode, String errMessage) {
    // Like notifySuccess, the failure is delivered on the main scheduler, and a null callback is
    // ignored.
    if (callback == null) {
      return;
    }

    Publishable.create(new Publisher<Boolean>() {
      @Override
      public Boolean publish() {
        callback.onFail(errType, errCode, errMessage);
        return null;
      }
    }).publishOn(IM5Schedulers.main()).exePublisher();
  }


  /**
   * 记录己方发的消息id
   */
  private void recordLocalMsg(IMessage message) {
    // Only IM5Message instances supply a local id here. Once the queue reaches 500 ids the oldest
    // is polled: after the 500th add it holds 499, and the earliest sent message is no longer
    // filtered.
    if (message != null && message instanceof IM5Message) {
      localMsgIds.add(((IM5Message) message).getLocalMsgId());
      if (localMsgIds.size() >= localMsgCapacity) {
        localMsgIds.poll();
        Logs.w(logTag, "More than most capacity, poll");
      }
    }
  }


  /**
   * 处理拉历史消息的结果
   */
  private void dispatchHistoryResult(List<IMessage> imMessageList, int errType, int rCode, String errMessage,
                                     boolean isEnd, ChatRoomCallback listener) {
    // rCode 0 and 1 both count as success and deliver the list with isEnd; any other code goes to
    // onError. Both branches run on the main scheduler and skip a null listener.
    Publishable.create(new Publisher<Boolean>() {
      @Override
      public Boolean publish() {
        if (rCode == 0 || rCode == 1) {
          if (listener != null) {
            listener.onEvent(imMessageList, isEnd);
          }
        } else {
          if (listener != null) {
            listener.onError(errType, rCode, errMessage);
          }
        }
        return null;
      }
    }).publishOn(IM5Schedulers.main()).exePublisher();
  }


  /**
   * 构建退出聊天室任务
   */
  private TaskBuilder2 buildQuitTask(String chatRoomId) {
    // Builds a short-link quit request (op 138). It is not added to tasks, so cancelAllTasks never
    // cancels it.
    TaskBuilder2 taskBuilder = new TaskBuilder2(ConversationReqResp.RequestQuitChatroom.newBuilder(),
        ConversationReqResp.ResponseQuitChatroom.newBuilder());
    taskBuilder.withOp(138).withCgiUri(ServerPaths.quitChatRoomPath)
        .withChannelType(IM5ChanneType.SHORT_LINK).withTimeout(60000)
        .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.quitChatRoomPath);
    ((ConversationReqResp.RequestQuitChatroom.Builder) taskBuilder.getRequestBuilder()).setHead(Header.getHead())
        .setRoomId(chatRoomId);
    return taskBuilder;
  }


  /**
   * 处理组合消息列表
   *
   * @param packedMsgsList 组合消息列表
   * @param pushInDirect   是否是间接推送的消息
   * @return 返回新的消息列表
   */
  private List<IMessage> handlePackedMsgs(List<PackedMsgs> packedMsgsList, boolean pushInDirect) {
    // A null input from prepareMsgs comes back as null, and notifyNewMsgs then posts nothing.
    if (packedMsgsList == null) {
      return null;
    }
    Logs.d(logTag, "handleMsg() msgList.size()=" + packedMsgsList.size());

    List<IMessage> imEditMsgList = new ArrayList<>();
    List<IMessage> imMessageList = new ArrayList<>();

    for (PackedMsgs packedMsg : packedMsgsList) {
      List<Message.Msg> msgs = packedMsg.getMsgsList();

      for (Message.Msg msg : msgs) {
        // Type 5004 marks an edit notice: the edited message travels in attachMsg and is built
        // with its own msgSeq rather than the package serial. Notices without an attachment are
        // dropped.
        if (msg.getType() == 5004) {
          if (msg.hasAttachMsg()) {
            imEditMsgList.add(IM5MsgUtils.buildIMessage(msg.getAttachMsg(), msg.getMsgSeq()));
          }
        } else {
          // A message passes when it has no local id or one not in localMsgIds. It is built with
          // its package's serial number; a matching message is logged and skipped.
          if (msg == null || TextUtils.isEmpty(msg.getLocalMsgId()) || !localMsgIds.contains(msg.getLocalMsgId())) {
            // 这里为了避免收到自己发送的消息，所以做了过滤
            IMessage message = IM5MsgUtils.buildIMessage(msg, packedMsg.getSerialNumber());
            imMessageList.add(message);
            continue;
          }
          Logs.w(logTag, "remove msg.content=" + new Gson().toJson(msg.getContent()));
        }
      }
    }
    Logs.i(logTag, "handleMsg() edit messages size=" + imEditMsgList.size());
    // Edit notices are posted only on direct paths. On the first sync and on history pages they
    // are collected and then discarded.
    if (!pushInDirect) {
      Logs.i(logTag, "handleMsg() notifyEditMsg");
      notifyEditMsgs(imEditMsgList);
    }
    Logs.i(logTag, "handleMsg() messages size=" + imMessageList.size());
    return imMessageList;
  }


  /**
   * 通知编辑的消息
   */
  private void notifyEditMsgs(List<IMessage> messages) {
    // A null or empty list posts nothing; otherwise a single EVENT_EDIT_MSG carries the whole
    // list, posted from the main scheduler.
    if (messages == null || messages.size() == 0) {
      return;
    }
    Publishable.create(new Publisher<Boolean>() {
      @Override
      public Boolean publish() {
        Event event = new Event(EventType.EVENT_EDIT_MSG, messages);
        EventBus2.getInstance().post2(event);
        return true;
      }
    }).publishOn(IM5Schedulers.main()).exePublisher();
  }


  /**
   * 构建同步任务
   *
   * @return 任务
   */
  private TaskBuilder2 buildSyncMsgTask2() {
    // Merges the sorted serialNums into ranges through MsgCommonService. The ranges are logged
    // every time but only sent once rangeStart is set.
    List seqRanges = IM5ServiceProvider.getService(MsgCommonService.class)
        .mergeSeqRanges(serialNums);
    Logs.i(logTag, "buildSyncMsgTask() chatRoomId=" + chatRoomId + ", startNum=" + rangeStart + ", historyCount="
        + historyCount + ", range=" + new Gson().toJson(seqRanges));
    TaskBuilder2 taskBuilder = new TaskBuilder2(MessageReqResp.RequestPullChatroomMessage.newBuilder(),
        MessageReqResp.ResponsePullChatroomMessage.newBuilder());
    taskBuilder.withOp(72).withCgiUri(ServerPaths.chatRoomMessagesPath)
        .withChannelType(IM5ChanneType.SHORT_LINK).withTimeout(60000)
        .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.chatRoomMessagesPath);
    // First sync after a join: there is no serial state yet, so the request carries historyCount.
    // Later syncs send rangeStart plus the received ranges instead.
    if (rangeStart < 0) {
      ((MessageReqResp.RequestPullChatroomMessage.Builder) taskBuilder.getRequestBuilder()).setHead(Header.getHead())
          .setRoomId(chatRoomId).setHistoryCount(historyCount);
    } else {
      ((MessageReqResp.RequestPullChatroomMessage.Builder) taskBuilder.getRequestBuilder()).setHead(Header.getHead())
          .setRoomId(chatRoomId).setRangeStart(rangeStart).addAllRanges(seqRanges);
    }
    // Tracked so resetState can cancel a sync in flight; the end callback removes it by task id.
    tasks.add(taskBuilder);
    return taskBuilder;
  }


  /**
   * 进一步过滤已收到并有处理过的数据
   *
   * @param packedMsgsList 组合消息列表
   * @param pushInDirect   是否是间接通知
   * @return 过滤后的组合消息列表
   */
  private List<PackedMsgs> prepareMsgs(List<PackedMsgs> packedMsgsList, boolean pushInDirect) {
    // Null input stays null. Pruning runs before filtering because rangeStart may just have been
    // raised to the server's value. Serials at or below it then leave serialNums before new
    // serials are counted against serialCapacity.
    List<PackedMsgs> msgs = null;
    if (packedMsgsList != null) {
      removeUselessSerials(); // 更新last消息号前的无用数据

      // 过滤已经有过处理的序列号，并更新开始的序列号
      msgs = filterPackedMsgs(packedMsgsList, pushInDirect);
    }
    return msgs;
  }


  /**
   * 更新并广播新的消息批次
   *
   * @param newMsgs 需要广播的消息批次
   */
  private void notifyNewMsgs(List<IMessage> newMsgs) {
    // Null means nothing was parsed and posts nothing, but an empty list is still posted as
    // EVENT_HAS_NEW_MSG from the main scheduler.
    if (newMsgs == null) {
      return;
    }
    Publishable.create(new Publisher<Boolean>() {
      @Override
      public Boolean publish() {
        Event event = new Event(EventType.EVENT_HAS_NEW_MSG, newMsgs);
        EventBus2.getInstance().post2(event);
        return true;
      }
    }).publishOn(IM5Schedulers.main()).exePublisher();
  }


  /**
   * 解析组合消息列表
   *
   * @param packedMsgs   组合消息列表
   * @param pushInDirect 是否是间接推送的消息
   * @return 消息列表
   */
  private List<IMessage> parseMessages(List<PackedMsgs> packedMsgs, boolean pushInDirect) {
    // Shared by pushes, syncs and both history requests. prepareMsgs prunes and filters by serial,
    // then handlePackedMsgs builds the messages, so any of these paths can move rangeStart and
    // serialNums.
    List<IMessage> messages = null;

    if (packedMsgs != null) {
      // 处理消息
      messages = handlePackedMsgs(prepareMsgs(packedMsgs, pushInDirect), pushInDirect);
    }
    return messages;
  }


  /**
   * 取消当前正在执行的所有任务
   */
  private void cancelAllTasks() {
    // Cancels each tracked task through TaskSenderUtils, then empties the queue. Iterating a
    // ConcurrentLinkedQueue while end callbacks remove entries does not throw.
    for (TaskBuilder2 task : tasks) {
      TaskSenderUtils.cancelTask(task);
      Logs.d(logTag, "cancelAllTask() taskId=" + task.getTaskId());
    }
    tasks.clear();
  }


  /**
   * 取消定时器
   */
  private void cancelTimer() {
    // Nulling the timer makes the next scheduleSync build a fresh one instead of resetting the
    // cancelled instance.
    if (timer != null) {
      timer.cancel();
      timer = null;
      Logs.i(logTag, "cancel timer");
    }
  }


  /**
   * 定时器触发回调
   */
  private void onTimerFired() {
    // Each tick sends one pull request, and that request's response sets the next delay through
    // scheduleSync.
    syncChatRoomMsg2();
  }


  /**
   * 更新删除last消息号前的无用数据
   */
  private void removeUselessSerials() {
    // The loop iterates over a snapshot of the copy-on-write list, so removing inside it is
    // allowed, and the ascending order lets it stop at the first serial above rangeStart. Example:
    // with [98, 100, 105] and rangeStart 100, 98 and 100 are removed and 105 stays.
    for (Long serialNum : serialNums) {
      if (serialNum > rangeStart) {
        break;
      }
      serialNums.remove(serialNum);
      Logs.d(logTag, "removeUselessNum() remove " + serialNum + ", mStartNum=" + rangeStart);
    }
  }


  /**
   * 重置一些属性状态
   */
  private void resetState() {
    // Returns to the no-room state. Serial tracking, room id, rangeStart, historyCount, lastDelay,
    // timer, local ids and tracked tasks are all cleared, so the next join starts with a
    // history-count sync.
    serialNums.clear();
    chatRoomId = "";
    rangeStart = -1L;
    historyCount = -1;
    lastDelay = -1;

    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    localMsgIds.clear();
    cancelAllTasks();
  }


  /**
   * 同步聊天室消息
   */
  private void syncChatRoomMsg2() {
    // Sends one pull request built from the current serial state. Every outcome ends in a call to
    // scheduleSync. NTP time and elapsed-realtime duration are captured for SdkReport.
    Logs.d(logTag, "SyncChatRoomMsg()");
    final long startNtp = SdkReport.nowNtp();
    final long startElapsed = SystemClock.elapsedRealtime();
    TaskSenderUtils.sendTask(buildSyncMsgTask2(), new OnTaskEnd() {
      @Override
      public int buf2resp(MessageLite.Builder respBuilder) {
        // Maps the raw response to its rcode for the task layer, or -1 when there is no builder or
        // result.
        if (respBuilder == null) {
          return -1;
        }
        Result result = ((ResponsePullChatroomMessage.Builder) respBuilder).build().getRet();
        if (result != null) {
          return result.getRcode();
        }
        return -1;
      }

      @Override
      public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper wrapper) {
        Logs.i(logTag, "syncChatRoomMsg() end errType = " + errType + " errCode=" + errCode);
        final long endNtp = SdkReport.nowNtp();
        final long duration = SystemClock.elapsedRealtime() - startElapsed;
        // The finished task leaves tasks before any early return.
        removeTask2(taskId);
        // On a transport error or empty response, the sync retries after defaultDelay and reports
        // a failed sync with zero messages.
        if (errCode != 0 || wrapper == null || wrapper.getResp() == null) {
          Logs.i(logTag, "syncChatRoomMsg() response is null");
          scheduleSync(defaultDelay);
          // When wrapper is null, the channel type falls back to the short link used by sync tasks.
          SdkReport.reportMessageSync(IM5ConversationType.CHATROOM,
              wrapper == null ? IM5ChanneType.SHORT_LINK.getValue() : wrapper.getChannelType(), startNtp, duration, 0,
              false, 0, errType, errCode);
          return;
        }

        ResponsePullChatroomMessage.Builder resp = (ResponsePullChatroomMessage.Builder) wrapper.getResp();
        Result result = resp.build().getRet();
        if (result == null) {
          scheduleSync(defaultDelay);
          SdkReport.reportMessageSync(IM5ConversationType.CHATROOM, wrapper.getChannelType(), startNtp, duration, 0,
              false, 0, errType, errCode);
          return;
        }

        Logs.i(logTag, "syncChatRoomMsg() rCode=" + result.getRcode());
        SdkReport.reportMessageSync(IM5ConversationType.CHATROOM, wrapper.getChannelType(), startNtp, duration,
            resp.getPackedMsgsCount(), true, result.getRcode(), errType, errCode);
        switch (result.getRcode()) {
          case 0:
            // pushInDirect is worked out before rangeStart changes, so the first sync after a join
            // is treated as indirect. Example: local -1 and server 120 give pushInDirect true and
            // rangeStart 120, so old packages in the history batch are kept and edit notices are
            // not posted.
            boolean pushInDirect = rangeStart >= 0 ? false : true; // rangeStart < 0 说明进入聊天室后尚未发过任何一次有效请求
            Logs.d(logTag, "syncChatRoomMsg() server rangeStart=" + resp.getRangeStart() + " local rangeStart=" + rangeStart);
            // max keeps rangeStart from moving back when the server reports a smaller start than
            // local eviction has already reached.
            rangeStart = Math.max(rangeStart, resp.getRangeStart());
            List<IMessage> messages = parseMessages(resp.getPackedMsgsList(), pushInDirect);
            SdkReport.reportMessageReceive(messages, wrapper.getChannelType(), endNtp);
            notifyNewMsgs(messages);
            scheduleNextSync(resp);
            break;
          // rcode 1 skips parsing and only schedules the next sync with the server's delay.
          case 1:
            scheduleNextSync(resp);
            break;
          // Any other rcode retries at the default interval.
          default:
            scheduleSync(defaultDelay);
            break;
        }
      }
    });
  }

  @Override
  public void destroy() {
    // Clears all room state, including the timer and tracked tasks, before the base class
    // teardown.
    resetState();
    super.destroy();
  }

  @Override
  public void queryMessage(long msgId, MessageCallback callback) {
    // Reports error type 3, code -9996 to the callback and does nothing else; a null callback
    // makes the call a no-op.
    if (callback != null) {
      callback.onError(null, 3, -9996, "chat room not support resendMessage");
    }
  }

  @Override
  public void setMessageExtra(IM5ConversationType conversationType, long clientMsgId, String extra) {

  }

  @Override
  public void loadHistory2(IM5ConversationType conversationType, String targetId, long nextMessage,
                           int count, IM5Observer<List<IMessage>> observer) {
    // Same unsupported pattern as queryMessage: type 3, code -9996 to the observer, if one is
    // given.
    if (observer != null) {
      observer.onError(3, -9996, "chat room not support get remote history");
    }
  }

  @Override
  public void loadHistoryWithFlag(IM5ConversationType conversationType, String targetId, long nextMessage, int count,
                                  boolean filterLeft, IM5Observer<List<IMessage>> observer) {
    if (observer != null) {
      observer.onError(3, -9996, "chat room not support get local history");
    }
  }

  @Override
  public void pullMessages(long msgId, String cid, String time, boolean isMid, IM5Observer<IMessage> observer) {
    if (observer != null) {
      observer.onError(3, -9996, "chat room not support recallMessage");
    }

  }

  @Override
  public void deleteMessagesBefore(IM5ConversationType conversationType, String targetId, long message,
                                         boolean clearOffset, MsgDeletedCallback callback) {
    // Reports that no local deletion took place.
    if (callback != null) {
      callback.onLocalResult(false);
    }

  }

  @Override
  public void sendMessageContent(IM5MsgContent msgContent, String args, String expand,
                                 IM5ConversationType conversationType, long serSeq, IM5Observer<IMessage> observer) {
    if (observer != null) {
      observer.onError(3, -9996, "chat room not support insert local message");
    }
  }

  @Override
  public void queryMessages(IM5ConversationType conversationType, String targetId, IM5Observer<IMessage> observer) {
    if (observer != null) {
      observer.onError(3, -9996, "chat room not support get last read message");
    }
  }

  @Override
  public void sendInputStatus2(IM5ConversationType conversationType, String targetId, InputStatus inputStatus,
                               CommCallback callback) {
    // Input status is not sent for rooms; the callback gets type 3, code -9996.
    if (callback != null) {
      callback.onFail(3, -9996, "chat room not support send input status");
    }
  }

  @Override
  public void loadHistoryFromMsgId(IM5ConversationType conversationType, String targetId, String nextMessageId,
                                   int beforeCount, int afterCount, IM5Observer<List<IMessage>> observer) {
    if (observer != null) {
      observer.onError(3, -9996, "chat room not support get range history");
    }
  }

  @Override
  protected void onEditResult(Common.Result result, Message.SendMsgResult sendData, Message.Msg editMessage,
                              IM5Message dbMessage, IM5Observer<IMessage> observer) {
    // After the base handling, the edited message is rebuilt from editMessage with its msgSeq and
    // dispatched with error type 0 and the server rcode. result is dereferenced here, so it must
    // not be null.
    super.onEditResult(result, sendData, editMessage, dbMessage, observer);
    dispatchResult(observer, IM5MsgUtils.buildIMessage(editMessage, editMessage.getMsgSeq()),
        0, result.getRcode(), "");
  }

  @Override
  public void sendMessage2(IM5ConversationType conversationType, String targetId,
                           String serverMessageId, IM5MsgContent msgContent, String expand, String sendTime,
                           IM5Observer<IMessage> observer) {
    // Edits an existing room message; a server id that converts to 0 is rejected with -9002.
    if (IM5MsgUtils.stringToLong(serverMessageId) == 0) {
      if (observer != null) {
        observer.onError(3, -9002, "message not exist, msgId=" + serverMessageId);
      }
      Logs.e(logTag, "editMsgContent() message not exist");
      return;
    }

    // A fresh local message is prepared, given the server id and marked SUCCESS, then handed with
    // the new content to editMsgContent2.
    IM5Message message = IM5Message.obtain(targetId, conversationType, msgContent);
    IM5ServiceProvider.getService(MsgCommonService.class).prepareMessage(message);
    message.setSerMsgId(serverMessageId);
    message.setStatus(MessageStatus.SUCCESS);
    editMsgContent2(message, msgContent, expand, sendTime, observer);
  }

  @Override
  public void resendMessage2(IMessage message, int status, MessageCallback callback) {
    // Preparing, sending and recording run on the db scheduler. The local id is recorded so the
    // server's copy of this message is skipped in handlePackedMsgs. onAttached and
    // EVENT_SEND_MSG_ATTACH then follow on the main scheduler.
    Publishable.create(new Publisher<IMessage>() {
      @Override
      public IMessage publish() {
        IM5ServiceProvider.getService(MsgCommonService.class).prepareMessage(message);
        IM5ServiceProvider.getService(MsgCommonService.class).sendMessage(message, callback);
        recordLocalMsg(message);
        IM5MsgUtils.showLog(logTag, "sendMessage()", message);
        return message;
      }
    }).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main()).publish(new Consumer<IMessage>()
    {
      @Override
      public void consume(IMessage message) {
        if (callback != null) {
          callback.onAttached(message);
        }
        Event event = new Event(EventType.EVENT_SEND_MSG_ATTACH, message);
        EventBus2.getInstance().post2(event);

      }
    });
  }

  @Override
  public void uploadMedia(IMessage message, MediaMessageCallback callback) {
    // Same flow as resendMessage2, but on the io scheduler and through
    // MsgCommonService.uploadMedia.
    Publishable.create(new Publisher<IMessage>() {
      @Override
      public IMessage publish() {
        IM5ServiceProvider.getService(MsgCommonService.class).prepareMessage(message);
        IM5ServiceProvider.getService(MsgCommonService.class).uploadMedia(message, callback);
        recordLocalMsg(message);
        IM5MsgUtils.showLog(logTag, "sendMediaMessage()", message);
        return message;
      }
    }).publishOn(IM5Schedulers.io()).consumeOn(IM5Schedulers.main()).publish(new Consumer<IMessage>()
    {
      @Override
      public void consume(IMessage message) {
        if (callback != null) {
          callback.onAttached(message);
        }
        Event event = new Event(EventType.EVENT_SEND_MSG_ATTACH, message);
        EventBus2.getInstance().post2(event);
      }
    });
  }

  @Override
  public void sendMessageObject(IMessage message, MessageCallback callback) {
    // Delegates to resendMessage2 with status 0.
    resendMessage2(message, 0, callback);
  }

  @Override
  public void updateMessage(String cid, IMessage message, long deletedMaxMsgId, IM5Observer<IMessage> observer) {
    // Unsupported in rooms: type 3, code -9996 to the observer.
    if (observer != null) {
      observer.onError(3, -9996, "chat room not support insertIncomingMessage");
    }
  }

  @Override
  public void updateMessageStatus(String cid, MessageStatus status, IMessage message,
                                  long deletedMaxMsgId, IM5Observer<IMessage> observer) {
    if (observer != null) {
      observer.onError(3, -9996, "chat room not support insertOutgoingMessage");
    }
  }

  @Override
  public void recallMessages(IM5ConversationType conversationType, String targetId, List<? extends
      IMessage> messages, CommCallback callback) {
    if (callback != null) {
      callback.onFail(3, -9996, "chat room not support send read receipt");
    }
  }

  @Override
  public void deleteMessagesByIds(IM5ConversationType conversationType, String targetId, long[] messageIds,
                                        boolean clearOffset, MsgDeletedCallback callback) {
    if (callback != null) {
      callback.onLocalResult(false);
    }
  }

  @Override
  public void getMessageById(IM5ConversationType conversationType, long messageId, IM5Observer<IMessage> observer) {
    // Unsupported in rooms: type 3, code -9996 to the observer.
    if (observer != null) {
      observer.onError(3, -9996, "chatRoom not support!");
    }
  }

  /**
   * 发送进入聊天室的请求
   *
   * @param chatRoomId   聊天室id
   * @param historyCount 进入聊天室需要获取的历史消息数目
   * @param callback     接口回调
   */
  public void joinChatRoom2(String chatRoomId, int historyCount, CommCallback callback) {
    Logs.d(logTag, "joinChatRoom() chatRoomId=" + chatRoomId + ", historyCount=" + historyCount);
    // State is reset before the new room id is stored, so the previous room's timer and tracked
    // tasks are cancelled first.
    resetState();
    this.chatRoomId = chatRoomId;
    this.historyCount = historyCount;
    TaskSenderUtils.sendTask(buildJoinTask(chatRoomId), new OnTaskEnd() {
      @Override
      public int buf2resp(MessageLite.Builder respBuilder) {
        if (respBuilder == null) {
          return -1;
        }
        Result result = ((ConversationReqResp.ResponseJoinChatroom.Builder) respBuilder).build().getRet();
        if (result != null) {
          return result.getRcode();
        }
        return -1;
      }

      @Override
      public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper wrapperTask) {
        Logs.i(logTag, "joinChatRoom() end errType = " + errType + " errCode=" + errCode);
        // Removed before any branch, so a finished join never stays in tasks.
        removeTask2(taskId);
        if (errCode != 0 || wrapperTask == null || wrapperTask.getResp() == null) {
          Logs.i(logTag, "joinChatRoom() response is null");
          notifyFail(callback, errType, errCode, errMsg);
          return;
        }

        ConversationReqResp.ResponseJoinChatroom.Builder respBuilder =
            (ConversationReqResp.ResponseJoinChatroom.Builder) wrapperTask.getResp();
        Result result = respBuilder.build().getRet();
        if (result == null) {
          notifyFail(callback, errType, errCode, "result is null");
          return;
        }

        Logs.i(logTag, "joinChatRoom() rCode=" + result.getRcode());
        if (result.getRcode() != 0) {
          // Server rejections use error type 4 with the server rcode and message.
          notifyFail(callback, 4, result.getRcode(), result.getErrMsg().getMsg());
        } else {
          notifySuccess(callback);
          // Polling starts only after a successful join. The first sync sees rangeStart -1 and
          // asks for historyCount messages.
          syncChatRoomMsg2();
        }
      }
    });
  }

  /**
   * 发送退出聊天室的请求
   *
   * @param chatRoomId 所要退出的聊天室id
   * @param callback   接口回调
   */
  public void quitChatRoom2(String chatRoomId, CommCallback callback) {
    Logs.d(logTag, "quitChatRoom() chatRoomId=" + chatRoomId);
    // The quit request goes out without resetting state, so polling continues until its response
    // arrives.
    TaskSenderUtils.sendTask(buildQuitTask(chatRoomId), new OnTaskEnd() {
      @Override
      public int buf2resp(MessageLite.Builder respBuilder) {
        if (respBuilder == null) {
          return -1;
        }

        Result result = ((ConversationReqResp.ResponseQuitChatroom.Builder) respBuilder).build().getRet();
        if (result != null) {
          return result.getRcode();
        }
        return -1;
      }

      @Override
      public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper wrapperTask) {
        Logs.i(logTag, "quitChatRoom() end errType = " + errType + " errCode=" + errCode);
        // On transport failure the method returns before destroy, so room state and the sync timer
        // stay active.
        if (errCode != 0 || wrapperTask == null || wrapperTask.getResp() == null) {
          Logs.i(logTag, "quitChatRoom() response is null");
          notifyFail(callback, errType, errCode, errMsg);
          return;
        }

        ConversationReqResp.ResponseQuitChatroom.Builder respBuilder =
            (ConversationReqResp.ResponseQuitChatroom.Builder) wrapperTask.getResp();
        Result result = respBuilder.build().getRet();
        if (result == null) {
          notifyFail(callback, errType, errCode, "result is null");
          return;
        }

        Logs.i(logTag, "quitChatRoom() rCode=" + result.getRcode());
        if (result.getRcode() != 0) {
          notifyFail(callback, 4, result.getRcode(), result.getErrMsg().getMsg());
        } else {
          notifySuccess(callback);
        }
        // Any response that has a result, whether accepted or rejected, tears down the local room
        // state.
        ChatRoomService.this.destroy();
      }
    });
  }

  /**
   * 通过会话服务进入聊天室
   *
   * @param chatRoomId   聊天室id
   * @param historyCount 进入聊天室需要获取的历史消息数目
   * @param callback     接口回调
   */
  public void enterChatRoom(String chatRoomId, int historyCount, CommCallback callback) {
    Logs.d(logTag, "enterChatRoom() chatRoomId=" + chatRoomId + ", historyCount=" + historyCount);
    // Same state setup as joinChatRoom2, but the join goes through IM5ConversationService instead
    // of a request built here.
    resetState();
    this.chatRoomId = chatRoomId;
    this.historyCount = historyCount;
    IM5ServiceProvider.getService(IM5ConversationService.class).enterConversation(IM5ConversationType.CHATROOM,
        chatRoomId, false, new CommCallback() {
          @Override
          public void onFail(int errType, int errCode, String errMsg) {
            notifyFail(callback, errType, errCode, errMsg);
          }

          @Override
          public void onSuccess() {
            notifySuccess(callback);
            syncChatRoomMsg2();
          }
        });
  }

  /**
   * 通过会话服务退出聊天室
   *
   * @param chatRoomId 所要退出的聊天室id
   * @param callback   接口回调
   */
  public void outChatRoom(String chatRoomId, CommCallback callback) {
    Logs.d(logTag, "outChatRoom() chatRoomId=" + chatRoomId);
    // Local state is destroyed before the exit request, so polling stops even if the exit fails.
    destroy();
    IM5ServiceProvider.getService(IM5ConversationService.class).exitConversation(IM5ConversationType.CHATROOM,
        chatRoomId, false, new CommCallback() {
          @Override
          public void onFail(int errType, int errCode, String errMsg) {
            notifyFail(callback, errType, errCode, errMsg);
          }

          @Override
          public void onSuccess() {
            notifySuccess(callback);
          }
        });
  }

  /**
   * 发送拉取聊天室历史消息的请求
   *
   * @param chatRoomId 聊天室id
   * @param startMsg   拉取消息的起始消息
   * @param count      拉取数目
   * @param listener   回调接口
   */
  public void getChatRoomHistory2(String chatRoomId, IMessage startMsg, int count, ChatRoomCallback listener) {
    final long packageNum;
    // Without a start message the sequence sent is Long.MAX_VALUE. Otherwise the start message
    // must be an IM5Message, and its package number is sent.
    if (startMsg == null) {
      packageNum = Long.MAX_VALUE;
    } else {
      packageNum = ((IM5Message)startMsg).getPackageNum();
    }

    Logs.w(logTag, "getChatRoomHistory() chatRoomId=" + chatRoomId + ", count=" + count + ", packNum=" + packageNum);
    TaskSenderUtils.sendTask(buildHistoryTask(chatRoomId, packageNum, count), new OnTaskEnd() {
      @Override
      public int buf2resp(MessageLite.Builder respBuilder) {
        if (respBuilder == null) {
          return -1;
        }

        Result result =((MessageReqResp.ResponseChatRoomHistoryMsg.Builder)respBuilder).build().getRet();
        if (result != null) {
          return result.getRcode();
        }
        return -1;
      }

      @Override
      public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper wrapperTask) {
        MessageReqResp.ResponseChatRoomHistoryMsg.Builder respBuilder = wrapperTask == null ? null
            : (MessageReqResp.ResponseChatRoomHistoryMsg.Builder) wrapperTask.getResp();
        // A missing wrapper or response is reported as type 3, code -9997 with isEnd false.
        if (respBuilder == null) {
          Logs.i(logTag, "getChatRoomHistory() errType=" + errType + ", errCode=" + errCode);
          dispatchHistoryResult(null, 3, -9997, "not result", false, listener);
          return;
        }

        int rCode = respBuilder.getRet() == null ? -9997 : respBuilder.getRet().getRcode();
        Logs.i(logTag, "getChatRoomHistory() errType=" + errType + ", errCode=" + errCode + ", rCode=" + rCode);
        // Parsed as indirect, so old packages are kept and edits are not posted; serials above
        // rangeStart are still recorded in serialNums. Parsing happens for every rCode, but
        // messages are delivered only for 0 or 1.
        List<IMessage> messages = parseMessages(respBuilder.getPackedMsgsList(), true);
        if (rCode == 0 || rCode == 1) {
          dispatchHistoryResult(messages, errType, rCode, "", respBuilder.getIsEnd(), listener);
        } else {
          dispatchHistoryResult(null, errType, rCode, errMsg, true, listener);
        }
      }
    });
  }


  /**
   * 拉取聊天室指定消息前后定条数消息请求
   *
   * @param chatRoomId        聊天室id
   * @param svrMsgId          指定消息id
   * @param originMsgBeforeCount 指定消息之前拉取数目
   * @param afterCount        指定消息之后拉取数目
   * @param listener          回调接口
   */
  public void getChatRoomRangeHistory2(String chatRoomId, String svrMsgId, int originMsgBeforeCount, int afterCount, ChatRoomCallback listener) {
    // These checks report -9998 directly on the caller's thread; network results arrive through
    // dispatchHistoryResult on the main scheduler.
    if (TextUtils.isEmpty(chatRoomId)) {
      if (listener != null) {
        listener.onError(3, -9998, "request param chatRoomId is null!");
      }
      return;
    }

    if (TextUtils.isEmpty(svrMsgId)) {
      if (listener != null) {
        listener.onError(3, -9998, "request param svrMsgId is null!");
      }
      return;
    }

    // A server id that converts to 0 is treated as invalid.
    final long msgId = IM5MsgUtils.stringToLong(svrMsgId);
    if (msgId == 0) {
      if (listener != null) {
        listener.onError(3, -9998, "request param svrMsgId is 0!");
      }
      return;
    }

    final long startNtp = SdkReport.nowNtp();
    final long startElapsed = SystemClock.elapsedRealtime();
    Logs.d(logTag, "getChatRoomRangeHistory() chatRoomId=" + chatRoomId + ", svrMsgId=" + msgId
        + ", beforeCount=" + originMsgBeforeCount + ", afterCount=", afterCount);
    TaskSenderUtils.sendTask((buildRangeHistoryTask(chatRoomId, msgId, originMsgBeforeCount, afterCount)), new OnTaskEnd() {
      @Override
      public int buf2resp(MessageLite.Builder respBuilder) {
        if (respBuilder == null) {
          return -1;
        }

        Result result = ((ResponseChatRoomRangeHistoryMsg.Builder) respBuilder).build().getRet();
        if (result != null) {
          return result.getRcode();
        }
        return -1;
      }

      @Override
      public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper wrapperTask) {
        // result stays 0 and is only passed to the report in the missing-response branch.
        int result = 0;
        final long duration = SystemClock.elapsedRealtime() - startElapsed;
        ResponseChatRoomRangeHistoryMsg.Builder respBuilder = wrapperTask == null ? null
            : (ResponseChatRoomRangeHistoryMsg.Builder) wrapperTask.getResp();
        if (respBuilder == null) {
          Logs.i(logTag, "getChatRoomRangeHistory() errType=" + errType + ", errCode=" + errCode);
          dispatchHistoryResult(null, 3, -9997, "not result", false, listener);
          SdkReport.reportGetHistory(IM5ConversationType.CHATROOM,
              wrapperTask == null ? IM5ChanneType.SHORT_LINK.getValue() : wrapperTask.getChannelType(),
              chatRoomId, startNtp, duration, 0, false, result, errType, errCode);
          return;
        }

        int rCode = respBuilder.getRet() == null ? -9997 : respBuilder.getRet().getRcode();
        Logs.i(logTag, "getChatRoomRangeHistory() errType=" + errType + ", errCode=" + errCode + ", rCode=" + rCode);
        List<IMessage> messages = parseMessages(respBuilder.getPackedMsgsList(), true);
        if (rCode == 0 || rCode == 1) {
          // Range results report isEnd false on success, whatever the response contains.
          dispatchHistoryResult(messages, errType, rCode, "", false, listener);
        } else {
          dispatchHistoryResult(null, errType, rCode, errMsg, true, listener);
        }
        SdkReport.reportGetHistory(IM5ConversationType.CHATROOM, wrapperTask.getChannelType(), chatRoomId, startNtp, duration,
            respBuilder.getPackedMsgsCount(), true, rCode, errType, errCode);

      }
    });
  }


  /**
   * 处理长链推送聊天室消息
   *
   * @param payload 服务器下发二进制数据
   */
  public void handlePushMsg2(byte[] payload) {
    // Null or empty payloads are ignored.
    if (payload == null || payload.length <= 0) {
      Logs.w(logTag, "receive message is empty");
      return;
    }
    try {
      long ntp = SdkReport.nowNtp();
      PushChatroomMsgsNotify pushMsg = PushChatroomMsgsNotify.parseFrom(payload);
      // A push without a room id is accepted; one that names a different room than chatRoomId is
      // dropped.
      if (pushMsg == null || (pushMsg.hasRoomId() && !pushMsg.getRoomId().equals(this.chatRoomId))) {
        Logs.w(logTag, "pushChatroomMsgs is empty or not the same chat room");
        return;
      }
      // Parsed as direct: serials at or below rangeStart are dropped and edit notices are posted.
      List<IMessage> messages = buildMessages(pushMsg.getPackedMsgsList());
      SdkReport.reportMessageReceive(messages, IM5ChanneType.LONG_LINK.getValue(), ntp);
      notifyNewMsgs(messages);
    } catch (InvalidProtocolBufferException e) {
      Logs.e(logTag, "handlePushMsg() InvalidProtocolBufferException:" + e.getMessage());
      e.printStackTrace();
    }
  }

}
