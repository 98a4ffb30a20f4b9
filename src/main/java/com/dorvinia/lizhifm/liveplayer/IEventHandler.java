package com.dorvinia.lizhifm.liveplayer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the live player service reports player events (an event id, the live id,
 * the stream url and extra values) back to the app process. Written in the form the AIDL tool gives: Stub is
 * the receiving side, Proxy the sending side across processes.
 */
public interface IEventHandler extends IInterface {

    void fireEvent(int eventId, long liveId, String url, Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements IEventHandler {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.liveplayer.IEventHandler";
        static final int TRANSACTION_fireEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEventHandler) {
                return (IEventHandler) local;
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
            if (code == TRANSACTION_fireEvent) {
                data.enforceInterface(DESCRIPTOR);
                int eventId = data.readInt();
                long liveId = data.readLong();
                String url = data.readString();
                Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                fireEvent(eventId, liveId, url, params);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEventHandler {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void fireEvent(int eventId, long liveId, String url, Bundle params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(eventId);
                    data.writeLong(liveId);
                    data.writeString(url);
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_fireEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
