/*
 * Defines a four-call callback contract carried over Android Binder between processes. Stub is the
 * receiving side: onTransact reads each call's arguments from the incoming Parcel in the same
 * order Proxy writes them, then dispatches to the subclass's implementation. asInterface gives
 * callers either the local object itself, when the binder lives in the same process, or a Proxy
 * that turns each call into a transaction. When a transaction is not handled, Proxy falls back to
 * a process-wide default implementation that can be set once through setDefaultImpl. Each traced
 * method pairs BlockTracer2.begin with an end carrying the same id on every normal return.
 */
package com.dorvinia.lizhifm.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface QuasaFenNotify extends IInterface {


    abstract class Stub extends Binder implements QuasaFenNotify {
        /**
         * The proxy writes this string as the interface token and enforceInterface checks it on
         * receipt, so both ends must use the same value or the incoming call is rejected; Proxy
         * repeats it as a literal, which must stay in step.
         */
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.QuasaFenNotify";
        /**
         * Proxy and onTransact must agree on these codes, and they do not follow declaration order
         * (onNetState is 1, doAuth is 2); renumbering one breaks any peer built against the old
         * numbers.
         */
        static final int TRANSACTION_doAuth = 2;
        static final int TRANSACTION_onNetState = 1;
        static final int TRANSACTION_onPush = 3;
        static final int TRANSACTION_proxyConnectFinish = 4;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object directly, so local callers skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; otherwise a new Proxy is built on each call unless the binder
         * resolves to a local QuasaFenNotify.
         */
        public static QuasaFenNotify asInterface(IBinder iBinder) {
            BlockTracer2.begin(44763);
            if (iBinder == null) {
                BlockTracer2.end(44763);
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof QuasaFenNotify)) {
                Proxy proxy = new Proxy(iBinder);
                BlockTracer2.end(44763);
                return proxy;
            }
            QuasaFenNotify quasaFenNotify = (QuasaFenNotify) queryLocalInterface;
            BlockTracer2.end(44763);
            return quasaFenNotify;
        }

        public static QuasaFenNotify getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null assignment succeeds: it returns false when a default is already
         * set or the argument is null, so a default cannot be replaced or cleared here.
         */
        public static boolean setDefaultImpl(QuasaFenNotify quasaFenNotify) {
            if (Proxy.sDefaultImpl != null || quasaFenNotify == null) {
                return false;
            }
            Proxy.sDefaultImpl = quasaFenNotify;
            return true;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.begin(44764);
            // An INTERFACE_TRANSACTION query is answered with the descriptor alone and dispatches
            // to no method.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_onNetState:
                        data.enforceInterface(DESCRIPTOR);
                        onNetState(data.readInt(), data.readString());
                        reply.writeNoException();
                        BlockTracer2.end(44764);
                        return true;
                    case TRANSACTION_doAuth:
                        data.enforceInterface(DESCRIPTOR);
                        // The flag travels as an int, and any nonzero value counts as true.
                        doAuth(data.readInt() != 0);
                        reply.writeNoException();
                        BlockTracer2.end(44764);
                        return true;
                    case TRANSACTION_onPush:
                        data.enforceInterface(DESCRIPTOR);
                        // The arguments are read as two ints then a byte array, matching Proxy's
                        // write order; a null array written by the sender comes back as null. The
                        // boolean result is sent after the no-exception marker as 1 or 0.
                        boolean onPush = onPush(data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(onPush ? 1 : 0);
                        BlockTracer2.end(44764);
                        return true;
                    case TRANSACTION_proxyConnectFinish:
                        data.enforceInterface(DESCRIPTOR);
                        proxyConnectFinish();
                        reply.writeNoException();
                        BlockTracer2.end(44764);
                        return true;
                    default:
                        // Codes not listed here go to Binder's own handling, whose return value is
                        // passed back unchanged.
                        boolean onTransact = super.onTransact(code, data, reply, flags);
                        BlockTracer2.end(44764);
                        return onTransact;
                }
            } else {
                reply.writeString(DESCRIPTOR);
                BlockTracer2.end(44764);
                return true;
            }
        }

        private static class Proxy implements QuasaFenNotify {
            /**
             * One static field shared by all proxies; Stub reads it through getDefaultImpl and
             * sets it through setDefaultImpl.
             */
            public static QuasaFenNotify sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.dorvinia.lizhifm.base.QuasaFenNotify";
            }

            @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
            public void onNetState(int i, String str) throws RemoteException {
                BlockTracer2.begin(47911);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenNotify");
                    data.writeInt(i);
                    data.writeString(str);
                    // Flags 0 makes this a blocking two-way call. If transact reports the call as
                    // handled, or no default exists, the reply is checked and any exception
                    // recorded by the remote side is rethrown here; only when transact returns
                    // false and a default is set is the call run locally on that default instead.
                    if (this.mRemote.transact(Stub.TRANSACTION_onNetState, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onNetState(i, str);
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when
                    // readException or the default implementation throws.
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(47911);
                }
            }

            @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
            public void doAuth(boolean z) throws RemoteException {
                BlockTracer2.begin(47912);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenNotify");
                    // Encoded as 1 or 0 to match the receiving side's nonzero test.
                    data.writeInt(z ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_doAuth, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().doAuth(z);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(47912);
                }
            }

            @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
            public boolean onPush(int i, int i2, byte[] bArr) throws RemoteException {
                BlockTracer2.begin(47913);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenNotify");
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeByteArray(bArr);
                    boolean result = false;
                    // The reply holds an exception marker followed by an int, so readException
                    // must run before readInt; a stored 1 becomes true, and 0 stays false.
                    if (this.mRemote.transact(Stub.TRANSACTION_onPush, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    // The default's own return value is passed back unchanged.
                    return Stub.getDefaultImpl().onPush(i, i2, bArr);
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(47913);
                }
            }

            @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
            public void proxyConnectFinish() throws RemoteException {
                BlockTracer2.begin(47914);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenNotify");
                    // The call carries only the interface token, with no arguments and no result.
                    if (this.mRemote.transact(Stub.TRANSACTION_proxyConnectFinish, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().proxyConnectFinish();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(47914);
                }
            }
        }
    }

    void doAuth(boolean z) throws RemoteException;

    void onNetState(int i, String str) throws RemoteException;

    boolean onPush(int i, int i2, byte[] bArr) throws RemoteException;

    void proxyConnectFinish() throws RemoteException;

    /**
     * A do-nothing implementation: onPush answers false and asBinder returns null, so it has no
     * binder and serves only in-process, for example as the default passed to setDefaultImpl.
     */
    public static class Default implements QuasaFenNotify {
        @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
        public void doAuth(boolean z) throws RemoteException {
        }

        @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
        public void onNetState(int i, String str) throws RemoteException {
        }

        @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
        public boolean onPush(int i, int i2, byte[] bArr) throws RemoteException {
            return false;
        }

        @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
        public void proxyConnectFinish() throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
