/*
 * Carries a single int state from one process to another over Binder. Stub is the receiving side:
 * its onTransact checks the interface token, reads the int and hands it to fireState, which
 * subclasses implement. Proxy2 is the sending side: it writes the token and the int into a Parcel
 * and transacts with the same code. asInterface joins the two. It returns the caller's own Stub
 * when the binder lives in this process, and a Proxy2 wrapper otherwise.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnNetworkChange extends IInterface {

    abstract class Stub extends Binder implements IOnNetworkChange {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange";
        /**
         * Code 1 is the first code Binder leaves to user calls. Proxy2 sends
         * IBinder.FIRST_CALL_TRANSACTION, which has the same value, so both sides must stay in
         * step.
         */
        static final int TRANSACTION_fireState = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, "com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange");
        }

        public static IOnNetworkChange asInterface(IBinder binder) {
            Object result;
            if(binder == null) {
                result = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange");
                // queryLocalInterface returns the object attached in the constructor only for a
                // binder in this process, so local callers skip Parcel marshalling entirely.
                if(localInterface != null && localInterface instanceof IOnNetworkChange) {
                    result = (IOnNetworkChange)localInterface;
                } else {
                    result = new Proxy2(binder);
                }
            }

            return (IOnNetworkChange)result;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            switch(code) {
                case TRANSACTION_fireState:
                    // Throws SecurityException when the caller's token is not this descriptor, so
                    // a parcel meant for another interface is rejected before its int is read.
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange");
                    this.fireState(data.readInt());
                    reply.writeNoException();
                    break;
                // The Binder interface-query transaction answers with the descriptor string and
                // reads no token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange");
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy2 implements IOnNetworkChange {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange";
            }

            public void fireState(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange");
                    data.writeInt(state);
                    // Flags 0 makes this a blocking call that waits for the reply parcel.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows here any exception the remote fireState reported through the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

    void fireState(int state) throws RemoteException;
}
