/*
 * Player event codes and player state codes; both groups reuse 0 and 1, so compare values only
 * within one group.
 */
package com.dorvinia.squeak.common.base.bean;

public interface StreamingMediaPlayerConstant {


    //播放完成事件
    int PLAYER_EVENT_COMPLETE = 0;

    //用户手动停止播放
    int PLAYER_EVENT_USER_ACTION_STOP = 1;

    //播放器状态-初始化状态
    int NOTIFY_STATE_INITING = 0;
    //播放器状态-结束状态
    int NOTIFY_STATE_STOP = 1;
    //播放器状态-正在缓冲
    int NOTIFY_STATE_BUFFERING = 2;
    //播放器状态-正在播放
    int NOTIFY_STATE_PLAYING = 3;
    //播放器状态-暂停
    int NOTIFY_STATE_PAUSE = 4;
}
