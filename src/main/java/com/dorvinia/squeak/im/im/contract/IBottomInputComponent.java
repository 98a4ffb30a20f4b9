/*
 * MVP contract for a chat screen's bottom input bar: the view handles keyboard and emoji panel
 * visibility, send button state, drafts and a voice wave card, while the model, its callback and
 * the presenter add nothing to their base interfaces.
 */
package com.dorvinia.squeak.im.im.contract;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.im.im.view.BottomInputViewImpl;

public interface IBottomInputComponent {
    interface IView extends IBaseView {

        void onKeyboardShow(boolean isShown);

        void setSendBtnEnabled(boolean enabled);

        void saveDraft();

        boolean isNeedShowGuide();

        /**
         * A caller can pass in the value that isNeedShowGuide returns.
         */
        void initChatMsgEditorView(boolean isNeedShowGuide);

        void hideEmojiKeyboard();

        void hideKeyboard();

        void setOnBottomInputListener(BottomInputViewImpl.OnBottomInputListener listener);

        void closeVoiceWaveCard();

        void showVoiceWaveCard();

    }

    interface IModel extends IBaseModel {


        interface ICallback {


        }
    }

    interface IPresenter extends IBasePresenter {

    }
}
