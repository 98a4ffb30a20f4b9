/*
 * Carries a single call, a name string plus a byte array that returns an int, across an Android
 * Binder boundary. On the caller side, Proxy packs the arguments into a Parcel and sends
 * transaction 1. On the receiving side, Stub.onTransact unpacks them and invokes the local
 * onResult. asInterface picks between handing back the in-process object directly and wrapping a
 * remote binder in a Proxy. Most Proxy and Stub methods bracket their work with BlockTracer2
 * enter/exit calls using matching ids.
 */
package com.dorvinia.lizhifm.base.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface IResponse extends IInterface {
    int onResult(String workerName, byte[] data) throws RemoteException;

    /**
     * No-op implementation with no binder that always answers 0, suitable as a fallback for
     * setDefaultImpl.
     */
    public static class Default implements IResponse {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int onResult(String workerName, byte[] data) throws RemoteException {
            return 0;
        }
    }

    abstract class Stub extends Binder implements IResponse {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.services.coreservices.IResponse";
        static final int TRANSACTION_onResult = 1;

        private static class Proxy implements IResponse {
            /**
             * Static and shared by every Proxy; set at most once through setDefaultImpl.
             */
            public static IResponse sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int onResult(String workerName, byte[] data) throws RemoteException {
                BlockTracer2.enter(50605);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The order here (token, string, byte array) must match the read order in
                    // onTransact, or the stub reads misaligned data.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(workerName);
                    _data.writeByteArray(data);
                    // transact returns false when the remote binder did not handle the code; only
                    // then, and only if a default is registered, the call goes to the default.
                    // Otherwise readException rethrows any exception the stub reported before the
                    // int is read.
                    if (this.mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().onResult(workerName, data);
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(50605);
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResponse asInterface(IBinder obj) {
            BlockTracer2.enter(44307);
            if (obj == null) {
                BlockTracer2.exit(44307);
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A non-null local interface means the binder lives in this process (registered by
            // attachInterface in the constructor), so calls skip parceling.
            if (iin == null || !(iin instanceof IResponse)) {
                Proxy proxy = new Proxy(obj);
                BlockTracer2.exit(44307);
                return proxy;
            }
            IResponse iResponse = (IResponse) iin;
            BlockTracer2.exit(44307);
            return iResponse;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.enter(44309);
            if (code != 1) {
                boolean onTransact;
                // For INTERFACE_TRANSACTION, replying with DESCRIPTOR lets a caller check which
                // interface this binder implements.
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    onTransact = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(44309);
                    return onTransact;
                }
                reply.writeString(DESCRIPTOR);
                onTransact = true;
                BlockTracer2.exit(44309);
                return onTransact;
            }
            // Rejects a transaction whose token does not match DESCRIPTOR as written by the Proxy.
            data.enforceInterface(DESCRIPTOR);
            String _arg0 = data.readString();
            byte[] _arg1 = data.createByteArray();
            int _result = onResult(_arg0, _arg1);
            // Written before the result so the Proxy's readException then readInt consume the
            // reply in the same order.
            reply.writeNoException();
            reply.writeInt(_result);
            BlockTracer2.exit(44309);
            return true;
        }

        public static boolean setDefaultImpl(IResponse impl) {
            // Only the first non-null registration wins; later calls return false and leave it in
            // place.
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static IResponse getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
