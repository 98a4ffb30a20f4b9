package com.dorvinia.lizhifm.liveplayer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the live player service (LivePlayer is the service side, LiveEngine the caller): play,
 * pause, stop, release and destroy a live stream, read its id, url and state, tell it the network state, and
 * read or clear its report data. Written in the form the AIDL tool gives: Stub is the service side, Proxy the
 * calling side across processes.
 */
public interface ILivePlayer extends IInterface {

    void playStream(long liveId, String url, boolean isActivated) throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void release() throws RemoteException;

    void destroy() throws RemoteException;

    void setEventHandler(IEventHandler handler) throws RemoteException;

    long getLiveId() throws RemoteException;

    String getUrl() throws RemoteException;

    int getState() throws RemoteException;

    void setNetWorkState(boolean isConnect) throws RemoteException;

    Bundle getReportData() throws RemoteException;

    void clearReportData() throws RemoteException;

    abstract class Stub extends Binder implements ILivePlayer {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.liveplayer.ILivePlayer";
        static final int TRANSACTION_playStream = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_destroy = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setEventHandler = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getLiveId = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getUrl = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setNetWorkState = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getReportData = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_clearReportData = IBinder.FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILivePlayer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILivePlayer) {
                return (ILivePlayer) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_playStream || code > TRANSACTION_clearReportData) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_playStream:
                    playStream(data.readLong(), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    break;
                case TRANSACTION_pause:
                    pause();
                    reply.writeNoException();
                    break;
                case TRANSACTION_stop:
                    stop();
                    reply.writeNoException();
                    break;
                case TRANSACTION_release:
                    release();
                    reply.writeNoException();
                    break;
                case TRANSACTION_destroy:
                    destroy();
                    reply.writeNoException();
                    break;
                case TRANSACTION_setEventHandler:
                    setEventHandler(IEventHandler.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_getLiveId:
                    long liveId = getLiveId();
                    reply.writeNoException();
                    reply.writeLong(liveId);
                    break;
                case TRANSACTION_getUrl:
                    String url = getUrl();
                    reply.writeNoException();
                    reply.writeString(url);
                    break;
                case TRANSACTION_getState:
                    int state = getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    break;
                case TRANSACTION_setNetWorkState:
                    setNetWorkState(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                case TRANSACTION_getReportData:
                    Bundle bundle = getReportData();
                    reply.writeNoException();
                    if (bundle != null) {
                        reply.writeInt(1);
                        bundle.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                default:
                    clearReportData();
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        private static class Proxy implements ILivePlayer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends one call whose arguments the writer puts in, and returns the reply for reading. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void callVoid(int code, Parcel data) throws RemoteException {
                call(code, data).recycle();
            }

            @Override
            public void playStream(long liveId, String url, boolean isActivated) throws RemoteException {
                Parcel data = start();
                data.writeLong(liveId);
                data.writeString(url);
                data.writeInt(isActivated ? 1 : 0);
                callVoid(TRANSACTION_playStream, data);
            }

            @Override
            public void pause() throws RemoteException {
                callVoid(TRANSACTION_pause, start());
            }

            @Override
            public void stop() throws RemoteException {
                callVoid(TRANSACTION_stop, start());
            }

            @Override
            public void release() throws RemoteException {
                callVoid(TRANSACTION_release, start());
            }

            @Override
            public void destroy() throws RemoteException {
                callVoid(TRANSACTION_destroy, start());
            }

            @Override
            public void setEventHandler(IEventHandler handler) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(handler != null ? handler.asBinder() : null);
                callVoid(TRANSACTION_setEventHandler, data);
            }

            @Override
            public long getLiveId() throws RemoteException {
                Parcel reply = call(TRANSACTION_getLiveId, start());
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getUrl() throws RemoteException {
                Parcel reply = call(TRANSACTION_getUrl, start());
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel reply = call(TRANSACTION_getState, start());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setNetWorkState(boolean isConnect) throws RemoteException {
                Parcel data = start();
                data.writeInt(isConnect ? 1 : 0);
                callVoid(TRANSACTION_setNetWorkState, data);
            }

            @Override
            public Bundle getReportData() throws RemoteException {
                Parcel reply = call(TRANSACTION_getReportData, start());
                try {
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void clearReportData() throws RemoteException {
                callVoid(TRANSACTION_clearReportData, start());
            }
        }
    }
}
