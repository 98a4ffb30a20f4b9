/*
 * Declares data operations on conversation records keyed by a long id and grouped by int message
 * type: lookup, replace, per-field updates, deletes, read marking and unread counts.
 */
package com.dorvinia.squeak.im.base.database.dao.conversation;

import com.dorvinia.squeak.im.base.database.db.ZYConversation;

import java.util.HashMap;
import java.util.List;

public interface IConversationHandle {
    String getLastestMessagePortrait();

    HashMap<String, Object> getDeleteUpdateValues();

    void updateAllAsReaded();

    void updateConversationsAsReadByMessageType(int... messageType);

    ZYConversation getConversation(long id);

    long replaceConversation(ZYConversation conv);

    void updateMessageType(long id, int messageType);

    void updateSendState(long id, int sendState);

    void updateUnReadCount(long id, int unreadCount);

    void updateIsTopped(long id, boolean isTopped);

    void clearUnReadCount(int messageType);

    void delete(long id);

    /**
     * With an int argument such as delete(3), Java picks this overload; delete(3L) calls
     * delete(long id) instead.
     */
    void delete(int messageType);

    void delete();

    List<ZYConversation> getConversationsList(int messageTypes);

    /**
     * A single int argument resolves to the non-varargs overload above; zero or several ints come
     * here.
     */
    List<ZYConversation> getConversationsList(int... messageTypes);

    int getUnreadCount();

    int getUnreadCountExceptConversation(long conversationId);

    void updateConversationMessageFree(long id, int messageType, boolean isMessageFree);

    boolean isConversationMessageFree(long id);
}
