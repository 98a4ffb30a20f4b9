/*
 * Pairs a presenter that saves a new signature and releases its resources in onDestroy with a view
 * that has onSaveSuccess and onSaveFail callbacks.
 */
package com.dorvinia.squeak.usermodule.usercenter.component;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;

public interface ISignatureEditComponent {

    interface IView extends ILifecycleListener<ActivityEvent> {

        void onSaveSuccess();

        void onSaveFail();
    }

    interface IPresenter {

        void requestSaveSignature(String newSignature);

        /**
         * 释放资源
         */
        void onDestroy();

    }
}
