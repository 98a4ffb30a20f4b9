/*
 * MVP contract for a chat header view that shows the other user, an unread count and a title, and
 * can be expanded; the model, its callback and the presenter add no methods of their own.
 */
package com.dorvinia.squeak.im.im.contract;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.im.im.view.ChatHeadViewImpl;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

public interface IChatHeadComponent {
    interface IView extends IBaseView{

        void setIsExpand(boolean isExpand, boolean isToSquare);

        void renderUserInfo(ZYComuserModelPtlbuf.user user);

        /**
         * Overload for when only a display name and a portrait path are at hand, instead of a
         * protocol user object.
         */
        void renderUserInfo(String name, String portraitPath);

        void renderUserMessage(ZYComuserModelPtlbuf.user user, String name, String portraitPath, String recordOtherPath);

        void renderUnreadCount(int unreadCount);

        void setOnChatHeadListener(ChatHeadViewImpl.OnChatHeadListener listener);

        void setTitle(String title);

    }

    interface IModel extends IBaseModel{


        public interface ICallback{

        }
    }

    interface IPresenter extends IBasePresenter{

    }
}
