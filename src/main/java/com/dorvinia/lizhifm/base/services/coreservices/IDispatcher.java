/*
 * Defines a Binder IPC contract for a connection dispatcher and the code that carries its calls
 * between processes. A caller turns an IBinder into an IDispatcher with Stub.asInterface. In the
 * same process it gets the local object itself; otherwise it gets a Proxy. The Proxy packs each
 * call into a Parcel behind the interface descriptor, sends it with a fixed transaction code, and
 * unpacks the reply. On the serving side, Stub.onTransact checks the descriptor, reads the
 * arguments in the same order, calls the concrete implementation and writes back the result. If
 * the remote side leaves a transaction unhandled, the Proxy falls back to a process-wide default
 * implementation that can be registered once; Default is a do-nothing implementation of every
 * method.
 */
package com.dorvinia.lizhifm.base.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp;

/**
 * 长连接任务调度服务包装接口
 */
public interface IDispatcher extends IInterface {

    /**
     * Passes a request/response object to the service and returns the implementation's int result.
     * Across processes the object travels as a binder reference, so the service can call back into
     * the caller's object.
     */
    int send(IReqResp iReqResp) throws RemoteException;

    /**
     * Returns a binder-backed interface; null comes through as null on both sides of the IPC
     * boundary.
     */
    IAccInfo getAccInfo() throws RemoteException;

    /**
     * Takes a single int that identifies what to cancel and travels as a plain int.
     */
    void cancel(int pushId) throws RemoteException;

    /**
     * The monitor travels as a binder, and a null monitor arrives at the implementation as null.
     */
    void setConnMoniter(IConnPoolMoniter connMonitor) throws RemoteException;

    /**
     * The four strings cross the boundary positionally, written and read in declaration order, so
     * swapping arguments at a call site silently swaps them for the service.
     */
    void setAddressHost(String host,String host1,String host2,String host3) throws RemoteException;

    /**
     * Booleans have no direct Parcel form here; they cross as an int, 1 or 0.
     */
    void setActivated(boolean activated) throws RemoteException;

    void reset() throws RemoteException;

    /**
     * Carries two ints and a boolean; the boolean travels as a 1/0 int, like the other flags in
     * this interface.
     */
    void closeConnection(int net, int type, boolean immediately) throws RemoteException;

    void openConnection() throws RemoteException;

    /**
     * May return null; the reply string and Default both allow it.
     */
    String getCurAddress() throws RemoteException;

    void dnsExpired() throws RemoteException;

    /**
     * Returns a binder-backed interface, which is null when the implementation returns null.
     */
    INetworkEvent getNetworkEvent() throws RemoteException;

    /**
     * The flag crosses the boundary as 1 for true and 0 for false.
     */
    void closeAppDns(boolean isBackground) throws RemoteException;

    /**
     * Each of these three methods sends one string as-is, and the service receives it unchanged,
     * including null.
     */
    void enableNetTypes(String supportNetTypes) throws RemoteException;

    void setAppConfig(String appConfig) throws RemoteException;

    void setServerConfig(String serverConfig) throws RemoteException;

    public static abstract class Stub extends Binder implements IDispatcher {
        /**
         * Written as the interface token at the start of every proxy call and checked by
         * enforceInterface on the serving side, so both processes must use the identical string.
         * It is also the answer to the standard INTERFACE_TRANSACTION query.
         */
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.services.coreservices.IDispatcher";

        /**
         * Transaction codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION. Client and server
         * must agree on every value, so a new method needs a new unique code, and renumbering
         * breaks peers built with the old numbers.
         */
        static final int TRANSACTION_send = 1;

        static final int TRANSACTION_getAccInfo = 2;

        static final int TRANSACTION_cancel = 3;

        static final int TRANSACTION_setConnMoniter = 4;

        static final int TRANSACTION_setAddressHost = 5;

        static final int TRANSACTION_setActivated = 6;

        static final int TRANSACTION_reset = 7;

        static final int TRANSACTION_closeConnection = 8;

        static final int TRANSACTION_openConnection = 9;

        static final int TRANSACTION_getCurAddress = 10;

        static final int TRANSACTION_dnsExpired = 11;

        static final int TRANSACTION_getNetworkEvent = 12;

        static final int TRANSACTION_closeAppDns = 13;

        static final int TRANSACTION_enableNetTypes = 14;

        static final int TRANSACTION_setAppConfig = 15;

        static final int TRANSACTION_setServerConfig = 16;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface on this
         * binder returns it and asInterface can skip the Proxy in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolves a binder in three steps. A null binder gives null. A binder owned by this
         * process that answers queryLocalInterface with an IDispatcher is returned cast, so calls
         * are direct. Any other binder is wrapped in a new Proxy that marshals every call.
         */
        public static IDispatcher asInterface(android.os.IBinder obj) {
            // Every return path below calls BlockTracer2.exit with the same id as this enter, so
            // entries and exits stay paired; a new early return must do the same.
            BlockTracer2.enter(48037);
            if ((obj == null)) {
                BlockTracer2.exit(48037);
                return null;
            }
            // queryLocalInterface returns null for a binder from another process, which sends
            // control to the Proxy branch.
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDispatcher))) {
                IDispatcher result = ((IDispatcher) iin);
                BlockTracer2.exit(48037);
                return result;
            }
            IDispatcher proxy = new IDispatcher.Stub.Proxy(obj);
            BlockTracer2.exit(48037);
            return proxy;
        }

        /**
         * The Stub is itself the Binder object, so it returns itself when handed to another
         * process.
         */
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Only the first non-null implementation is kept. A null argument, or any call after one
         * has been stored, leaves the field unchanged and returns false.
         */
        public static boolean setDefaultImpl(IDispatcher impl) {
            if ((Proxy.sDefaultImpl == null && impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the shared fallback, which is null until setDefaultImpl succeeds.
         */
        public static IDispatcher getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            BlockTracer2.enter(48038);
            switch (code) {
                // A descriptor query carries no interface token, so it is answered without
                // enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_send: {
                    // enforceInterface consumes the token the Proxy wrote first and throws
                    // SecurityException if it differs from DESCRIPTOR. It must run before any
                    // argument is read, or later reads would be misaligned.
                    data.enforceInterface(DESCRIPTOR);
                    IReqResp _arg0;
                    // A null binder in the Parcel becomes null through asInterface, so the
                    // implementation must accept a null request.
                    _arg0 = IReqResp.Stub.asInterface(data.readStrongBinder());
                    int _result = this.send(_arg0);
                    // The header has to precede the result because the Proxy calls readException
                    // before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_getAccInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    IAccInfo _result = this.getAccInfo();
                    reply.writeNoException();
                    // A null result is written as a null binder, which the Proxy's asInterface
                    // turns back into null.
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.cancel(_arg0);
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_setConnMoniter: {
                    data.enforceInterface(DESCRIPTOR);
                    IConnPoolMoniter _arg0;
                    // Same conversion as for send: the binder becomes a local object or a Proxy,
                    // or null if none was written.
                    _arg0 = IConnPoolMoniter.Stub.asInterface(data.readStrongBinder());
                    this.setConnMoniter(_arg0);
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_setAddressHost: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // The four strings are read in the order the Proxy wrote them; any change in
                    // one place needs the same change in the other.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.setAddressHost(_arg0, _arg1, _arg2,_arg3);
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_setActivated: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Any nonzero int decodes as true; the Proxy writes only 1 or 0.
                    _arg0 = (0 != data.readInt());
                    this.setActivated(_arg0);
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_closeConnection: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads two ints and then the 1/0 flag in the order they were written; the
                    // first int read is passed as the first parameter.
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _arg2;
                    _arg2 = (0 != data.readInt());
                    this.closeConnection(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_openConnection: {
                    data.enforceInterface(DESCRIPTOR);
                    this.openConnection();
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_getCurAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCurAddress();
                    reply.writeNoException();
                    // writeString accepts null, so a null address reaches the caller as null.
                    reply.writeString(_result);
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_dnsExpired: {
                    data.enforceInterface(DESCRIPTOR);
                    this.dnsExpired();
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_getNetworkEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    INetworkEvent _result = this.getNetworkEvent();
                    reply.writeNoException();
                    // Same null-safe binder handling as getAccInfo.
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_closeAppDns: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag is decoded the same way as in setActivated.
                    boolean isBackground = (0 != data.readInt());
                    this.closeAppDns(isBackground);
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_enableNetTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    String enableNetTypes = data.readString();
                    this.enableNetTypes(enableNetTypes);
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_setAppConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read inline and passed straight through; a null string arrives
                    // as null.
                    this.setAppConfig(data.readString());
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
                case TRANSACTION_setServerConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setServerConfig(data.readString());
                    reply.writeNoException();
                    BlockTracer2.exit(48038);
                    return true;
                }
            }
            // Unmatched codes reach this line. If super returns false, a Proxy's transact reports
            // failure and the Proxy tries the default implementation.
            boolean result = super.onTransact(code, data, reply, flags);
            BlockTracer2.exit(48038);
            return result;
        }

        private static class Proxy implements IDispatcher {
            /**
             * Holds the remote binder that every call is sent through; asBinder returns it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, so passing this Proxy into another IPC call
             * forwards the original service rather than a new one.
             */
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int send(IReqResp req) throws RemoteException {
                BlockTracer2.enter(42652);
                // Parcels come from a pool; the finally block returns both to it on every path,
                // including the early fallback return and exceptions.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((req != null)) ? (req.asBinder()) : (null)));
                    // Flags 0 make this a blocking two-way call: the thread waits until the
                    // service's onTransact has filled the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
                    // transact returns false when the remote onTransact did not handle the code.
                    // In that case, if a default implementation is set, the call is forwarded to
                    // it and the reply is ignored.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().send(req);
                    }
                    // readException rethrows here any exception the service wrote into the reply,
                    // so it must come before the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    // Runs after the try body, even when it returns early through the fallback, so
                    // the tracer exit always pairs with the enter.
                    BlockTracer2.exit(42652);
                }
                return _result;
            }

            @Override
            public IAccInfo getAccInfo() throws RemoteException {
                BlockTracer2.enter(42655);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                IAccInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAccInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAccInfo();
                    }
                    _reply.readException();
                    // If the returned binder is local to this process, asInterface yields the
                    // object itself instead of a Proxy.
                    _result = IAccInfo.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42655);
                }
                return _result;
            }

            @Override
            public void cancel(int pushId) throws RemoteException {
                BlockTracer2.enter(42656);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single int argument; the serving side reads it back with readInt.
                    _data.writeInt(pushId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cancel(pushId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42656);
                }
            }

            @Override
            public void setConnMoniter(IConnPoolMoniter connMonitor) throws RemoteException {
                BlockTracer2.enter(42658);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is written; a null monitor is sent as a null binder.
                    _data.writeStrongBinder((((connMonitor != null)) ? (connMonitor.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setConnMoniter, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setConnMoniter(connMonitor);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42658);
                }
            }

            @Override
            public void setAddressHost(String addressHost,String dnsAddressHost,String securityAddressHost,String adashProbeAddressHost) throws RemoteException {
                BlockTracer2.enter(42660);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in parameter order to match the four sequential readString calls in
                    // onTransact.
                    _data.writeString(addressHost);
                    _data.writeString(dnsAddressHost);
                    _data.writeString(securityAddressHost);
                    _data.writeString(adashProbeAddressHost);

                    boolean _status = mRemote.transact(Stub.TRANSACTION_setAddressHost, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setAddressHost(addressHost, dnsAddressHost,securityAddressHost,adashProbeAddressHost);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42660);
                }
            }

            @Override
            public void setActivated(boolean activated) throws RemoteException {
                BlockTracer2.enter(42662);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0, which onTransact decodes by comparing with 0.
                    _data.writeInt(((activated) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setActivated, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setActivated(activated);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42662);
                }
            }

            @Override
            public void reset() throws RemoteException {
                BlockTracer2.enter(42664);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().reset();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42664);
                }
            }

            @Override
            public void closeConnection(int type, int net, boolean keepAlive) throws RemoteException {
                BlockTracer2.enter(42666);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The two ints and the flag are written in parameter order, and onTransact
                    // reads them back in that same order.
                    _data.writeInt(type);
                    _data.writeInt(net);
                    _data.writeInt(((keepAlive) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_closeConnection, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().closeConnection(type, net, keepAlive);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42666);
                }
            }

            @Override
            public void openConnection() throws RemoteException {
                BlockTracer2.enter(42668);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_openConnection, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().openConnection();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42668);
                }
            }

            @Override
            public String getCurAddress() throws RemoteException {
                BlockTracer2.enter(42670);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCurAddress, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getCurAddress();
                    }
                    _reply.readException();
                    // May be null if the service returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42670);
                }
                return _result;
            }

            @Override
            public void dnsExpired() throws RemoteException {
                BlockTracer2.enter(42672);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_dnsExpired, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().dnsExpired();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42672);
                }
            }

            @Override
            public INetworkEvent getNetworkEvent() throws RemoteException {
                BlockTracer2.enter(42674);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                INetworkEvent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getNetworkEvent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getNetworkEvent();
                    }
                    _reply.readException();
                    // Converted like the getAccInfo result: null, a local object, or a new Proxy.
                    _result = INetworkEvent.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42674);
                }
                return _result;
            }

            @Override
            public void closeAppDns(boolean isBackground) throws RemoteException {
                BlockTracer2.enter(42676);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag crosses as 1 or 0, the same as in setActivated.
                    _data.writeInt(((isBackground) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_closeAppDns, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().closeAppDns(isBackground);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42676);
                }
            }

            @Override
            public void enableNetTypes(String supportNetTypes) throws RemoteException {
                BlockTracer2.enter(42678);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The string is sent as-is; null is allowed by writeString.
                    _data.writeString(supportNetTypes);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_enableNetTypes, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().enableNetTypes(supportNetTypes);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(42678);
                }
            }

            @Override
            public void setAppConfig(String appConfig) throws RemoteException {
                // Follows the same marshalling and fallback template as the methods above, but
                // without tracer calls.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appConfig);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setAppConfig, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setAppConfig(appConfig);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setServerConfig(String serverConfig) throws RemoteException {
                // Same template as setAppConfig, with one string argument.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serverConfig);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setServerConfig, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setServerConfig(serverConfig);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static, so every Proxy in the process shares it. Stub.setDefaultImpl sets it, and it
             * is consulted only when the remote side reports a transaction as unhandled.
             */
            public static IDispatcher sDefaultImpl;
        }
    }

    /**
     * Implements every method as a no-op, returning 0 or null. asBinder returns null, so passing a
     * Default through a Proxy delivers a null binder to the other side.
     */
    class Default implements IDispatcher {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int send(IReqResp iReqResp) throws RemoteException {
            return 0;
        }

        @Override
        public IAccInfo getAccInfo() throws RemoteException {
            return null;
        }

        @Override
        public void cancel(int pushId) throws RemoteException {
        }

        @Override
        public void setConnMoniter(IConnPoolMoniter connMonitor) throws RemoteException {
        }

        @Override
        public void setAddressHost(String host,String host1,String host2,String host3) throws RemoteException {
        }

        @Override
        public void setActivated(boolean activated) throws RemoteException {
        }

        @Override
        public void reset() throws RemoteException {
        }

        @Override
        public void closeConnection(int net, int type, boolean immediately) throws RemoteException {
        }

        @Override
        public void openConnection() throws RemoteException {
        }

        @Override
        public String getCurAddress() throws RemoteException {
            return null;
        }

        @Override
        public void dnsExpired() throws RemoteException {
        }

        @Override
        public INetworkEvent getNetworkEvent() throws RemoteException {
            return null;
        }

        @Override
        public void closeAppDns(boolean isBackground) throws RemoteException {
        }

        @Override
        public void enableNetTypes(String supportNetTypes) throws RemoteException {
        }

        @Override
        public void setAppConfig(String appConfig) throws RemoteException {
        }

        @Override
        public void setServerConfig(String serverConfig) throws RemoteException {
        }
    }
}
