/*
 * Picks the message service that matches a conversation type and hands it back as a history loader
 * or as a message operations object. Chat rooms and groups get their own services, while every
 * other type, and a null type, fall back to the default private services. Both lookups go through
 * IM5ServiceProvider and cast the result, so the registered service must implement the requested
 * interface.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.sdk.chatroom.ChatRoomService;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.group.GroupHistoryService;
import com.zentezo.im5.sdk.group.IM5GroupMsgService;
import com.zentezo.im5.sdk.service.IM5Service2;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;

public class MessageServiceLocator {

  /**
   * Group history comes from GroupHistoryService, while chat room history and chat room operations
   * both come from the same ChatRoomService. The cast below throws ClassCastException if the
   * service found does not implement MessageHistoryLoader.
   */
  public static MessageHistoryLoader getMsgWrapperService(IM5ConversationType type) {
    BlockTracer2.enter(35856);
    IM5Service2 syncService;
    if (type != null) {
      switch (type) {
        case CHATROOM:
          syncService = IM5ServiceProvider.getService(ChatRoomService.class);
          break;
        case GROUP:
          syncService = IM5ServiceProvider.getService(GroupHistoryService.class);
          break;
        default:
          syncService = IM5ServiceProvider.getService(GetHistoryMsgService.class);
          break;
      }
    } else {
      syncService = IM5ServiceProvider.getService(GetHistoryMsgService.class);
    }
    MessageHistoryLoader msgWrapperService = (MessageHistoryLoader) syncService;
    BlockTracer2.exit(35856);
    return msgWrapperService;
  }

  /**
   * Uses the same type switch as getMsgWrapperService, but groups map to IM5GroupMsgService and
   * the default is MessageService.
   */
  public static MessageOperations getConversationService(IM5ConversationType type) {
    BlockTracer2.enter(35854);
    IM5Service2 syncService;
    if (type != null) {
      switch (type) {
        case CHATROOM:
          syncService = IM5ServiceProvider.getService(ChatRoomService.class);
          break;
        case GROUP:
          syncService = IM5ServiceProvider.getService(IM5GroupMsgService.class);
          break;
        default:
          syncService = IM5ServiceProvider.getService(MessageService.class);
          break;
      }
    } else {
      syncService = IM5ServiceProvider.getService(MessageService.class);
    }
    MessageOperations operations = (MessageOperations) syncService;
    BlockTracer2.exit(35854);
    return operations;
  }
}
