/*
 * Keeps one unsent text draft per conversation id in memory, behind a singleton, and tells
 * registered listeners when a draft is saved or actually removed. Listeners receive only the
 * conversation id and read the current text back with getDraft.
 */
package com.dorvinia.squeak.im.im.manager;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天草稿管理类
 */
public class ChatDraftManager {

    private ChatDraftManager() {

    }

    private static class ChatDraftManagerInstance {
        private static final ChatDraftManager INSTANCE = new ChatDraftManager();
    }

    public static ChatDraftManager getInstance() {
        return ChatDraftManagerInstance.INSTANCE;
    }

    /**
     * A null result from get means the conversation has no draft.
     */
    private LongSparseArray<String> drafts = new LongSparseArray<>();

    private List<OnChatDraftChangeListener> chatDraftChangeListeners = new ArrayList<>();

    public void save(long conversationId, String draft) {
        drafts.put(conversationId, draft);
        // Listeners are notified on every save, even when the text is unchanged.
        for (OnChatDraftChangeListener changeListener : chatDraftChangeListeners) {
            changeListener.onChatDraft(conversationId);
        }
    }

    public void remove(long conversationId) {
        String oldDraft = drafts.get(conversationId);
        // Removing a conversation that has no draft sends no notification, unlike save.
        boolean needNotify = oldDraft != null;
        if (needNotify) {
            drafts.remove(conversationId);
            for (OnChatDraftChangeListener changeListener : chatDraftChangeListeners) {
                changeListener.onChatDraft(conversationId);
            }
        }
    }

    public String getDraft(long conversationId) {
        return drafts.get(conversationId);
    }

    public void addOnChatDraftChangeListener(OnChatDraftChangeListener changeListener) {
        // Duplicates are kept, so a listener added twice is called twice per change and must be
        // removed twice.
        chatDraftChangeListeners.add(changeListener);
    }

    public void removeOnChatDraftChangeListener(OnChatDraftChangeListener changeListener) {
        chatDraftChangeListeners.remove(changeListener);
    }

    public interface OnChatDraftChangeListener {
        void onChatDraft(long conversationId);
    }
}
