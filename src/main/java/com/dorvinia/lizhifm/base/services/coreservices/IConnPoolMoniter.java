/*
 * Defines a Binder interface with a single notify call that reports a connection event, made of a
 * network type, a reason code, host, port, a state string and a timeout flag, from one process to
 * another. Stub.asInterface returns the local object or wraps a remote binder in a Proxy. The
 * Proxy writes the six values in a fixed order and Stub.onTransact reads them back in that order
 * before calling notify on the implementation. A fallback stored through setDefaultImpl takes the
 * call when the remote side leaves the transaction unhandled.
 */
package com.dorvinia.lizhifm.base.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface IConnPoolMoniter extends IInterface
{
    /**
     * Arguments travel in declaration order, so changing their order or types needs the same
     * change in both Proxy.notify and onTransact.
     */
    void notify(int netType, int reason, String host, int port,
                String conState, boolean timeOut) throws RemoteException;

    public static abstract class Stub extends Binder implements IConnPoolMoniter
    {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.services.coreservices.IConnPoolMoniter";
        /**
         * Code 1 equals IBinder.FIRST_CALL_TRANSACTION, the first code open to interface methods.
         */
        static final int TRANSACTION_notify = 1;

        public Stub()
        {
            // The literal must equal DESCRIPTOR, since asInterface and onTransact query with that
            // same string.
            attachInterface(this, "com.dorvinia.lizhifm.base.services.coreservices.IConnPoolMoniter");
        }

        public static IConnPoolMoniter asInterface(IBinder binder)
        {
            BlockTracer2.enter(49504);
            if (binder == null) {
                BlockTracer2.exit(49504);
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.dorvinia.lizhifm.base.services.coreservices.IConnPoolMoniter");
            if ((localInterface != null) && ((localInterface instanceof IConnPoolMoniter))) {
                IConnPoolMoniter moniter = (IConnPoolMoniter)localInterface;
                BlockTracer2.exit(49504);
                return moniter;
            }
            IConnPoolMoniter proxy = new Proxy(binder);
            BlockTracer2.exit(49504);
            return proxy;
        }

        public static IConnPoolMoniter getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IConnPoolMoniter impl)
        {
            // Only the first non-null impl is kept; any later call returns false and changes
            // nothing.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            BlockTracer2.enter(49505);
            // INTERFACE_TRANSACTION answers the descriptor query the same way it does in IAccInfo.
            // Only notify breaks out to the reading below.
            switch (code)
            {
                // Although default comes first in source, Java still takes it only when no other
                // case label matches.
                default:
                    boolean handled = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(49505);
                    return handled;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvinia.lizhifm.base.services.coreservices.IConnPoolMoniter");
                    BlockTracer2.exit(49505);
                    return true;
                case TRANSACTION_notify:
                    break;
            }
            // Reached only for the notify code; the token is checked before any field is read.
            data.enforceInterface("com.dorvinia.lizhifm.base.services.coreservices.IConnPoolMoniter");
            int netType = data.readInt();
            int reason = data.readInt();
            String host = data.readString();
            int port = data.readInt();
            String conState = data.readString();
            boolean timeOut = false;
            // Any nonzero int counts as true, matching the Proxy's encoding of 1 or 0.
            if (data.readInt() != 0) {
                timeOut = true;
            }
            notify(netType, reason, host, port, conState, timeOut);
            reply.writeNoException();
            BlockTracer2.exit(49505);
            return true;
        }

        private static class Proxy implements IConnPoolMoniter
        {
            /**
             * Fallback shared by every Proxy in the process, read through Stub.getDefaultImpl.
             */
            public static IConnPoolMoniter sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            public IBinder asBinder()
            {
                return this.mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return "com.dorvinia.lizhifm.base.services.coreservices.IConnPoolMoniter";
            }

            public void notify(int netType, int reason, String host, int port, String conState, boolean timeOut)
                    throws RemoteException
            {
                BlockTracer2.enter(47958);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.base.services.coreservices.IConnPoolMoniter");
                    data.writeInt(netType);
                    data.writeInt(reason);
                    data.writeString(host);
                    data.writeInt(port);
                    data.writeString(conState);
                    // The boolean crosses as int 1 or 0, since onTransact reads it back with
                    // readInt.
                    data.writeInt(timeOut ? 1 : 0);
                    // Flag 0 waits for the reply.
                    boolean status = this.mRemote.transact(Stub.TRANSACTION_notify, data, reply, 0);
                    // A false status means the remote side did not handle the code; the fallback,
                    // if set, then gets the same values in this process.
                    if ((!status) && (IConnPoolMoniter.Stub.getDefaultImpl() != null))
                    {
                        IConnPoolMoniter.Stub.getDefaultImpl().notify(netType, reason, host, port, conState, timeOut);
                        return;
                    }
                    // Rethrows any exception the remote notify reported.
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(47958);
                }
            }
        }
    }

    /**
     * Empty notify and a null binder, usable as the fallback passed to setDefaultImpl.
     */
    class Default implements IConnPoolMoniter {
        @Override
        public void notify(int netType, int reason, String host, int port,
                           String conState, boolean timeOut) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
