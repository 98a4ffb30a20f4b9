package com.dorvinia.squeak.common.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.squeak.common.base.bean.PlayingData;

/**
 * Binder callback through which the player (possibly in another process) reports its state
 * (written from IDispatcher.registerPlayerStateResponse, StreamingMediaPlayer and
 * PlayerStateController, in the shape of IDispatcher): state and position, events, errors,
 * buffering and the track now playing. A local Stub is called directly; the proxy packs each call
 * into a one-way transaction.
 */
public interface IPlayerStateResponse extends IInterface {

    void fireStateChange(String tag, int state, long curPos, boolean isExit) throws RemoteException;

    void fireEventChange(String tag, int event) throws RemoteException;

    void fireOnError(String tag, int error) throws RemoteException;

    void fireOnBufferingUpdate(String tag, float percent) throws RemoteException;

    void fireOnPlayingChanged(PlayingData data, boolean showNotification) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerStateResponse {

        static final String DESCRIPTOR = "com.dorvinia.squeak.common.base.IPlayerStateResponse";
        static final int TRANSACTION_fireStateChange = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_fireEventChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_fireOnError = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_fireOnBufferingUpdate = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_fireOnPlayingChanged = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerStateResponse asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPlayerStateResponse) {
                return (IPlayerStateResponse) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_fireStateChange:
                    data.enforceInterface(DESCRIPTOR);
                    fireStateChange(data.readString(), data.readInt(), data.readLong(), data.readInt() != 0);
                    return true;
                case TRANSACTION_fireEventChange:
                    data.enforceInterface(DESCRIPTOR);
                    fireEventChange(data.readString(), data.readInt());
                    return true;
                case TRANSACTION_fireOnError:
                    data.enforceInterface(DESCRIPTOR);
                    fireOnError(data.readString(), data.readInt());
                    return true;
                case TRANSACTION_fireOnBufferingUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    fireOnBufferingUpdate(data.readString(), data.readFloat());
                    return true;
                case TRANSACTION_fireOnPlayingChanged:
                    data.enforceInterface(DESCRIPTOR);
                    PlayingData playingData = data.readInt() != 0 ? PlayingData.CREATOR.createFromParcel(data) : null;
                    fireOnPlayingChanged(playingData, data.readInt() != 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPlayerStateResponse {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void send(int code, Parcel data) throws RemoteException {
                try {
                    mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void fireStateChange(String tag, int state, long curPos, boolean isExit) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(tag);
                data.writeInt(state);
                data.writeLong(curPos);
                data.writeInt(isExit ? 1 : 0);
                send(TRANSACTION_fireStateChange, data);
            }

            @Override
            public void fireEventChange(String tag, int event) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(tag);
                data.writeInt(event);
                send(TRANSACTION_fireEventChange, data);
            }

            @Override
            public void fireOnError(String tag, int error) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(tag);
                data.writeInt(error);
                send(TRANSACTION_fireOnError, data);
            }

            @Override
            public void fireOnBufferingUpdate(String tag, float percent) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(tag);
                data.writeFloat(percent);
                send(TRANSACTION_fireOnBufferingUpdate, data);
            }

            @Override
            public void fireOnPlayingChanged(PlayingData playingData, boolean showNotification) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                if (playingData != null) {
                    data.writeInt(1);
                    playingData.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeInt(showNotification ? 1 : 0);
                send(TRANSACTION_fireOnPlayingChanged, data);
            }
        }
    }
}
