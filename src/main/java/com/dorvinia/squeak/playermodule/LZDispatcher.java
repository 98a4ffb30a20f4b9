/*
 * Adapts an IDispatcher to the MediaPlayerDispatcher interface by forwarding each call unchanged.
 * A RemoteException from the dispatcher is caught and passed to onException, which may fire the
 * failure callback. After a failure the getters return fallbacks: -1 for integers, null for
 * strings, 0.0 for buffer percent and false for hasBufferToPlay. Void methods simply do nothing
 * more.
 */
package com.dorvinia.squeak.playermodule;

import android.os.RemoteException;

import com.dorvinia.squeak.common.base.IDispatcher;
import com.dorvinia.squeak.common.base.bean.PlayingData;

public class LZDispatcher implements MediaPlayerDispatcher
{
    private IDispatcher dispatcher;
    /**
     * Notified at most once; onException sets it to null after the first call.
     */
    private RemoteFail failcallback;

    public LZDispatcher(IDispatcher dis, RemoteFail fail) {
      this.dispatcher = dis;
      this.failcallback = fail;
    }

    /**
     * Fires the failure callback for a RemoteException or NullPointerException, then drops it, so
     * repeated failures produce a single notification.
     */
    private void onException(Exception exception)
    {
        if (((exception instanceof RemoteException)) || ((exception instanceof NullPointerException))) {
            if (null != this.failcallback) {
                this.failcallback.fail();
                this.failcallback = null;
            }
        }
    }

    public void playTrack(String streamUrl, String tag, int from, int serverSize, boolean enableCache, PlayingData playingData)
    {
        try
        {
            this.dispatcher.playTrack(streamUrl, tag, from, serverSize, enableCache, playingData);
        }
        catch (RemoteException e)
        {
            onException(e);
        }
    }

    public void playOrPause()
    {
        try
        {
            this.dispatcher.playOrPause();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
    }

    public void enable(boolean enable) {
        try
        {
            this.dispatcher.enable(enable);
        }
        catch (RemoteException e)
        {
            onException(e);
        }
    }

    public int getState()
    {
        // -1 stands for a failed remote call.
        int re = -1;
        try
        {
            re = this.dispatcher.getState();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
        return re;
    }

    public void seekTo(int milliSecond)
    {
        try
        {
            this.dispatcher.seekTo(milliSecond);
        }
        catch (RemoteException e)
        {
            onException(e);
        }
    }

    public void setVolume(float volume) {
        try
        {
            this.dispatcher.setVolume(volume);
        }
        catch (RemoteException e)
        {
            onException(e);
        }
    }

    public int getDuration()
    {
        // -1 when the remote call fails.
        int d = -1;
        try
        {
            d = this.dispatcher.getDuration();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
        return d;
    }

    public int getCurrentPosition()
    {
        int c = -1;
        try
        {
            c = this.dispatcher.getCurrentPosition();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
        return c;
    }

    public String getTag()
    {
        // null when the remote call fails.
        String c = null;
        try
        {
            c = this.dispatcher.getTag();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
        return c;
    }

    public int getLastEvent()
    {
        // -1 when the remote call fails.
        int c = -1;
        try
        {
            c = this.dispatcher.getLastEvent();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
        return c;
    }

    public void stop(boolean close)
    {
        try
        {
            this.dispatcher.stop(close);
        }
        catch (RemoteException e)
        {
            onException(e);
        }
    }

    public void clearPlayerCache()
    {
        try
        {
            this.dispatcher.clearPlayerCache();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
    }

    /**
     * Returns 0.0F instead of a percentage when the remote call fails.
     */
    public float getBufferPercent()
    {
        try
        {
            return this.dispatcher.getBufferPercent();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
        return 0.0F;
    }

    public String getUrl()
    {
        try
        {
            return this.dispatcher.getUrl();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
        return null;
    }

    public void setSpeed(float speed)
    {
        try
        {
            this.dispatcher.setSpeed(speed);
        }
        catch (RemoteException e)
        {
            onException(e);
        }
    }

    /**
     * A failed remote call reports that there is no buffer to play.
     */
    public boolean hasBufferToPlay()
    {
        try
        {
            return this.dispatcher.hasBufferToPlay();
        }
        catch (RemoteException e)
        {
            onException(e);
        }
        return false;
    }
}
