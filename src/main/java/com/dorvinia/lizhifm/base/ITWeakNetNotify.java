/*
 * Defines a Binder IPC contract for reporting a weak-network state change and an exit from weak
 * network. It has a server-side Stub that unpacks incoming transactions and a client-side Proxy
 * that packs calls into Parcels. A caller turns an IBinder into the interface with
 * Stub.asInterface. That returns the object itself when it lives in the same process, or wraps a
 * remote binder in a Proxy. The Proxy writes the interface token and then the arguments;
 * Stub.onTransact checks the token and reads them back in the same order. A process-wide default
 * implementation, which can be set once, answers calls that the remote reports it did not handle.
 */
package com.dorvinia.lizhifm.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface ITWeakNetNotify extends IInterface {
    void onWeakNetState(boolean isWeaknetwork, boolean successing, long lastTimeCost, int onWeakNetworkList) throws RemoteException;

    void onExitWeakNetwork(int onWeakNetworkLastList, long lastTimeCost) throws RemoteException;

    public abstract static class Stub extends Binder implements ITWeakNetNotify {
        /**
         * The same string appears literally in attachInterface, queryLocalInterface,
         * enforceInterface and writeInterfaceToken, so all of these must change together, or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.ITWeakNetNotify";
        /**
         * Stub.onTransact and Proxy share these codes, so renumbering one side alone sends calls
         * to the wrong method.
         */
        static final int TRANSACTION_onWeakNetState = 1;
        static final int TRANSACTION_onExitWeakNetwork = 2;

        public Stub() {
            // Registering this object under the descriptor makes queryLocalInterface on it return
            // itself, which lets asInterface skip the Proxy inside the same process.
            this.attachInterface(this, "com.dorvinia.lizhifm.base.ITWeakNetNotify");
        }

        /**
         * Returns null for a null binder, the binder's own implementation when it has one, and
         * otherwise a new Proxy on every call. Each return path calls exit with the same id passed
         * to enter.
         */
        public static ITWeakNetNotify asInterface(IBinder obj) {
            BlockTracer2.enter(48319);
            if (obj == null) {
                BlockTracer2.exit(48319);
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.dorvinia.lizhifm.base.ITWeakNetNotify");
                if (iin != null && iin instanceof ITWeakNetNotify) {
                    ITWeakNetNotify notify = (ITWeakNetNotify)iin;
                    BlockTracer2.exit(48319);
                    return notify;
                } else {
                    Proxy proxy = new Proxy(obj);
                    BlockTracer2.exit(48319);
                    return proxy;
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for the codes handled here; any other code is passed to Binder.onTransact
         * and its result is returned.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.enter(48320);
            boolean _arg0;
            switch(code) {
                case TRANSACTION_onWeakNetState:
                    data.enforceInterface("com.dorvinia.lizhifm.base.ITWeakNetNotify");
                    // Any non-zero int decodes as true. The four reads must follow the Proxy's
                    // write order of int, int, long, int, or the values are misread.
                    _arg0 = 0 != data.readInt();
                    boolean _arg1 = 0 != data.readInt();
                    long _arg2 = data.readLong();
                    int _arg3 = data.readInt();
                    this.onWeakNetState(_arg0, _arg1, _arg2, _arg3);
                    // The reply holds only the no-exception header, which is what the Proxy's
                    // readException consumes for these void calls.
                    reply.writeNoException();
                    BlockTracer2.exit(48320);
                    return true;
                case TRANSACTION_onExitWeakNetwork:
                    data.enforceInterface("com.dorvinia.lizhifm.base.ITWeakNetNotify");
                    int _exitArg0 = data.readInt();
                    long _arg4 = data.readLong();
                    this.onExitWeakNetwork(_exitArg0, _arg4);
                    reply.writeNoException();
                    BlockTracer2.exit(48320);
                    return true;
                // A descriptor query is answered without enforceInterface, because the request
                // carries no token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvinia.lizhifm.base.ITWeakNetNotify");
                    BlockTracer2.exit(48320);
                    return true;
                default:
                    boolean handled = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(48320);
                    return handled;
            }
        }

        /**
         * Keeps only the first non-null impl; a later call or a null argument returns false and
         * leaves the slot unchanged. The slot is static, so it serves every Proxy of this
         * interface.
         */
        public static boolean setDefaultImpl(ITWeakNetNotify impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static ITWeakNetNotify getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements ITWeakNetNotify {
            public static ITWeakNetNotify sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.dorvinia.lizhifm.base.ITWeakNetNotify";
            }

            /**
             * Flags 0 makes the transaction synchronous, so the call blocks until the reply
             * arrives. The Parcels are recycled in finally, so they are released even when
             * transact or readException throws.
             */
            public void onWeakNetState(boolean weaknet, boolean weaknetSuccess, long lastSuccessTime, int reqType) throws RemoteException {
                BlockTracer2.enter(38549);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.base.ITWeakNetNotify");
                    _data.writeInt(weaknet?1:0);
                    _data.writeInt(weaknetSuccess ? 1 : 0);
                    _data.writeLong(lastSuccessTime);
                    _data.writeInt(reqType);
                    // When the remote handled the call, or no default impl is set, readException
                    // rethrows any exception the remote wrote. Only an unhandled call with a
                    // default impl set goes to that impl.
                    if (this.mRemote.transact(Stub.TRANSACTION_onWeakNetState, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().onWeakNetState(weaknet, weaknetSuccess, lastSuccessTime, reqType);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(38549);
                }

            }

            public void onExitWeakNetwork(int reqType, long lastSuccessTime) throws RemoteException {
                BlockTracer2.enter(38552);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.base.ITWeakNetNotify");
                    _data.writeInt(reqType);
                    _data.writeLong(lastSuccessTime);
                    // Follows the same fallback rule as onWeakNetState, writing the int before the
                    // long to match the Stub's reads.
                    if (this.mRemote.transact(Stub.TRANSACTION_onExitWeakNetwork, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().onExitWeakNetwork(reqType, lastSuccessTime);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(38552);
                }

            }
        }
    }

    /**
     * Does nothing in either callback and returns null from asBinder.
     */
    public static class Default implements ITWeakNetNotify {
        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        public void onWeakNetState(boolean weaknet, boolean weaknetSuccess, long lastSuccessTime, int reqType) throws RemoteException {
        }

        public void onExitWeakNetwork(int reqType, long lastSuccessTime) throws RemoteException {
        }
    }
}
