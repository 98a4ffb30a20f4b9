/*
 * Defines the view and presenter contract for the template recording screen. The view also
 * receives fragment lifecycle events, and it renders the mic level, the recording outcomes
 * (finish, cancel, error, forbidden channel) and replay progress. The presenter drives recording,
 * replay, deletion and completion, and can be given the previously selected template. An ordinary
 * cancel and an abnormal cancel, such as one caused by an incoming call or by moving to the
 * background, are separate presenter calls. The view's abnormalResumeRecordInit restores the UI
 * afterwards.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.component;

import android.content.Context;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;

public interface IRecordTempletComponent {
    interface IView extends ILifecycleListener<FragmentEvent> {

        /**
         * 获取上下文
         */
        Context getContext();

        /**
         * 设置当前麦上声音大小
         */
        void setCurrentVoicePower(float voicePower);

        /**
         * 录音过程中result被禁止:录音文件存在问题
         */
        void renderRecordChannelHasBeenForbidden();

        /**
         * 录音完成
         */
        void renderRecordFinish();

        /**
         * 取消录音
         */
        void renderRecordCancel();

        /**
         * 录音错误
         */
        void renderRecordError();

        /**
         * 录音回放开始
         */
        void renderReplayStart();

        /**
         * 录音回放结束
         */
        void renderReplayStop();

        /**
         * 录音回放时间更新
         */
        void renderReplayTimeUpdate();

        /**
         * 异常中断后，恢复后的界面UI
         */
        void abnormalResumeRecordInit();
    }

    /**
     * 0. 页面创建，都是包括第一次初始化和异常中断后恢复
     * 1. 录音中断：运作状态-->结束状态，清空所有资源释放中
     * 2. 中断后直接在原界面开始：先初始化UI，然后清空内部所有再创建
     * 切记：上述两种情况清空内部所有再创建，记得必须要在UI初始化之后完成，主要防止速度问题带来的空指针
     */
    interface IPresenter extends IBasePresenter {

        /**
         * 设置上次选中的模板
         */
        void setTemplateId(long currentSelectTemplateId);

        /**
         * 开始录音
         */
        void startRecord();

        /**
         * 完成录音
         */
        void completeRecord();

        /**
         * 完成录音，达到标准最大值
         */
        void completeRecordMax(int totalVoicePower);

        /**
         * 删除录音
         */
        void deleteRecord();

        /**
         * 播放/停止播放录音
         */
        void playRecordVoice();

        /**
         * 停止录音播放
         */
        void stopRecordVoice();

        /**
         * 放弃录音资源释放
         */
        void cancelRecord();

        /**
         * 异常中断录音:主要是来电/切后台
         */
        void abnormalCancelRecord();

        /**
         * 完成
         */
        void achieve();
    }
}
