/*
 * Declares the model, view and presenter contract for sharing a voice card to a third-party
 * platform. The presenter's shareLink takes the platform type and card, and the view shows a share
 * dialog that accepts a listener called before sharing and a callback for the share result. The
 * model callback declares no methods.
 */
package com.dorvinia.squeak.common.base.contract;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.common.base.view.CommonShareViewImpl;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

public interface ICommonShareComponent {
    interface IModel extends IBaseModel {
        interface ICallback {

        }

    }

    interface IView extends IBaseView {

        /**
         * The two listeners let the caller act before the share starts and react to the platform's
         * result.
         */
        void showShareDialog(FragmentActivity activity, ZYSouncardModelPtlbuf.voiceCard voiceCard, CommonShareViewImpl.OnShareBeforeListener shareBeforeListener, IThirdPlatformManager.OnShareCallback shareCallback);

    }

    interface IPresenter extends IBasePresenter {

        void shareLink(Activity activity, int platformType, ZYSouncardModelPtlbuf.voiceCard voiceCard, IThirdPlatformManager.OnShareCallback shareCallback);
    }
}
