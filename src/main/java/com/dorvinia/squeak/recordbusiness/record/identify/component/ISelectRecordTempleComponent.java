/*
 * Contract for the screen that lists recording templates. The presenter sends a network request
 * for the available templates. The view receives either a page of protobuf recordTemplate entries,
 * with the total page count and the current page number, or the SceneException from a failed
 * request.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.component;

import android.content.Context;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.util.ArrayList;

public interface ISelectRecordTempleComponent {
    interface IView extends ILifecycleListener<FragmentEvent> {

        /**
         * 获取上下文
         */
        Context getContext();

        /**
         * 成功获取可选录音模板列表信息的回调
         */
        void getVoiceIdentificationInfoSuccess(int totalPage, int pageNumber, ArrayList<ZYSouncardModelPtlbuf.recordTemplate> list);

        /**
         * 失败获取可选录音模板列表信息的回调
         */
        void getVoiceIdentificationInfoFail(BaseSceneWrapper.SceneException e);
    }

    interface IPresenter extends IBasePresenter {

        /**
         * 发送获取可选录音模板的网络请求
         */
        void sendVoiceIdentificationTemplatesScene();
    }
}
