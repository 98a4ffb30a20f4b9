/*
 * MVP contract for a private chat's message list view. The view holds RongCloud messages, scrolls,
 * shows or hides an add-friend prompt, and reports bar status, item clicks and keyboard changes to
 * listeners; the model, its callback and the presenter add no methods.
 */
package com.dorvinia.squeak.im.im.contract;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.im.im.models.ChatUserModel;
import com.dorvinia.squeak.im.im.view.PrivateChatListViewImpl;
import com.dorvinia.squeak.im.im.view.widgets.ChatMessageListView;

import io.rong.imlib.model.Message;

public interface IPrivateChatListComponent {
    interface IView extends IBaseView {

        void setOnBarStatusListener(ChatMessageListView.onBarStatusListener listener);

        void setOnChatListItemListener(ChatMessageListView.OnItemClickListener listener);

        void setOnKeyboardChangedListener(PrivateChatListViewImpl.OnKeyboardChangedListener listener);

        void registerKeyboardListener();

        void hideAddFriendView();

        void showAddFriendView();


        /**
         * Lifecycle hooks tied to the host activity's creation and destruction.
         */
        void onActivityCreated();

        void onActivityDestroyed();

        void enableScroll();

        void scrollToBottom();

        void scrollToBottomAndDisableScroll();

        void removeItem(int unExpandSize);

        void modifyFriendUserModel();

        void updateFriendUserModel(ChatUserModel friendInfo);


        /**
         * History messages and newly received messages have separate entry points, and each takes
         * an int type alongside the RongCloud message.
         */
        void addHistoryReceiveMessage(Message message, int type);

        void addNewReceiveMessage(Message message, int type);

        int getMessageListCount();

        /**
         * Takes the positions of the first and last visible items in the list.
         */
        boolean isViewContains(int firstVisibleItemPosition, int lastVisibleItemPosition);

    }

    interface IModel extends IBaseModel {


        interface ICallback {

        }
    }

    interface IPresenter extends IBasePresenter {

    }
}
