/*
 * Passes the engine's channel data callbacks and the save controls to one
 * SocialContactChannelSaveThread, which the constructor creates. The thread runs only after
 * startSaveThread. Each method otherwise just forwards its arguments, so the save behaviour itself
 * lives in the thread.
 */
package com.dorvinia.lizhifm.socialcontact;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class SocialContactChannelSaveModule implements SocialContactEngine.SocialDataSaveListener {

    private SocialContactChannelSaveThread channelSaveThread;

    public SocialContactChannelSaveModule() {
        channelSaveThread = new SocialContactChannelSaveThread();
    }

    //开启保存线程
    public void startSaveThread() {
        BlockTracer2.enter(16104);
        Ln.d("SocialContactChannelSaveModule startSaveThread !");
        if(null != channelSaveThread) {
            channelSaveThread.start();
        }
        BlockTracer2.exit(16104);
    }

    //频道数据更新接口
    @Override
    public void onChannelDateCB(short[] data, int size) {
        BlockTracer2.enter(16105);
        if(null != channelSaveThread) {
            channelSaveThread.setVoiceChannelDate(data, size);
        }
        BlockTracer2.exit(16105);
    }

    //更新歌曲开关
    public void setMusicStatus(boolean isMusicStatus) {
        BlockTracer2.enter(16106);
        Ln.d("SocialContactChannelSaveModule setMusicStatus isMusicStatus = " + isMusicStatus);
        if(null != channelSaveThread) {
            channelSaveThread.setMusicOn(isMusicStatus);
        }
        BlockTracer2.exit(16106);
    }

    //更新歌曲保存路径和更新保存标志
    public void startSongSave(String songPath) {
        BlockTracer2.enter(16108);
        Ln.d("SocialContactChannelSaveModule startSongSave path = " + songPath);
        if(null != channelSaveThread) {
            // The path is set before the save flag turns on, so saving starts with the new path in
            // place.
            channelSaveThread.setChannelPath(songPath);
            channelSaveThread.setChannelSave(true);
        }
        BlockTracer2.exit(16108);
    }

    //结束保存数据
    public void stopSongSave() {
        BlockTracer2.enter(16110);
        Ln.d("SocialContactChannelSaveModule stopSongSave ! ");
        if(null != channelSaveThread) {
            // Only the save flag is cleared; the last path stays set on the thread.
            channelSaveThread.setChannelSave(false);
        }
	    BlockTracer2.exit(16110);
    }

    public void setHeadsetOn(boolean headSetOn) {
        BlockTracer2.enter(16112);
        if(null != channelSaveThread) {
            channelSaveThread.setHeadsetOn(headSetOn);
        }
        BlockTracer2.exit(16112);
    }

    public void setConnectListener(SocialContactVoiceListener connectListener) {
        BlockTracer2.enter(16114);
        Ln.d("SocialContactChannelSaveModule setConnectListener listener = " + connectListener);
        if(null != channelSaveThread) {
            channelSaveThread.setChannelListener(connectListener);
        }
        BlockTracer2.exit(16114);
    }

    public void release() {
        BlockTracer2.enter(16115);
        Ln.d("SocialContactChannelSaveModule release ! ");
        if(null != channelSaveThread) {
            channelSaveThread.release();
        }
        BlockTracer2.exit(16115);
    }
}
