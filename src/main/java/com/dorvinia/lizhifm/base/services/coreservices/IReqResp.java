/*
 * Carries a request and its response between processes over Android Binder: getters hand out
 * request bytes, a URI string, op and flag codes, ids, an auth session and uid, while setters,
 * setRespData and onResponse push values back. Callers obtain an IReqResp through
 * Stub.asInterface, which returns the in-process object itself or wraps a remote binder in Proxy.
 * Proxy writes each call into a Parcel headed by the descriptor and sends it under a transaction
 * code; Stub.onTransact on the receiving side reads the arguments back, calls the concrete
 * implementation and writes the result. Both sides must agree on every code and on the order each
 * value is written and read. A single process-wide fallback, registered through setDefaultImpl,
 * answers calls the remote side does not handle, and Default returns empty values.
 */
package com.dorvinia.lizhifm.base.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Every method declares RemoteException because, behind a Proxy, each call is a synchronous Binder
 * transaction into another process that can fail or die.
 */
public interface IReqResp extends IInterface {
    /**
     * The two interface arguments travel as binder references, so the receiving side gets handles
     * to objects that stay in the caller's process; i and i2 are written after them, in that
     * order.
     */
    void doAutoAuth(IAccInfo iAccInfo, IOnAutoAuth iOnAutoAuth, int i, int i2) throws RemoteException;

    String getAuthSession() throws RemoteException;

    long getAuthUid() throws RemoteException;

    int getFlag() throws RemoteException;

    int getOP() throws RemoteException;

    byte[] getReqData() throws RemoteException;

    int getRetryCount() throws RemoteException;

    long getSceneId() throws RemoteException;

    int getTaskId() throws RemoteException;

    String getUri() throws RemoteException;

    /**
     * Arguments are written as three ints, then the string, then the byte array, and onTransact
     * reads them back in exactly that sequence.
     */
    void onResponse(int i, int i2, int i3, String str, byte[] bytes) throws RemoteException;

    void setIpAddress(String ipAddress) throws RemoteException;

    /**
     * The int result is whatever the implementation returns; Proxy reads it from the reply after
     * the exception header.
     */
    int setRespData(byte[] bytes) throws RemoteException;

    void setRetryCount(int retryCount) throws RemoteException;

    void setTaskId(int taskId) throws RemoteException;

    /**
     * Concrete receivers extend Stub and implement the interface methods; Binder delivers each
     * incoming transaction to onTransact, which dispatches on the code.
     */
    public static abstract class Stub extends Binder implements IReqResp {
        /**
         * Written as the interface token at the head of every Proxy request, checked by
         * enforceInterface in onTransact, and used as the key for attachInterface and
         * queryLocalInterface, so both processes must use the identical string.
         */
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.services.coreservices.IReqResp";
        /**
         * Codes run from 1, which is IBinder.FIRST_CALL_TRANSACTION, up to 15, one per method;
         * Proxy and onTransact must use the same table, since a mismatched or reused number sends
         * a request to the wrong handler, which then reads its arguments in the wrong layout.
         */
        static final int TRANSACTION_doAutoAuth = 12;
        static final int TRANSACTION_getAuthSession = 13;
        static final int TRANSACTION_getAuthUid = 14;
        static final int TRANSACTION_getFlag = 11;
        static final int TRANSACTION_getOP = 5;
        static final int TRANSACTION_getReqData = 1;
        static final int TRANSACTION_getRetryCount = 10;
        static final int TRANSACTION_getSceneId = 6;
        static final int TRANSACTION_getTaskId = 8;
        static final int TRANSACTION_getUri = 4;
        static final int TRANSACTION_onResponse = 3;
        static final int TRANSACTION_setIpAddress = 15;
        static final int TRANSACTION_setRespData = 2;
        static final int TRANSACTION_setRetryCount = 9;
        static final int TRANSACTION_setTaskId = 7;

        private static class Proxy implements IReqResp {
            /**
             * Static, so one fallback is shared by every Proxy in the process; it stays null until
             * setDefaultImpl stores a non-null value.
             */
            public static IReqResp sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Common shape of every Proxy method: obtain a request and a reply Parcel, write the
             * token and any arguments, and transact with flags 0 so the call blocks until the
             * reply is written. Then readException either rethrows an exception the remote side
             * recorded or consumes the no-exception header, and the result is read. The finally
             * block returns both parcels to the pool and closes the tracer bracket on every exit,
             * including early returns and thrown exceptions.
             */
            public byte[] getReqData() throws RemoteException {
                BlockTracer2.begin(45574);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the remote onTransact did not handle the code;
                    // only then, and only if a fallback is registered, is the call answered
                    // locally instead. Without a fallback the method goes on to read the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getReqData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getReqData();
                    }
                    reply.readException();
                    // createByteArray yields null when the sender wrote a null array with
                    // writeByteArray.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45574);
                }
            }

            public int setRespData(byte[] bytes) throws RemoteException {
                BlockTracer2.begin(45578);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null array is written as a null marker, and onTransact's createByteArray
                    // turns it back into null.
                    data.writeByteArray(bytes);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setRespData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setRespData(bytes);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45578);
                }
            }

            /**
             * Void methods invert the test: the reply's exception header is read whenever the
             * transaction was handled or no fallback exists, and the fallback is used only when
             * the remote side did not handle the code and a fallback is registered.
             */
            public void onResponse(int i, int i2, int i3, String str, byte[] bytes) throws RemoteException {
                BlockTracer2.begin(45581);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    data.writeString(str);
                    data.writeByteArray(bytes);
                    // With no return value to read, only the exception header is checked, so an
                    // exception thrown by the remote onResponse surfaces here as a local throw.
                    if (this.mRemote.transact(Stub.TRANSACTION_onResponse, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onResponse(i, i2, i3, str, bytes);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45581);
                }
            }

            public String getUri() throws RemoteException {
                BlockTracer2.begin(45584);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getUri, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUri();
                    }
                    reply.readException();
                    // readString pairs with the writeString in the getUri case of onTransact, and
                    // a null string written there comes back as null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45584);
                }
            }

            public int getOP() throws RemoteException {
                BlockTracer2.begin(45588);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getOP, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOP();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45588);
                }
            }

            public long getSceneId() throws RemoteException {
                BlockTracer2.begin(45591);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getSceneId, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSceneId();
                    }
                    reply.readException();
                    // A long needs readLong to match the stub's writeLong; reading it with readInt
                    // would take only part of the value.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45591);
                }
            }

            /**
             * Same void-call shape as onResponse, with the single int written after the token.
             */
            public void setTaskId(int taskId) throws RemoteException {
                BlockTracer2.begin(45594);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(taskId);
                    if (this.mRemote.transact(Stub.TRANSACTION_setTaskId, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setTaskId(taskId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45594);
                }
            }

            public int getTaskId() throws RemoteException {
                BlockTracer2.begin(45597);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getTaskId, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTaskId();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45597);
                }
            }

            /**
             * Same void-call shape as setTaskId, but under its own transaction code.
             */
            public void setRetryCount(int retryCount) throws RemoteException {
                BlockTracer2.begin(45601);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(retryCount);
                    if (this.mRemote.transact(Stub.TRANSACTION_setRetryCount, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setRetryCount(retryCount);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45601);
                }
            }

            public int getRetryCount() throws RemoteException {
                BlockTracer2.begin(45603);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getRetryCount, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRetryCount();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45603);
                }
            }

            /**
             * Same read-only shape as getOP; only the transaction code differs.
             */
            public int getFlag() throws RemoteException {
                BlockTracer2.begin(45609);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getFlag, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFlag();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45609);
                }
            }

            /**
             * Sends two binder references and two ints; a null interface argument is written as a
             * null binder rather than skipped, so every slot is present in the parcel.
             */
            public void doAutoAuth(IAccInfo iAccInfo, IOnAutoAuth iOnAutoAuth, int i, int i2) throws RemoteException {
                BlockTracer2.begin(45614);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(iAccInfo != null ? iAccInfo.asBinder() : null);
                    // Same null handling as the line above, written as an if/else; both forms
                    // write exactly one binder entry.
                    if (iOnAutoAuth != null) {
                        data.writeStrongBinder(iOnAutoAuth.asBinder());
                    } else {
                        data.writeStrongBinder(null);
                    }
                    // i goes before i2, matching the stub's two readInt calls, which run left to
                    // right in the argument list.
                    data.writeInt(i);
                    data.writeInt(i2);
                    if (this.mRemote.transact(Stub.TRANSACTION_doAutoAuth, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the caller's original interface objects, not the
                        // binders written into the parcel.
                        Stub.getDefaultImpl().doAutoAuth(iAccInfo, iOnAutoAuth, i, i2);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45614);
                }
            }

            public String getAuthSession() throws RemoteException {
                BlockTracer2.begin(45617);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAuthSession, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAuthSession();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45617);
                }
            }

            /**
             * Same read-only shape as getSceneId: a long read back with readLong after the
             * exception header.
             */
            public long getAuthUid() throws RemoteException {
                BlockTracer2.begin(45619);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAuthUid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAuthUid();
                    }
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45619);
                }
            }

            /**
             * A null address is written as a null string and read back by onTransact as null.
             */
            public void setIpAddress(String ipAddress) throws RemoteException {
                BlockTracer2.begin(45622);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(ipAddress);
                    if (this.mRemote.transact(Stub.TRANSACTION_setIpAddress, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setIpAddress(ipAddress);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                    BlockTracer2.end(45622);
                }
            }
        }

        /**
         * attachInterface registers this object under the descriptor, so queryLocalInterface on it
         * returns the object itself; that lets asInterface skip marshalling when caller and callee
         * share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process and implements IReqResp, and otherwise a new Proxy; no Proxy is cached, so two
         * calls on the same remote binder return two distinct Proxy objects.
         */
        public static IReqResp asInterface(IBinder binder) {
            BlockTracer2.begin(46225);
            if (binder == null) {
                BlockTracer2.end(46225);
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check stops an object registered under this descriptor that does not
            // implement IReqResp from being cast; such a binder is wrapped in a Proxy instead.
            if (localInterface == null || !(localInterface instanceof IReqResp)) {
                IReqResp proxy = new Proxy(binder);
                BlockTracer2.end(46225);
                return proxy;
            }
            IReqResp iReqResp = (IReqResp) localInterface;
            BlockTracer2.end(46225);
            return iReqResp;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the interface token, reads arguments in the order Proxy wrote them,
         * calls the implementation, then writes the no-exception header before any result, because
         * Proxy reads the header first. Every handled case returns true, which tells the caller's
         * transact that the code was understood.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.begin(46226);
            String descriptor = DESCRIPTOR;
            // INTERFACE_TRANSACTION is the system query for a binder's descriptor; it skips the
            // switch and is answered after it.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_getReqData:
                        // enforceInterface throws if the request's token differs from this
                        // descriptor, so a parcel built for another interface is rejected before
                        // any argument is read.
                        data.enforceInterface(descriptor);
                        byte[] reqData = getReqData();
                        reply.writeNoException();
                        reply.writeByteArray(reqData);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_setRespData:
                        data.enforceInterface(descriptor);
                        // The array is read before setRespData runs, and its int result is written
                        // only after the no-exception header.
                        int respData = setRespData(data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(respData);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_onResponse:
                        data.enforceInterface(descriptor);
                        // Java evaluates arguments left to right, so the three ints, the string
                        // and the array are read in the same order Proxy wrote them.
                        onResponse(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.createByteArray());
                        reply.writeNoException();
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_getUri:
                        data.enforceInterface(descriptor);
                        String uri = getUri();
                        reply.writeNoException();
                        reply.writeString(uri);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_getOP:
                        data.enforceInterface(descriptor);
                        int op = getOP();
                        reply.writeNoException();
                        reply.writeInt(op);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_getSceneId:
                        data.enforceInterface(descriptor);
                        long sceneId = getSceneId();
                        reply.writeNoException();
                        reply.writeLong(sceneId);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_setTaskId:
                        data.enforceInterface(descriptor);
                        setTaskId(data.readInt());
                        reply.writeNoException();
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_getTaskId:
                        data.enforceInterface(descriptor);
                        int taskId = getTaskId();
                        reply.writeNoException();
                        reply.writeInt(taskId);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_setRetryCount:
                        data.enforceInterface(descriptor);
                        setRetryCount(data.readInt());
                        reply.writeNoException();
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_getRetryCount:
                        data.enforceInterface(descriptor);
                        int retryCount = getRetryCount();
                        reply.writeNoException();
                        reply.writeInt(retryCount);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_getFlag:
                        data.enforceInterface(descriptor);
                        int flag = getFlag();
                        reply.writeNoException();
                        reply.writeInt(flag);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_doAutoAuth:
                        data.enforceInterface(descriptor);
                        // Left-to-right evaluation reads the two binders first and then the two
                        // ints, matching Proxy's write order; each binder is converted back to its
                        // interface type on this side.
                        doAutoAuth(IAccInfo.Stub.asInterface(data.readStrongBinder()),
                                IOnAutoAuth.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt());
                        reply.writeNoException();
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_getAuthSession:
                        data.enforceInterface(descriptor);
                        String authSession = getAuthSession();
                        reply.writeNoException();
                        reply.writeString(authSession);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_getAuthUid:
                        data.enforceInterface(descriptor);
                        long authUid = getAuthUid();
                        reply.writeNoException();
                        reply.writeLong(authUid);
                        BlockTracer2.end(46226);
                        return true;
                    case TRANSACTION_setIpAddress:
                        data.enforceInterface(descriptor);
                        setIpAddress(data.readString());
                        reply.writeNoException();
                        BlockTracer2.end(46226);
                        return true;
                    default:
                        // Codes outside the table go to Binder.onTransact, which handles system
                        // codes and returns false for unknown ones; that false is what makes a
                        // Proxy fall back to its default implementation.
                        boolean onTransact = super.onTransact(code, data, reply, flags);
                        BlockTracer2.end(46226);
                        return onTransact;
                }
            }
            // Replies to the descriptor query with the descriptor string, with no exception header
            // before it.
            reply.writeString(descriptor);
            BlockTracer2.end(46226);
            return true;
        }

        /**
         * Stores the fallback only once: the first non-null value wins. Example: setting A returns
         * true, then setting B returns false and A stays; passing null always returns false and
         * changes nothing.
         */
        public static boolean setDefaultImpl(IReqResp iReqResp) {
            if (Proxy.sDefaultImpl != null || iReqResp == null) {
                return false;
            }
            Proxy.sDefaultImpl = iReqResp;
            return true;
        }

        /**
         * Returns null until setDefaultImpl has stored a fallback; every Proxy method checks for
         * null before delegating.
         */
        public static IReqResp getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Stub-free implementation whose methods do nothing and return null or zero; asBinder returns
     * null, so it is not a Binder object itself. An instance can be registered through
     * setDefaultImpl, and then a Proxy call the remote side does not handle yields these values.
     */
    class Default implements IReqResp {
        public IBinder asBinder() {
            return null;
        }

        /**
         * Ignores both interface arguments and never calls back through them.
         */
        public void doAutoAuth(IAccInfo iAccInfo, IOnAutoAuth iOnAutoAuth, int i, int i2) throws RemoteException {
        }

        /**
         * The string getters, getAuthSession and getUri, both return null, so callers of the
         * fallback must handle a null string.
         */
        public String getAuthSession() throws RemoteException {
            return null;
        }

        /**
         * Numeric getters here all return zero, so through the fallback a zero id, count or flag
         * cannot be told apart from a real zero.
         */
        public long getAuthUid() throws RemoteException {
            return 0L;
        }

        public int getFlag() throws RemoteException {
            return 0;
        }

        public int getOP() throws RemoteException {
            return 0;
        }

        /**
         * Returns null rather than an empty array.
         */
        public byte[] getReqData() throws RemoteException {
            return null;
        }

        public int getRetryCount() throws RemoteException {
            return 0;
        }

        public long getSceneId() throws RemoteException {
            return 0L;
        }

        public int getTaskId() throws RemoteException {
            return 0;
        }

        public String getUri() throws RemoteException {
            return null;
        }

        /**
         * The response is dropped: none of its five values is stored or forwarded.
         */
        public void onResponse(int i, int i2, int i3, String str, byte[] bytes) throws RemoteException {
        }

        public void setIpAddress(String ipAddress) throws RemoteException {
        }

        /**
         * Discards the bytes and always reports 0.
         */
        public int setRespData(byte[] bytes) throws RemoteException {
            return 0;
        }

        public void setRetryCount(int retryCount) throws RemoteException {
        }

        public void setTaskId(int taskId) throws RemoteException {
        }
    }
}
