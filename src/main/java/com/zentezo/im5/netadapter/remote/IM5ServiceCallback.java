/*
 * Defines a Binder interface of twelve calls and both ends of its transport. On the calling side,
 * Proxy packs each call's arguments into a Parcel and sends it as a numbered transaction. On the
 * receiving side, a Stub subclass's onTransact unpacks those arguments, runs its own
 * implementation and writes the result back. Both sides must write and read values in the same
 * order, and must agree on the TRANSACTION_ numbers and the DESCRIPTOR token. asInterface returns
 * the local Stub itself when there is one and a Proxy otherwise. A static default implementation,
 * set once, answers calls the remote side doesn't handle, and Default supplies a no-op one.
 */
package com.zentezo.im5.netadapter.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface IM5ServiceCallback extends IInterface
{

    /**
     * No-op implementation in which every method does nothing or returns false, null or 0, so it
     * can be the object passed to Stub.setDefaultImpl or stand in where a callback object is
     * required.
     */
    class Default implements IM5ServiceCallback {

        @Override
        public boolean makesureAuthed() throws RemoteException {
            return false;
        }

        @Override
        public String[] onNewDns(String host) throws RemoteException {
            return null;
        }

        @Override
        public String[] onHttpDns(String host) throws RemoteException {
            return null;
        }

        @Override
        public void reportConnectInfo(int status, ConnectProfile infoProfile) throws RemoteException {

        }

        @Override
        public void requestDoSync() throws RemoteException {

        }

        @Override
        public String[] requestNetCheckShortLinkHosts() throws RemoteException {
            return null;
        }

        @Override
        public boolean isLogoned() throws RemoteException {
            return false;
        }

        @Override
        public int getIdentifyBuffer(IdentifyData idata) throws RemoteException {
            return 0;
        }

        @Override
        public boolean onIdentifyResp(byte[] buffer, byte[] errmsg) throws RemoteException {
            return false;
        }

        @Override
        public void reportLocalDNSResolved(String host, String host_group) throws RemoteException {

        }

        @Override
        public void reportLongLinkTlsHandshake(long connectTime, long handshakeTime, int errorType) throws RemoteException {

        }

        @Override
        public String getAppFilePath() throws RemoteException {
            return null;
        }

        /**
         * Returning null means this object has no binder of its own, so it works only as a local
         * object, such as the fallback stored by setDefaultImpl.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Receiving side: a concrete subclass implements the twelve methods, and Binder delivers each
     * incoming call to onTransact, which decodes the arguments and calls those methods on this
     * object.
     */
    public abstract static class Stub extends android.os.Binder implements IM5ServiceCallback {
        /**
         * Interface token that every Proxy call writes first and every method case in onTransact
         * checks with enforceInterface; it must be identical in both processes or each call is
         * rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.zentezo.im5.netadapter.remote.IM5ServiceCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its own binder
            // returns it, which is what lets asInterface skip the Proxy for in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.zentezo.im5.netadapter.remote.IM5ServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IM5ServiceCallback asInterface(IBinder obj) {
            // Each return path below calls BlockTracer2.end with the same id given to begin here,
            // so any added early return needs its own end call to keep them paired.
            BlockTracer2.begin(46377);
            if ((obj == null)) {
                BlockTracer2.end(46377);
                return null;
            }
            // Non-null only when obj is a Stub in this process (see the constructor); the object
            // is then returned as is, and calls go straight to it without any Parcel.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IM5ServiceCallback))) {
                IM5ServiceCallback res =((IM5ServiceCallback) iin);
                BlockTracer2.end(46377);
                return res;
            }
            // Remote binder: wrap it so that each interface call is marshalled into a transaction;
            // a new Proxy is built on every call and none is cached.
            IM5ServiceCallback res = new Proxy(obj);
            BlockTracer2.end(46377);
            return res;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Runs for each incoming transaction: code selects the method, data holds the arguments in
         * the order the Proxy wrote them, and reply receives a no-exception marker followed by any
         * results. Returning true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            BlockTracer2.begin(46379);
            switch (code) {
                // Answers a descriptor query from the other side without calling into the
                // implementation and without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_makesureAuthed: {
                    // Rejects the call unless the parcel starts with the DESCRIPTOR token the
                    // Proxy wrote with writeInterfaceToken; every method case below does this
                    // first.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.makesureAuthed();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false, and the Proxy turns
                    // any nonzero value back into true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_onNewDns: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String[] _result = this.onNewDns(_arg0);
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_onHttpDns: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String[] _result = this.onHttpDns(_arg0);
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_reportConnectInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    ConnectProfile _arg1;
                    // Null-flag convention matching the Proxy: a leading 0 means the profile was
                    // null and nothing else follows; otherwise the profile's fields follow and
                    // CREATOR rebuilds them into a new object.
                    if ((0 != data.readInt())) {
                        _arg1 = ConnectProfile.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.reportConnectInfo(_arg0, _arg1);
                    reply.writeNoException();
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_requestDoSync: {
                    data.enforceInterface(DESCRIPTOR);
                    this.requestDoSync();
                    reply.writeNoException();
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_requestNetCheckShortLinkHosts: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String[] _result = this.requestNetCheckShortLinkHosts();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_isLogoned: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLogoned();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_getIdentifyBuffer: {
                    data.enforceInterface(DESCRIPTOR);
                    // idata is output-only: the caller's object is never sent, so a fresh one is
                    // built here and filled in by the implementation.
                    IdentifyData _arg0 = new IdentifyData();
                    int _result = this.getIdentifyBuffer(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The reply layout is the result int, then a 1 meaning a payload follows, then
                    // the filled IdentifyData, and the Proxy reads these three in the same order;
                    // for example, a result of 5 is written as 5, then 1, then the IdentifyData
                    // fields.
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being
                    // written as a result of this call.
                    _arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_onIdentifyResp: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    // The two arrays are read in the order they were written, buffer first and
                    // errmsg second; a null array sent by the Proxy arrives here as null.
                    _arg0 = data.createByteArray();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    boolean _result = this.onIdentifyResp(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_reportLocalDNSResolved: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.reportLocalDNSResolved(_arg0, _arg1);
                    reply.writeNoException();
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_reportLongLinkTlsHandshake: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    // The values must be read as long, long, int, the exact order and types the
                    // Proxy writes; swapping any of them would misread every following value.
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.reportLongLinkTlsHandshake(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    BlockTracer2.end(46379);
                    return true;
                }
                case TRANSACTION_getAppFilePath: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getAppFilePath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    BlockTracer2.end(46379);
                    return true;
                }
            }
            // Codes not matched above go to Binder.onTransact, which returns false for a code it
            // doesn't know either; the calling Proxy takes that false as its cue to use the
            // default implementation.
            boolean _onTransact = super.onTransact(code, data, reply, flags);
            BlockTracer2.end(46379);
            return _onTransact;
        }

        /**
         * Caller side, used when the binder lives in another process: each method packs its
         * arguments into _data in a fixed order, sends a blocking transaction, and unpacks _reply
         * in the order the Stub wrote it.
         */
        private static class Proxy implements IM5ServiceCallback {
            /**
             * The remote binder that every call is sent through, set once in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Exposes the token this proxy writes at the start of every call.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean makesureAuthed() throws android.os.RemoteException {
                BlockTracer2.begin(46258);
                // Parcels come from a shared pool through obtain and go back through recycle in
                // the finally block, which runs on every exit, including the
                // default-implementation return and a thrown exception.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking call that waits for the remote onTransact to
                    // fill _reply; a false status means the remote side didn't handle this
                    // transaction code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_makesureAuthed, _data, _reply, 0);
                    // Falls back to the static default implementation only when the remote side
                    // didn't handle the code and a default has been set through setDefaultImpl.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().makesureAuthed();
                    }
                    // Must come before any result is read: it consumes the marker the Stub wrote
                    // with writeNoException, or rethrows the exception the remote side wrote in
                    // its place.
                    _reply.readException();
                    // Decodes the Stub's 1 or 0, treating any nonzero value as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46258);
                }
                return _result;
            }

            @Override
            public java.lang.String[] onNewDns(java.lang.String host) throws android.os.RemoteException {
                BlockTracer2.begin(46259);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onNewDns, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().onNewDns(host);
                    }
                    _reply.readException();
                    // createStringArray gives null when the remote side wrote a null array, which
                    // is what the Default implementation's methods return.
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46259);
                }
                return _result;
            }

            @Override
            public java.lang.String[] onHttpDns(java.lang.String host) throws android.os.RemoteException {
                BlockTracer2.begin(46262);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onHttpDns, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().onHttpDns(host);
                    }
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46262);
                }
                return _result;
            }

            @Override
            public void reportConnectInfo(int status, ConnectProfile infoProfile) throws android.os.RemoteException {
                BlockTracer2.begin(46265);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    // Writes 1 followed by the profile's fields, or only 0 for a null profile,
                    // matching the flag the Stub reads before deciding whether to rebuild the
                    // object.
                    if ((infoProfile != null)) {
                        _data.writeInt(1);
                        infoProfile.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reportConnectInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().reportConnectInfo(status, infoProfile);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46265);
                }
            }

            @Override
            public void requestDoSync() throws android.os.RemoteException {
                BlockTracer2.begin(46266);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_requestDoSync, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().requestDoSync();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46266);
                }
            }

            @Override
            public java.lang.String[] requestNetCheckShortLinkHosts() throws android.os.RemoteException {
                BlockTracer2.begin(46268);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_requestNetCheckShortLinkHosts, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().requestNetCheckShortLinkHosts();
                    }
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46268);
                }
                return _result;
            }

            @Override
            public boolean isLogoned() throws android.os.RemoteException {
                BlockTracer2.begin(46270);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isLogoned, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isLogoned();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46270);
                }
                return _result;
            }

            @Override
            public int getIdentifyBuffer(IdentifyData idata) throws android.os.RemoteException {
                BlockTracer2.begin(46272);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing from idata is sent; the object only receives data from the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getIdentifyBuffer, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getIdentifyBuffer(idata);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    // Reads the payload flag the Stub writes after the result; when it is nonzero,
                    // the returned fields are read into the caller's own idata, so the caller sees
                    // the object it passed filled in.
                    if ((0 != _reply.readInt())) {
                        idata.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46272);
                }
                return _result;
            }

            @Override
            public boolean onIdentifyResp(byte[] buffer, byte[] errmsg) throws android.os.RemoteException {
                BlockTracer2.begin(46274);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // buffer is written before errmsg, which is the order onTransact reads them
                    // back in.
                    _data.writeByteArray(buffer);
                    _data.writeByteArray(errmsg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onIdentifyResp, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().onIdentifyResp(buffer, errmsg);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46274);
                }
                return _result;
            }

            @Override
            public void reportLocalDNSResolved(java.lang.String host, java.lang.String host_group) throws android.os.RemoteException {
                BlockTracer2.begin(46275);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    _data.writeString(host_group);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reportLocalDNSResolved, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().reportLocalDNSResolved(host, host_group);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46275);
                }
            }

            @Override
            public void reportLongLinkTlsHandshake(long connectTime, long handshakeTime, int errorType) throws android.os.RemoteException {
                BlockTracer2.begin(46276);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order and types here, long, long, int, must mirror the reads in
                    // onTransact.
                    _data.writeLong(connectTime);
                    _data.writeLong(handshakeTime);
                    _data.writeInt(errorType);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reportLongLinkTlsHandshake, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().reportLongLinkTlsHandshake(connectTime, handshakeTime, errorType);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46276);
                }
            }

            @Override
            public java.lang.String getAppFilePath() throws android.os.RemoteException {
                BlockTracer2.begin(46277);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAppFilePath, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAppFilePath();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.end(46277);
                }
                return _result;
            }

            /**
             * Shared by every Proxy of this interface and written only through setDefaultImpl,
             * which sets it once.
             */
            public static IM5ServiceCallback sDefaultImpl;
        }

        /**
         * Both processes must agree on these transaction codes. Each method's code is
         * FIRST_CALL_TRANSACTION plus its position in this list, so inserting or reordering an
         * entry shifts every later code and routes calls to the wrong method on a peer numbered
         * differently.
         */
        static final int TRANSACTION_makesureAuthed = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onNewDns = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onHttpDns = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_reportConnectInfo = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_requestDoSync = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_requestNetCheckShortLinkHosts = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isLogoned = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getIdentifyBuffer = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onIdentifyResp = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_reportLocalDNSResolved = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_reportLongLinkTlsHandshake = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getAppFilePath = (IBinder.FIRST_CALL_TRANSACTION + 11);

        /**
         * Stores impl only if no default is set yet and impl isn't null, and returns true when it
         * was stored; for example, a second call with another object returns false and leaves the
         * first one in place.
         */
        public static boolean setDefaultImpl(IM5ServiceCallback impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl succeeds.
         */
        public static IM5ServiceCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * The twelve calls below are implemented by a Stub subclass on the receiving side; through a
     * Proxy, each can also throw RemoteException when the transaction itself fails.
     */
    public boolean makesureAuthed() throws android.os.RemoteException;

    public java.lang.String[] onNewDns(java.lang.String host) throws android.os.RemoteException;

    public java.lang.String[] onHttpDns(java.lang.String host) throws android.os.RemoteException;

    public void reportConnectInfo(int status, ConnectProfile infoProfile) throws android.os.RemoteException;

    public void requestDoSync() throws android.os.RemoteException;

    public java.lang.String[] requestNetCheckShortLinkHosts() throws android.os.RemoteException;

    public boolean isLogoned() throws RemoteException;

    /**
     * The call fills idata in and also returns an int; across processes, the caller's object is
     * overwritten from the reply rather than sent.
     */
    public int getIdentifyBuffer(IdentifyData idata) throws RemoteException;

    public boolean onIdentifyResp(byte[] buffer, byte[] errmsg) throws RemoteException;

    public void reportLocalDNSResolved(java.lang.String host, java.lang.String host_group) throws RemoteException;

    public void reportLongLinkTlsHandshake(long connectTime, long handshakeTime, int errorType) throws RemoteException;

    /**
     * Returns a single string that may be null; through a Proxy it is carried by writeString and
     * readString.
     */
    public java.lang.String getAppFilePath() throws RemoteException;

}
