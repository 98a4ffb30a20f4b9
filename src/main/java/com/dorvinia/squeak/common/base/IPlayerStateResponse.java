package com.dorvinia.squeak.common.base;

import com.dorvinia.squeak.common.base.bean.PlayingData;

/**
 * Binder interface (AIDL form, as IPlayerSpectrumCallback) through which the player process reports its
 * state to the main process: IDispatcher.registerPlayerStateResponse takes it, StreamingMediaPlayer calls
 * it, PlayerStateController (a Stub) receives the calls. Stub receives calls and Proxy sends them.
 */
public interface IPlayerStateResponse extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  abstract class Stub extends android.os.Binder implements IPlayerStateResponse
  {
    private static final String DESCRIPTOR = "com.dorvinia.squeak.common.base.IPlayerStateResponse";
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /** The local object when caller and implementation share a process, else a proxy; null for null. */
    public static IPlayerStateResponse asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IPlayerStateResponse))) {
        return ((IPlayerStateResponse)iin);
      }
      return new Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_fireStateChange:
        {
          data.enforceInterface(descriptor);
          String _arg0 = data.readString();
          int _arg1 = data.readInt();
          long _arg2 = data.readLong();
          boolean _arg3 = (0!=data.readInt());
          this.fireStateChange(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_fireOnError:
        {
          data.enforceInterface(descriptor);
          String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.fireOnError(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_fireOnPlayingChanged:
        {
          data.enforceInterface(descriptor);
          PlayingData _arg0 = null;
          // A leading int flags whether a PlayingData follows; 0 means the caller passed null.
          if ((0!=data.readInt())) {
            _arg0 = PlayingData.CREATOR.createFromParcel(data);
          }
          boolean _arg1 = (0!=data.readInt());
          this.fireOnPlayingChanged(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_fireOnBufferingUpdate:
        {
          data.enforceInterface(descriptor);
          String _arg0 = data.readString();
          float _arg1 = data.readFloat();
          this.fireOnBufferingUpdate(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_fireEventChange:
        {
          data.enforceInterface(descriptor);
          String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.fireEventChange(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements IPlayerStateResponse
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      private void call(int code, android.os.Parcel _data) throws android.os.RemoteException
      {
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          mRemote.transact(code, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      private android.os.Parcel start()
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        _data.writeInterfaceToken(DESCRIPTOR);
        return _data;
      }
      @Override public void fireStateChange(String playerId, int state, long playTime, boolean autoPlaying) throws android.os.RemoteException
      {
        android.os.Parcel _data = start();
        _data.writeString(playerId);
        _data.writeInt(state);
        _data.writeLong(playTime);
        _data.writeInt(autoPlaying ? 1 : 0);
        call(Stub.TRANSACTION_fireStateChange, _data);
      }
      @Override public void fireOnError(String playerId, int state) throws android.os.RemoteException
      {
        android.os.Parcel _data = start();
        _data.writeString(playerId);
        _data.writeInt(state);
        call(Stub.TRANSACTION_fireOnError, _data);
      }
      @Override public void fireOnPlayingChanged(PlayingData playingData, boolean playing) throws android.os.RemoteException
      {
        android.os.Parcel _data = start();
        if ((playingData!=null)) {
          _data.writeInt(1);
          playingData.writeToParcel(_data, 0);
        }
        else {
          _data.writeInt(0);
        }
        _data.writeInt(playing ? 1 : 0);
        call(Stub.TRANSACTION_fireOnPlayingChanged, _data);
      }
      @Override public void fireOnBufferingUpdate(String playerId, float percent) throws android.os.RemoteException
      {
        android.os.Parcel _data = start();
        _data.writeString(playerId);
        _data.writeFloat(percent);
        call(Stub.TRANSACTION_fireOnBufferingUpdate, _data);
      }
      @Override public void fireEventChange(String playerId, int state) throws android.os.RemoteException
      {
        android.os.Parcel _data = start();
        _data.writeString(playerId);
        _data.writeInt(state);
        call(Stub.TRANSACTION_fireEventChange, _data);
      }
    }
    static final int TRANSACTION_fireStateChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_fireOnError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_fireOnPlayingChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_fireOnBufferingUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_fireEventChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
  }
  public void fireStateChange(String playerId, int state, long playTime, boolean autoPlaying) throws android.os.RemoteException;
  public void fireOnError(String playerId, int state) throws android.os.RemoteException;
  public void fireOnPlayingChanged(PlayingData playingData, boolean playing) throws android.os.RemoteException;
  public void fireOnBufferingUpdate(String playerId, float percent) throws android.os.RemoteException;
  public void fireEventChange(String playerId, int state) throws android.os.RemoteException;
}
