/*
 * Defines a Binder interface that carries an account's numeric uid, a session string and a cookie
 * byte array across processes, plus a reset call. A caller turns an IBinder into an IAccInfo
 * through Stub.asInterface, which returns the local object when it lives in the same process and a
 * Proxy otherwise. Each Proxy call writes the interface token and its arguments into a Parcel,
 * sends it under a transaction code, then reads back an exception marker and any return value.
 * Stub.onTransact on the receiving side reads the same fields in the same order and calls the
 * concrete implementation. When a transaction goes unhandled, a Proxy falls back to a default
 * implementation stored through setDefaultImpl.
 */
package com.dorvinia.lizhifm.base.services.coreservices;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Every method may throw RemoteException, which a remote caller sees when the Binder call itself
 * fails, for example when the hosting process has died.
 */
public interface IAccInfo extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.dorvinia.lizhifm.base.services.coreservices.IAccInfo
    {
        /**
         * Interface token written at the head of every request and checked by enforceInterface on
         * receipt; both ends must use the same string, or the receiving side rejects the call with
         * an exception.
         */
        private static final java.lang.String DESCRIPTOR = "com.dorvinia.lizhifm.base.services.coreservices.IAccInfo";
        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it, so same-process callers get the object itself and skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.dorvinia.lizhifm.base.services.coreservices.IAccInfo interface,
         * generating a proxy if needed.
         */
        public static com.dorvinia.lizhifm.base.services.coreservices.IAccInfo asInterface(android.os.IBinder obj)
        {
            // Every return path below calls exit with the same number passed to enter, so the
            // enter and exit calls stay paired.
            BlockTracer2.enter(44899);
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                com.dorvinia.lizhifm.base.services.coreservices.IAccInfo result = null;
                BlockTracer2.exit(44899);
                return result;
            }
            // queryLocalInterface returns the attached object only when the binder is a Stub in
            // this process; for a remote binder it returns null and a Proxy is built instead.
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.dorvinia.lizhifm.base.services.coreservices.IAccInfo))) {
                com.dorvinia.lizhifm.base.services.coreservices.IAccInfo result = (com.dorvinia.lizhifm.base.services.coreservices.IAccInfo)iin;
                BlockTracer2.exit(44899);
                return result;
            }
            // A new Proxy is made on each call; nothing here caches it.
            Proxy proxy = new com.dorvinia.lizhifm.base.services.coreservices.IAccInfo.Stub.Proxy(obj);
            BlockTracer2.exit(44899);
            return proxy;
        }
        @Override public android.os.IBinder asBinder()
        {
            // A Stub is itself the binder, so it returns itself, while a Proxy returns the remote
            // binder it wraps.
            return this;
        }
        /**
         * Dispatches an incoming call by its code: each case checks the token, reads arguments in
         * the order the matching Proxy method wrote them, calls the implementation, then writes
         * the no-exception marker before any result. Returning true marks the code as handled.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            BlockTracer2.enter(44900);
            switch (code)
            {
                // Answers a descriptor query without enforcing the token, since this request asks
                // which interface the binder speaks.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    BlockTracer2.exit(44900);
                    return true;
                }
                case TRANSACTION_reset:
                {
                    // enforceInterface must run before any argument is read because the token sits
                    // at the front of the Parcel; skipping it would misalign every later read.
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    BlockTracer2.exit(44900);
                    return true;
                }
                case TRANSACTION_setUid:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.setUid(_arg0);
                    reply.writeNoException();
                    BlockTracer2.exit(44900);
                    return true;
                }
                case TRANSACTION_setSession:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.setSession(_arg0);
                    reply.writeNoException();
                    BlockTracer2.exit(44900);
                    return true;
                }
                case TRANSACTION_setCookie:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    // createByteArray reads the length-prefixed array that writeByteArray
                    // produced; a null cookie sent by the caller arrives here as null.
                    _arg0 = data.createByteArray();
                    this.setCookie(_arg0);
                    reply.writeNoException();
                    BlockTracer2.exit(44900);
                    return true;
                }
                case TRANSACTION_getUid:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getUid();
                    // The no-exception marker must precede the result because the Proxy calls
                    // readException before readLong.
                    reply.writeNoException();
                    reply.writeLong(_result);
                    BlockTracer2.exit(44900);
                    return true;
                }
                case TRANSACTION_getSession:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getSession();
                    reply.writeNoException();
                    reply.writeString(_result);
                    BlockTracer2.exit(44900);
                    return true;
                }
                default:
                {
                    // Codes this interface does not define go to Binder, which handles its own
                    // system codes and returns false for the rest.
                    boolean handled = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(44900);
                    return handled;
                }
            }
        }
        private static class Proxy implements com.dorvinia.lizhifm.base.services.coreservices.IAccInfo
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            /**
             * Returns the same token the Stub checks; nothing is read from the remote side.
             */
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void reset() throws android.os.RemoteException
            {
                BlockTracer2.enter(43334);
                // Both Parcels come from the shared pool and are returned in the finally block on
                // every path, including the early fallback return and any thrown exception.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a blocking call that waits for the reply. transact returns
                    // false when the receiving onTransact did not handle the code, and only then
                    // does a registered default implementation take the call.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        getDefaultImpl().reset();
                        return;
                    }
                    // readException rethrows here any exception the Stub reported; after
                    // writeNoException it just consumes the marker and returns.
                    _reply.readException();
                }
                finally {
                    // After recycling, neither Parcel may be touched, so every value has to be
                    // read out before this block runs.
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(43334);
                }
            }
            @Override public void setUid(long uid) throws android.os.RemoteException
            {
                BlockTracer2.enter(43338);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The uid follows the token as a long, matching the Stub's readLong in the
                    // setUid case.
                    _data.writeLong(uid);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setUid, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        getDefaultImpl().setUid(uid);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(43338);
                }
            }
            @Override public void setSession(java.lang.String session) throws android.os.RemoteException
            {
                BlockTracer2.enter(43340);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null session is written as null and the Stub's readString returns null, so
                    // setSession(null) reaches the implementation unchanged.
                    _data.writeString(session);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setSession, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        getDefaultImpl().setSession(session);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(43340);
                }
            }
            @Override public void setCookie(byte[] cookie) throws android.os.RemoteException
            {
                BlockTracer2.enter(43343);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(cookie);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setCookie, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        getDefaultImpl().setCookie(cookie);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(43343);
                }
            }
            @Override public long getUid() throws android.os.RemoteException
            {
                BlockTracer2.enter(43345);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getUid, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        // The fallback result is returned directly and the reply Parcel is left
                        // unread before being recycled.
                        return getDefaultImpl().getUid();
                    }
                    _reply.readException();
                    // Reading the long after readException mirrors the Stub's order of
                    // writeNoException then writeLong; a uid of 42 stored remotely arrives here as
                    // 42L.
                    return _reply.readLong();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(43345);
                }
            }
            @Override public java.lang.String getSession() throws android.os.RemoteException
            {
                BlockTracer2.enter(43346);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSession, _data, _reply, 0);
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().getSession();
                    }
                    _reply.readException();
                    return _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(43346);
                }
            }
            /**
             * Fallback shared by every Proxy in the process; setDefaultImpl only fills it while it
             * is still null, and getDefaultImpl reads it.
             */
            public static com.dorvinia.lizhifm.base.services.coreservices.IAccInfo sDefaultImpl;
        }
        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow method order, reset first and
         * getSession last; Proxy and Stub must agree on each number, or a call lands on the wrong
         * method.
         */
        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setUid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setCookie = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getUid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        /**
         * Stores impl only when none is set and impl is non-null, then returns true; otherwise the
         * current value stays and it returns false. Example: setDefaultImpl(a) gives true, a later
         * setDefaultImpl(b) gives false and a is kept.
         */
        public static boolean setDefaultImpl(com.dorvinia.lizhifm.base.services.coreservices.IAccInfo impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.dorvinia.lizhifm.base.services.coreservices.IAccInfo getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * For a remote caller these run in the Stub's process, reached through onTransact on a Binder
     * thread; a same-process caller from asInterface calls them directly.
     */
    public void reset() throws android.os.RemoteException;
    public void setUid(long uid) throws android.os.RemoteException;
    public void setSession(java.lang.String session) throws android.os.RemoteException;
    public void setCookie(byte[] cookie) throws android.os.RemoteException;
    public long getUid() throws android.os.RemoteException;
    public java.lang.String getSession() throws android.os.RemoteException;
    /**
     * No-op implementation: the setters ignore their input, getUid gives 0 and getSession gives
     * null, which makes it usable as the fallback passed to setDefaultImpl.
     */
    public static class Default implements com.dorvinia.lizhifm.base.services.coreservices.IAccInfo
    {
        @Override public void reset() throws android.os.RemoteException
        {
        }
        @Override public void setUid(long uid) throws android.os.RemoteException
        {
        }
        @Override public void setSession(java.lang.String session) throws android.os.RemoteException
        {
        }
        @Override public void setCookie(byte[] cookie) throws android.os.RemoteException
        {
        }
        @Override public long getUid() throws android.os.RemoteException
        {
            return 0L;
        }
        @Override public java.lang.String getSession() throws android.os.RemoteException
        {
            return null;
        }
        @Override
        public android.os.IBinder asBinder() {
            // It has no binder behind it, so asBinder returns null.
            return null;
        }
    }
}
