package com.dorvinia.lizhifm.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Binder interface for network notifications; method order and transaction codes must match on
 * both sides of the connection, since calls are dispatched by number alone.
 */
public interface QuasaFenNotify extends IInterface {


    abstract class Stub extends Binder implements QuasaFenNotify {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.QuasaFenNotify";
        static final int TRANSACTION_doAuth = 2;
        static final int TRANSACTION_onNetState = 1;
        static final int TRANSACTION_onPush = 3;
        static final int TRANSACTION_proxyConnectFinish = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, so calls skip
         * marshalling; any other binder, including one whose local interface is some other type,
         * gets wrapped in a Proxy.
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
         * Only the first non-null default can be installed; later calls return false and leave the
         * existing one in place.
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
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            BlockTracer2.begin(44764);
            if (i != IBinder.INTERFACE_TRANSACTION) {
                // Each case reads arguments in exactly the order the Proxy writes them; reordering
                // either side silently mismatches values rather than failing.
                switch (i) {
                    case TRANSACTION_onNetState:
                        // Rejects parcels whose interface token is not this descriptor, so a
                        // caller bound to another interface cannot invoke these codes.
                        parcel.enforceInterface(DESCRIPTOR);
                        onNetState(parcel.readInt(), parcel.readString());
                        parcel2.writeNoException();
                        BlockTracer2.end(44764);
                        return true;
                    case TRANSACTION_doAuth:
                        parcel.enforceInterface(DESCRIPTOR);
                        // Booleans travel as ints; any non-zero value counts as true.
                        doAuth(parcel.readInt() != 0);
                        parcel2.writeNoException();
                        BlockTracer2.end(44764);
                        return true;
                    case TRANSACTION_onPush:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean onPush = onPush(parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                        parcel2.writeNoException();
                        // The reply carries the push result after the no-exception header,
                        // matching the readException then readInt order in the Proxy.
                        parcel2.writeInt(onPush ? 1 : 0);
                        BlockTracer2.end(44764);
                        return true;
                    case TRANSACTION_proxyConnectFinish:
                        parcel.enforceInterface(DESCRIPTOR);
                        proxyConnectFinish();
                        parcel2.writeNoException();
                        BlockTracer2.end(44764);
                        return true;
                    default:
                        // Unknown codes fall through to Binder, which returns false for them.
                        boolean onTransact = super.onTransact(i, parcel, parcel2, i2);
                        BlockTracer2.end(44764);
                        return onTransact;
                }
            } else {
                // Answers the descriptor query so callers can check which interface this binder
                // implements.
                parcel2.writeString(DESCRIPTOR);
                BlockTracer2.end(44764);
                return true;
            }
        }

        private static class Proxy implements QuasaFenNotify {
            /**
             * Shared across all proxies; used only when a transaction returns false.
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
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenNotify");
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // A false return from transact lets the call be served by the default
                    // implementation if one is installed; with none, readException runs on the
                    // empty reply.
                    if (this.mRemote.transact(Stub.TRANSACTION_onNetState, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().onNetState(i, str);
                    }
                } finally {
                    // Both parcels come from the shared pool and are returned in finally so an
                    // exception during the call does not leak them.
                    obtain2.recycle();
                    obtain.recycle();
                    BlockTracer2.end(47911);
                }
            }

            @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
            public void doAuth(boolean z) throws RemoteException {
                BlockTracer2.begin(47912);
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenNotify");
                    // Encoded as 1 or 0 to match the non-zero test in onTransact.
                    obtain.writeInt(z ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_doAuth, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().doAuth(z);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                    BlockTracer2.end(47912);
                }
            }

            @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
            public boolean onPush(int i, int i2, byte[] bArr) throws RemoteException {
                BlockTracer2.begin(47913);
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenNotify");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // A null array is written as a length of -1, and createByteArray on the
                    // receiving side reads that back as null.
                    obtain.writeByteArray(bArr);
                    boolean z = false;
                    // On the default-implementation path the reply parcel is never read, so the
                    // result comes straight from that implementation.
                    if (this.mRemote.transact(Stub.TRANSACTION_onPush, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        // Any non-zero reply is taken as true, as with the boolean argument of
                        // doAuth.
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    }
                    return Stub.getDefaultImpl().onPush(i, i2, bArr);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                    BlockTracer2.end(47913);
                }
            }

            @Override // com.dorvinia.lizhifm.base.QuasaFenNotify
            public void proxyConnectFinish() throws RemoteException {
                BlockTracer2.begin(47914);
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenNotify");
                    if (this.mRemote.transact(Stub.TRANSACTION_proxyConnectFinish, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().proxyConnectFinish();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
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
     * No-op implementation; every notification is ignored and onPush reports false.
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
            // Has no binder, so it cannot be passed across processes.
            return null;
        }
    }
}
