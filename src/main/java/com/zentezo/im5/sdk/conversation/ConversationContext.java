/*
 * Process-wide static holder for the conversation currently in context, as a type code, a target
 * id and a flag, and for the current chat room id. Every setter overwrites the previous value.
 */
package com.zentezo.im5.sdk.conversation;

public class ConversationContext {
    private static int contextType;
    private static String contextTargetId;
    private static boolean contextFlag;

    private static long currentChatRoomId;

    public static long getCurrentChatRoomId() {
        return currentChatRoomId;
    }

    public static void setCurrentChatRoomId(long id) {
        currentChatRoomId = id;
    }

    public static void setContext(IM5ConversationType type, String target, boolean flag) {
        // A null type is stored as NONE's code, 0.
        contextType = type == null ? IM5ConversationType.NONE.value : type.value;
        contextTargetId = target;
        contextFlag = flag;
    }

    public static int getContextType() {
        return contextType;
    }

    public static String getContextTargetId() {
        return contextTargetId;
    }

    public static boolean isContextFlag() {
        return contextFlag;
    }

    /**
     * Clears only the three context fields and leaves currentChatRoomId as it is. The target
     * becomes "", not null, which differs from its value before any setContext call.
     */
    public static void reset() {
        contextType = IM5ConversationType.NONE.value;
        contextTargetId = "";
        contextFlag = false;
    }
}
