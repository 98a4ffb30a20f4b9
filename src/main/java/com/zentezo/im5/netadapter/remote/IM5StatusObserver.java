/*
 * Defines a one-method Binder interface through which one side passes an int status to another.
 * Proxy.onStatus writes the DESCRIPTOR token and the status into a Parcel and sends it as
 * TRANSACTION_onStatus. Stub.onTransact checks the token, reads the int and calls the subclass's
 * onStatus. asInterface returns the local Stub itself in-process and a Proxy otherwise, and a
 * once-only static default implementation handles calls the remote side doesn't recognise.
 */
package com.zentezo.im5.netadapter.remote;

import android.os.IBinder;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface IM5StatusObserver extends android.os.IInterface {
    /**
     * Receiving side: a subclass supplies onStatus, and Binder delivers each incoming call to
     * onTransact.
     */
    public static abstract class Stub extends android.os.Binder implements IM5StatusObserver {
        private static final java.lang.String DESCRIPTOR = "com.zentezo.im5.netadapter.remote.IM5StatusObserver";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.zentezo.im5.netadapter.remote.IM5StatusObserver interface,
         * generating a proxy if needed.
         */
        public static IM5StatusObserver asInterface(android.os.IBinder obj) {
            // Each return path calls BlockTracer2.end with the same id passed to begin here.
            BlockTracer2.begin(46679);
            if ((obj == null)) {
                BlockTracer2.end(46679);
                return null;
            }
            // Finds the Stub registered by the constructor when obj lives in this process, so
            // calls to it skip Parcel marshalling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IM5StatusObserver))) {
                IM5StatusObserver res = ((IM5StatusObserver) iin);
                BlockTracer2.end(46679);
                return res;
            }
            IM5StatusObserver res = new Proxy(obj);
            BlockTracer2.end(46679);
            return res;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            BlockTracer2.begin(46680);
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    BlockTracer2.end(46680);
                    return true;
                }
                // The token check must come before the int is read, and that single readInt must
                // match the single writeInt in Proxy.onStatus.
                case TRANSACTION_onStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onStatus(_arg0);
                    reply.writeNoException();
                    BlockTracer2.end(46680);
                    return true;
                }
            }
            // Unknown codes go to Binder.onTransact, which returns false for codes it doesn't know
            // either, and the Proxy treats that false as its cue to use the default
            // implementation.
            boolean _onTransact = super.onTransact(code, data, reply, flags);
            BlockTracer2.end(46680);
            return _onTransact;
        }

        private static class Proxy implements IM5StatusObserver {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onStatus(int status) throws android.os.RemoteException {
                BlockTracer2.begin(46600);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    // Flag 0 waits for the remote onStatus to return before the reply is read, so
                    // a slow observer holds up this caller.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onStatus, _data, _reply, 0);
                    // Uses the default implementation only when the remote side didn't handle
                    // TRANSACTION_onStatus and one has been set.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStatus(status);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply in place of the
                    // no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46600);
                }
            }

            /**
             * One fallback shared by all Proxy objects of this interface, set once through
             * setDefaultImpl.
             */
            public static IM5StatusObserver sDefaultImpl;
        }

        /**
         * The single transaction code, which both processes must use with the same value.
         */
        static final int TRANSACTION_onStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Stores impl only when no default is set yet and impl isn't null, and returns whether it
         * was stored; a later call never replaces the first.
         */
        public static boolean setDefaultImpl(IM5StatusObserver impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IM5StatusObserver getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op observer whose asBinder returns null, so it works only as a local object, such as the
     * default implementation.
     */
    public static class Default implements IM5StatusObserver {

        @Override
        public void onStatus(int status) throws RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    public void onStatus(int status) throws android.os.RemoteException;

}
