/*
 * Defines a Binder interface through which one process drives a network service in another: it
 * sends tasks, cancels them by id, toggles network activity, registers and unregisters callback
 * binders, pushes configuration strings and asks whether the network is weak. Stub is the service
 * side. It turns each incoming transaction code into a call on its own abstract methods. Proxy is
 * the client side. It writes arguments into a Parcel and calls transact on a remote IBinder.
 * Default does nothing, and Stub.asInterface decides whether a caller gets the local object or a
 * new Proxy. A default implementation kept in Proxy.sDefaultImpl takes over any call whose
 * transact returns false.
 */
package com.dorvinia.lizhifm.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Every method declares RemoteException because a call through Proxy crosses a process boundary.
 * Both sides must agree on each method's argument order and transaction code.
 */
public interface QuasaFenService extends IInterface {
    /**
     * Sent over the wire as the int 1 or 0. The receiving side treats any nonzero int as true.
     */
    void activateNet(boolean active) throws RemoteException;

    /**
     * The id travels as a single int, unchanged in both directions.
     */
    void cancel(int id) throws RemoteException;

    void cancleProxyCheck() throws RemoteException;

    void cleanProxyCache() throws RemoteException;

    void dnsExpired() throws RemoteException;

    boolean isCurrentNetworkWeak() throws RemoteException;

    void onForeground(boolean foreground) throws RemoteException;

    /**
     * Only the callback's binder crosses the boundary. The service side rebuilds an interface
     * object from it with QuasaFenNotify.Stub.asInterface, so a null callback arrives as null.
     */
    void registerNetNotify(QuasaFenNotify quasaFenNotify) throws RemoteException;

    void registerWeakNetNotify(ITWeakNetNotify iTWeakNetNotify) throws RemoteException;

    void reset(boolean flag) throws RemoteException;

    /**
     * The Bundle may be null. Proxy sends a presence int before it, so null survives the trip. The
     * returned int is whatever the service side wrote after its no-exception header.
     */
    int send(QuasaFenTaskWrapper quasaFenTaskWrapper, Bundle bundle) throws RemoteException;

    void setAuthStatus(int status) throws RemoteException;

    void startProxyTest() throws RemoteException;

    void syncCloudConfig(String config) throws RemoteException;

    /**
     * The three strings are written and read strictly in this order, so swapping arguments on one
     * side silently swaps their values on the other.
     */
    void syncRdsConf(String first, String second, String third) throws RemoteException;

    void unregisterNetNotify(QuasaFenNotify quasaFenNotify) throws RemoteException;

    void unregisterWeakNetNotify(ITWeakNetNotify iTWeakNetNotify) throws RemoteException;

    /**
     * Each method either does nothing or returns false or 0. That makes an instance usable as the
     * fallback passed to Stub.setDefaultImpl.
     */
    public static class Default implements QuasaFenService {
        @Override
        public IBinder asBinder() {
            // A Default instance has no Binder behind it, so there is nothing a Parcel could carry
            // for it.
            return null;
        }

        @Override
        public void activateNet(boolean active) throws RemoteException {
        }

        @Override
        public void cancel(int id) throws RemoteException {
        }

        @Override
        public void cancleProxyCheck() throws RemoteException {
        }

        @Override
        public void cleanProxyCache() throws RemoteException {
        }

        @Override
        public void dnsExpired() throws RemoteException {
        }

        @Override
        public boolean isCurrentNetworkWeak() throws RemoteException {
            // With no real service behind it, the network is reported as not weak.
            return false;
        }

        @Override
        public void onForeground(boolean foreground) throws RemoteException {
        }

        @Override
        public void registerNetNotify(QuasaFenNotify quasaFenNotify) throws RemoteException {
        }

        @Override
        public void registerWeakNetNotify(ITWeakNetNotify iTWeakNetNotify) throws RemoteException {
        }

        @Override
        public void reset(boolean flag) throws RemoteException {
        }

        @Override
        public int send(QuasaFenTaskWrapper quasaFenTaskWrapper, Bundle bundle) throws RemoteException {
            // Returns 0 without doing anything with the task or the Bundle.
            return 0;
        }

        @Override
        public void setAuthStatus(int status) throws RemoteException {
        }

        @Override
        public void startProxyTest() throws RemoteException {
        }

        @Override
        public void syncCloudConfig(String config) throws RemoteException {
        }

        @Override
        public void syncRdsConf(String first, String second, String third) throws RemoteException {
        }

        @Override
        public void unregisterNetNotify(QuasaFenNotify quasaFenNotify) throws RemoteException {
        }

        @Override
        public void unregisterWeakNetNotify(ITWeakNetNotify iTWeakNetNotify) throws RemoteException {
        }
    }

    /**
     * Service-side base: a subclass implements the interface methods, and onTransact calls them
     * for each incoming transaction. asBinder returns this object, so it can be handed to other
     * processes directly.
     */
    public static abstract class Stub extends Binder implements QuasaFenService {
        /**
         * The interface token. Proxy writes it first in every request and enforceInterface checks
         * it on arrival. The constructor, asInterface and onTransact repeat the same text as
         * literals, so every copy must change together.
         */
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.QuasaFenService";
        /**
         * The transaction codes run 1 to 17, and Proxy sends the same constant that onTransact
         * switches on. Renumbering one without the other would route calls to the wrong method.
         */
        static final int TRANSACTION_activateNet = 3;
        static final int TRANSACTION_cancel = 2;
        static final int TRANSACTION_cancleProxyCheck = 15;
        static final int TRANSACTION_cleanProxyCache = 16;
        static final int TRANSACTION_dnsExpired = 13;
        static final int TRANSACTION_isCurrentNetworkWeak = 17;
        static final int TRANSACTION_onForeground = 12;
        static final int TRANSACTION_registerNetNotify = 5;
        static final int TRANSACTION_registerWeakNetNotify = 6;
        static final int TRANSACTION_reset = 4;
        static final int TRANSACTION_send = 1;
        static final int TRANSACTION_setAuthStatus = 9;
        static final int TRANSACTION_startProxyTest = 14;
        static final int TRANSACTION_syncCloudConfig = 11;
        static final int TRANSACTION_syncRdsConf = 10;
        static final int TRANSACTION_unregisterNetNotify = 7;
        static final int TRANSACTION_unregisterWeakNetNotify = 8;

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so handing it to another process needs no wrapper.
            return this;
        }

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it for
            // a same-process caller. That is what allows asInterface to skip Proxy and avoid
            // parceling.
            attachInterface(this, "com.dorvinia.lizhifm.base.QuasaFenService");
        }

        /**
         * Three outcomes: a null binder gives null. A binder in this process that carries a
         * QuasaFenService under the descriptor is returned as itself. Anything else is wrapped in
         * a new Proxy. Each path calls BlockTracer2.exit with the same id as enter before
         * returning.
         */
        public static QuasaFenService asInterface(IBinder binder) {
            BlockTracer2.enter(46522);
            if (binder == null) {
                BlockTracer2.exit(46522);
                return null;
            }
            // This is non-null only when the binder lives in this process and attachInterface was
            // called with the same descriptor.
            IInterface localInterface = binder.queryLocalInterface("com.dorvinia.lizhifm.base.QuasaFenService");
            if (localInterface != null && (localInterface instanceof QuasaFenService)) {
                QuasaFenService service = (QuasaFenService) localInterface;
                BlockTracer2.exit(46522);
                return service;
            }
            // A fresh Proxy is built on every call. Two calls with the same binder yield distinct
            // wrappers around one remote.
            Proxy proxy = new Proxy(binder);
            BlockTracer2.exit(46522);
            return proxy;
        }

        public static QuasaFenService getDefaultImpl() {
            // Returns null until setDefaultImpl has succeeded once.
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(QuasaFenService service) {
            // Only the first non-null service is accepted. A second call, or a null argument,
            // returns false and leaves the stored implementation as it was.
            if (Proxy.sDefaultImpl != null || service == null) {
                return false;
            }
            Proxy.sDefaultImpl = service;
            return true;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // enter is paired with an exit on every return path below, including the default
            // branch.
            BlockTracer2.enter(46524);
            // interface descriptor query ('_NTF')
            if (code == IBinder.INTERFACE_TRANSACTION) {
                // Answering this query lets a client learn which interface the binder implements
                // without any of the codes below.
                reply.writeString("com.dorvinia.lizhifm.base.QuasaFenService");
                BlockTracer2.exit(46524);
                return true;
            }
            // Shared by the three boolean cases. Each case returns, so it is always false at the
            // start of a call's decoding.
            boolean flag = false;
            switch (code) {
                case TRANSACTION_send:
                    // Rejects a request whose leading token differs from this descriptor before
                    // any argument is read.
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // Reads in Proxy.send's write order: task binder, presence int, then Bundle.
                    // For example, a null Bundle was sent as presence 0, so no Bundle is read and
                    // null is passed.
                    int send = send(QuasaFenTaskWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    // The no-exception header must precede the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(send);
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    cancel(data.readInt());
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_activateNet:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // Any nonzero int counts as true. Proxy only ever sends 1 or 0.
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    activateNet(flag);
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_reset:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    reset(flag);
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_registerNetNotify:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // A null binder from the client passes through asInterface and arrives as a
                    // null callback.
                    registerNetNotify(QuasaFenNotify.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_registerWeakNetNotify:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // Same decoding as registerNetNotify, but through ITWeakNetNotify.Stub. The
                    // callback kinds are kept apart by transaction code alone.
                    registerWeakNetNotify(ITWeakNetNotify.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_unregisterNetNotify:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // Unregistering gets its own asInterface result for the incoming binder.
                    // Matching it to an earlier registration is up to the implementation.
                    unregisterNetNotify(QuasaFenNotify.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_unregisterWeakNetNotify:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    unregisterWeakNetNotify(ITWeakNetNotify.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_setAuthStatus:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // The status int is passed through without range checks.
                    setAuthStatus(data.readInt());
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_syncRdsConf:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // Java evaluates arguments left to right, so the three readString calls
                    // consume the strings in the order Proxy wrote them.
                    syncRdsConf(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_syncCloudConfig:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // The config string is read as sent, null included if Proxy wrote null.
                    syncCloudConfig(data.readString());
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_onForeground:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    onForeground(flag);
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_dnsExpired:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // Only the token is in the request, and the reply carries just the
                    // no-exception header.
                    dnsExpired();
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_startProxyTest:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    startProxyTest();
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_cancleProxyCheck:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    cancleProxyCheck();
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_cleanProxyCache:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    cleanProxyCache();
                    reply.writeNoException();
                    BlockTracer2.exit(46524);
                    return true;
                case TRANSACTION_isCurrentNetworkWeak:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenService");
                    // The call runs before any reply is written. An exception it throws therefore
                    // propagates out of onTransact instead of being written as a result.
                    boolean isCurrentNetworkWeak = isCurrentNetworkWeak();
                    reply.writeNoException();
                    // Encoded as 1 or 0 to match Proxy, which treats any nonzero int as true.
                    reply.writeInt(isCurrentNetworkWeak ? 1 : 0);
                    BlockTracer2.exit(46524);
                    return true;
                default:
                    // Codes outside this table go to Binder's own handling. That returns false for
                    // codes it does not know, which is what makes a client Proxy fall back to its
                    // default implementation.
                    boolean onTransact = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(46524);
                    return onTransact;
            }
        }

        /**
         * Client-side stub around a remote IBinder. Each method takes a data and a reply Parcel
         * from the pool, writes the token and arguments, calls transact, reads back the header and
         * any result, and recycles both Parcels in finally.
         */
        private static class Proxy implements QuasaFenService {
            /**
             * Static, so it is shared by every Proxy in the process. It is written only through
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static QuasaFenService sDefaultImpl;
            /**
             * The remote object every call in this Proxy is sent to.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote, not the Proxy. Passing a Proxy into another call
                // therefore forwards the original binder.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                // The same token that each request writes first.
                return Stub.DESCRIPTOR;
            }

            @Override
            public int send(QuasaFenTaskWrapper quasaFenTaskWrapper, Bundle bundle) throws RemoteException {
                BlockTracer2.enter(39883);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null task is sent as a null binder rather than skipped, keeping the
                    // argument positions fixed.
                    data.writeStrongBinder(quasaFenTaskWrapper != null ? quasaFenTaskWrapper.asBinder() : null);
                    if (bundle != null) {
                        // The presence int lets the service side tell a null Bundle from an empty
                        // one.
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The default implementation is used only when transact reports false and one
                    // has been set. It receives the original objects, not anything read from the
                    // Parcels.
                    if (!this.mRemote.transact(Stub.TRANSACTION_send, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().send(quasaFenTaskWrapper, bundle);
                    }
                    // Consumes the header written by writeNoException, or rethrows the exception
                    // the service side wrote in its place.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Recycling in finally returns both Parcels to the pool on every path,
                    // including the fallback return and a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                    // Closing the trace in finally keeps enter and exit paired even when the call
                    // throws.
                    BlockTracer2.exit(39883);
                }
            }

            @Override
            public void cancel(int id) throws RemoteException {
                BlockTracer2.enter(39884);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(id);
                    // Same fallback rule as send. Here the default's call replaces the remote one
                    // and the method returns right away.
                    if (!this.mRemote.transact(Stub.TRANSACTION_cancel, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().cancel(id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39884);
                }
            }

            @Override
            public void activateNet(boolean active) throws RemoteException {
                BlockTracer2.enter(39885);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A boolean goes over the wire as 1 or 0, matching Stub's nonzero test.
                    data.writeInt(active ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_activateNet, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().activateNet(active);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39885);
                }
            }

            @Override
            public void reset(boolean flag) throws RemoteException {
                BlockTracer2.enter(39887);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same 1-or-0 encoding as activateNet, under its own transaction code.
                    data.writeInt(flag ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_reset, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reset(flag);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39887);
                }
            }

            @Override
            public void registerNetNotify(QuasaFenNotify quasaFenNotify) throws RemoteException {
                BlockTracer2.enter(39888);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is written as a null binder, so the call still reaches the
                    // service with a null argument.
                    data.writeStrongBinder(quasaFenNotify != null ? quasaFenNotify.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_registerNetNotify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerNetNotify(quasaFenNotify);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39888);
                }
            }

            @Override
            public void registerWeakNetNotify(ITWeakNetNotify iTWeakNetNotify) throws RemoteException {
                BlockTracer2.enter(39890);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same binder passing as registerNetNotify, but under the weak-net
                    // registration code.
                    data.writeStrongBinder(iTWeakNetNotify != null ? iTWeakNetNotify.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_registerWeakNetNotify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerWeakNetNotify(iTWeakNetNotify);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39890);
                }
            }

            @Override
            public void unregisterNetNotify(QuasaFenNotify quasaFenNotify) throws RemoteException {
                BlockTracer2.enter(39892);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The same callback object should be passed as at registration so its binder
                    // matches on the service side.
                    data.writeStrongBinder(quasaFenNotify != null ? quasaFenNotify.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_unregisterNetNotify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterNetNotify(quasaFenNotify);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39892);
                }
            }

            @Override
            public void unregisterWeakNetNotify(ITWeakNetNotify iTWeakNetNotify) throws RemoteException {
                BlockTracer2.enter(39893);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Mirrors unregisterNetNotify for the weak-net callback kind.
                    data.writeStrongBinder(iTWeakNetNotify != null ? iTWeakNetNotify.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_unregisterWeakNetNotify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterWeakNetNotify(iTWeakNetNotify);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39893);
                }
            }

            @Override
            public void setAuthStatus(int status) throws RemoteException {
                BlockTracer2.enter(39894);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The status is written unchanged. Any range rules belong to the service side.
                    data.writeInt(status);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setAuthStatus, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setAuthStatus(status);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39894);
                }
            }

            @Override
            public void syncRdsConf(String first, String second, String third) throws RemoteException {
                BlockTracer2.enter(39895);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Write order here defines read order in onTransact. All three strings may be
                    // null.
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    if (!this.mRemote.transact(Stub.TRANSACTION_syncRdsConf, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().syncRdsConf(first, second, third);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39895);
                }
            }

            @Override
            public void syncCloudConfig(String config) throws RemoteException {
                BlockTracer2.enter(39896);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A single string carries the whole config. Its format is interpreted only on
                    // the service side.
                    data.writeString(config);
                    if (!this.mRemote.transact(Stub.TRANSACTION_syncCloudConfig, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().syncCloudConfig(config);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39896);
                }
            }

            @Override
            public void onForeground(boolean foreground) throws RemoteException {
                BlockTracer2.enter(39897);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Sent as 1 or 0, like the other boolean parameters.
                    data.writeInt(foreground ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onForeground, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onForeground(foreground);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39897);
                }
            }

            @Override
            public void dnsExpired() throws RemoteException {
                BlockTracer2.enter(39899);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Only the token is written. The request has no arguments, but a reply is
                    // still awaited and checked for an exception.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_dnsExpired, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().dnsExpired();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39899);
                }
            }

            @Override
            public void startProxyTest() throws RemoteException {
                BlockTracer2.enter(39900);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Argument-free like dnsExpired, so the request is just the token.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_startProxyTest, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startProxyTest();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39900);
                }
            }

            @Override
            public void cancleProxyCheck() throws RemoteException {
                BlockTracer2.enter(39902);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Again token only. Its code, 15, must stay in step with the case in
                    // onTransact.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_cancleProxyCheck, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().cancleProxyCheck();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39902);
                }
            }

            @Override
            public void cleanProxyCache() throws RemoteException {
                BlockTracer2.enter(39903);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Token-only request under code 16, handled the same way as the other
                    // argument-free calls.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_cleanProxyCache, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().cleanProxyCache();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39903);
                }
            }

            @Override
            public boolean isCurrentNetworkWeak() throws RemoteException {
                BlockTracer2.enter(39905);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Starts true and drops to false only if the reply int is 0. For example, a
                    // reply of 1 yields true and 0 yields false.
                    boolean weak = true;
                    if (!this.mRemote.transact(Stub.TRANSACTION_isCurrentNetworkWeak, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // When the remote reports false and a default exists, the answer comes
                        // entirely from the default. Default itself returns false.
                        return Stub.getDefaultImpl().isCurrentNetworkWeak();
                    }
                    // The exception header must be consumed before the boolean int, matching the
                    // service side's write order.
                    reply.readException();
                    if (reply.readInt() == 0) {
                        weak = false;
                    }
                    return weak;
                } finally {
                    // As in every Proxy method, both Parcels go back to the pool whether the
                    // result came from the remote, the default or an exception.
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.exit(39905);
                }
            }
        }
    }
}
