/*
 * Declares the contract between the conversation list view and its presenter. The presenter loads
 * the list, applies top and delete to a conversation by id, and sends the black-list-scene
 * request. The view receives the list or a no-network signal and listens to fragment lifecycle
 * events.
 */
package com.dorvinia.squeak.im.im.component;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;

import java.util.List;

public interface IConversationListComponent {
    interface IView extends ILifecycleListener<FragmentEvent> {
        void setConversationListData(List<ZYConversation> data);

        void noNetwork();
    }

    interface IPresenter {
        void loadConversationListData();

        void top(long conversationId);

        void delete(long conversationId);

        void sendITRequestGetBlackListScene();
    }
}
