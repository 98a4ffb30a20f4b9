package com.dorvinia.squeak.common.base.bean;

/**
 * Values 1 to 4 are UI requests, 50 is the in-call state, and 100 and above are the ways a call
 * ends, so a range check of 100 or more covers every ending.
 */
public interface VoiceCallStatus {
    //UI上请求呼叫
    int INVITEING = 1;
    //UI上请求呼叫成功
    int REQUEST_INVITEING = 2;
    //UI上请求挂断
    int REQUEST_HANGUP = 3;
    //UI上请求清除状态
    int REQUEST_CLEAN_STATUS = 4;

    //通话中
    int CALLING = 50;

    //对方没有应答
    int TIME_OUT = 100;
    //自己主动取消邀请
    int CANCEL_INVITE = 101;
    //对方驳回邀请
    int REJECT_INVITE = 102;
    //本次通话结束
    int END = 103;
    //通话结束，结束的通道原因为"其它页面需要强制结束本次通话",比如：1.正在亲密关系玩笑送礼的时候，自己或对方被检测到有语音通话，或正在视频通话中
    int FORCE_END = 104;
    //因为对方占线原因，本次通话结束
    int BUSY_END = 105;
}
