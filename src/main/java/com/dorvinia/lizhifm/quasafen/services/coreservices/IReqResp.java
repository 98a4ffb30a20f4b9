/*
 * Defines a Binder contract of fifteen calls that move byte arrays, ints, longs, strings and two
 * binder arguments between processes. Stub decodes each call in onTransact and forwards it to the
 * abstract methods an implementation supplies. It then writes a no-exception marker and any return
 * value into the reply. Proxy2 does the reverse for a remote binder, and asInterface picks between
 * the local Stub and a new Proxy2. The two sides share only the descriptor, the codes and the
 * order of values in each Parcel, so any change must be made in Stub, Proxy2 and the method list
 * together.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.lizhifm.base.services.coreservices.IAccInfo;
import com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth;

public interface IReqResp extends IInterface {

    abstract class Stub extends Binder implements IReqResp {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp";
        /**
         * Codes run from 1 to 15 without gaps. A new call needs code 16, and renumbering any
         * existing code breaks peers built with the old table.
         */
        static final int TRANSACTION_getReqData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setRespData = 2;
        static final int TRANSACTION_onResponse = 3;
        static final int TRANSACTION_getUri = 4;
        static final int TRANSACTION_getOP = 5;
        static final int TRANSACTION_getSceneId = 6;
        static final int TRANSACTION_setSeq = 7;
        static final int TRANSACTION_getSeq = 8;
        static final int TRANSACTION_setRetryCount = 9;
        static final int TRANSACTION_getRetryCount = 10;
        static final int TRANSACTION_getFlag = 11;
        static final int TRANSACTION_doAutoAuth = 12;
        static final int TRANSACTION_getAuthSession = 13;
        static final int TRANSACTION_getAuthUid = 14;
        static final int TRANSACTION_setIpAddress = 15;

        public Stub() {
            this.attachInterface(this, "com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
        }

        /**
         * Returns null for a null binder. Otherwise it returns the same-process Stub when the
         * descriptor matches, or a new Proxy2 on every call.
         */
        public static IReqResp asInterface(IBinder binder) {
            Object result;
            if(binder == null) {
                result = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                if(localInterface != null && localInterface instanceof IReqResp) {
                    result = (IReqResp)localInterface;
                } else {
                    result = new Proxy2(binder);
                }
            }

            return (IReqResp)result;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each known code ends with a no-exception marker, followed by the return value if there
         * is one. An unknown code is passed to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            // bytes and intValue are shared by several cases, and each case assigns them before
            // use.
            byte[] bytes;
            int intValue;
            switch(code) {
                case TRANSACTION_getReqData:
                    // Every case first checks the interface token, so Proxy2 must write the token
                    // before any argument.
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    bytes = this.getReqData();
                    reply.writeNoException();
                    // A null array is written with length -1 and comes back as null on the proxy
                    // side.
                    reply.writeByteArray(bytes);
                    break;
                case TRANSACTION_setRespData:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // createByteArray returns null when the sender wrote a null array, and
                    // setRespData then receives null.
                    bytes = data.createByteArray();
                    intValue = this.setRespData(bytes);
                    reply.writeNoException();
                    reply.writeInt(intValue);
                    break;
                case TRANSACTION_onResponse:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // The three ints, the string and the array must be read in the order
                    // Proxy2.onResponse writes them. Swapping two reads shifts every later value.
                    int firstInt = data.readInt();
                    int secondInt = data.readInt();
                    int thirdInt = data.readInt();
                    String text = data.readString();
                    byte[] payload = data.createByteArray();
                    this.onResponse(firstInt, secondInt, thirdInt, text, payload);
                    reply.writeNoException();
                    break;
                case TRANSACTION_getUri:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    String uri = this.getUri();
                    reply.writeNoException();
                    // A null uri is encoded by writeString and read back as null.
                    reply.writeString(uri);
                    break;
                case TRANSACTION_getOP:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    intValue = this.getOP();
                    reply.writeNoException();
                    reply.writeInt(intValue);
                    break;
                case TRANSACTION_getSceneId:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    long sceneId = this.getSceneId();
                    reply.writeNoException();
                    // The scene id is written as a long, so Proxy2 must use readLong; readInt
                    // would take only four of its eight bytes.
                    reply.writeLong(sceneId);
                    break;
                case TRANSACTION_setSeq:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // Void calls still write the no-exception marker, so the caller's
                    // readException can tell success from failure.
                    this.setSeq(data.readInt());
                    reply.writeNoException();
                    break;
                case TRANSACTION_getSeq:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    intValue = this.getSeq();
                    reply.writeNoException();
                    reply.writeInt(intValue);
                    break;
                case TRANSACTION_setRetryCount:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // The retry count is passed through unchanged, and Stub puts no range on it.
                    this.setRetryCount(data.readInt());
                    reply.writeNoException();
                    break;
                case TRANSACTION_getRetryCount:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    intValue = this.getRetryCount();
                    reply.writeNoException();
                    reply.writeInt(intValue);
                    break;
                case TRANSACTION_getFlag:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    intValue = this.getFlag();
                    reply.writeNoException();
                    reply.writeInt(intValue);
                    break;
                case TRANSACTION_doAutoAuth:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // The two binders are read before the two ints, matching the writes in
                    // Proxy2.doAutoAuth. Each binder is turned back into its interface through
                    // that interface's own asInterface.
                    IAccInfo accInfo = IAccInfo.Stub.asInterface(data.readStrongBinder());
                    IOnAutoAuth callback = IOnAutoAuth.Stub.asInterface(data.readStrongBinder());
                    int firstArg = data.readInt();
                    // intValue here holds the second int argument, not a return value.
                    intValue = data.readInt();
                    this.doAutoAuth(accInfo, callback, firstArg, intValue);
                    reply.writeNoException();
                    break;
                case TRANSACTION_getAuthSession:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    String session = this.getAuthSession();
                    reply.writeNoException();
                    reply.writeString(session);
                    break;
                case TRANSACTION_getAuthUid:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    long authUid = this.getAuthUid();
                    reply.writeNoException();
                    // Written as a long to match Proxy2.getAuthUid's readLong.
                    reply.writeLong(authUid);
                    break;
                case TRANSACTION_setIpAddress:
                    data.enforceInterface("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // readString yields null when the caller wrote a null address.
                    this.setIpAddress(data.readString());
                    reply.writeNoException();
                    break;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        /**
         * Proxy2 holds the remote binder and returns it from asBinder, so passing a proxy onward
         * sends the original binder.
         */
        private static class Proxy2 implements IReqResp {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns the same descriptor that Stub enforces on every call.
             */
            public String getInterfaceDescriptor() {
                return "com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp";
            }

            /**
             * Each Proxy2 method has the same shape. It obtains two Parcels, writes the token and
             * arguments, transacts, and calls readException before reading any result. Both
             * Parcels are recycled in finally, so they go back to the pool even when transact or
             * readException throws.
             */
            public byte[] getReqData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                byte[] result;
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // Uses IBinder.FIRST_CALL_TRANSACTION directly; it equals
                    // TRANSACTION_getReqData, the code Stub switches on.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    // Returns null when the remote side produced a null array.
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int setRespData(byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // A null array is allowed here and is encoded with length -1.
                    data.writeByteArray(bytes);
                    this.remote.transact(Stub.TRANSACTION_setRespData, data, reply, 0);
                    reply.readException();
                    // The int is read only after readException, because a failure reply carries no
                    // return value.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void onResponse(int firstInt, int secondInt, int thirdInt, String text, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    data.writeInt(firstInt);
                    data.writeInt(secondInt);
                    data.writeInt(thirdInt);
                    data.writeString(text);
                    // The order is int, int, int, string, array, and Stub reads them in that same
                    // order.
                    data.writeByteArray(payload);
                    this.remote.transact(Stub.TRANSACTION_onResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public String getUri() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    this.remote.transact(Stub.TRANSACTION_getUri, data, reply, 0);
                    reply.readException();
                    // A null string written by Stub comes back as null.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int getOP() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    this.remote.transact(Stub.TRANSACTION_getOP, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public long getSceneId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                long result;
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    this.remote.transact(Stub.TRANSACTION_getSceneId, data, reply, 0);
                    reply.readException();
                    // Read as a long to match Stub's writeLong.
                    result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void setSeq(int seq) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    data.writeInt(seq);
                    // The reply has no payload, but readException still surfaces a remote failure.
                    this.remote.transact(Stub.TRANSACTION_setSeq, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public int getSeq() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    this.remote.transact(Stub.TRANSACTION_getSeq, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void setRetryCount(int retryCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    data.writeInt(retryCount);
                    this.remote.transact(Stub.TRANSACTION_setRetryCount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public int getRetryCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    this.remote.transact(Stub.TRANSACTION_getRetryCount, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int getFlag() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    this.remote.transact(Stub.TRANSACTION_getFlag, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void doAutoAuth(IAccInfo accInfo, IOnAutoAuth callback, int firstArg, int secondArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    IBinder callbackBinder = null;
                    // A null accInfo or callback is sent as a null binder instead of failing. The
                    // two null checks are written differently but behave the same.
                    data.writeStrongBinder(accInfo != null ? accInfo.asBinder() : null);
                    if(callback != null) {
                        callbackBinder = callback.asBinder();
                    }

                    data.writeStrongBinder(callbackBinder);
                    // firstArg goes before secondArg on the wire, and Stub reads them into
                    // firstArg and intValue.
                    data.writeInt(firstArg);
                    data.writeInt(secondArg);
                    // Both binders travel with the call, so the receiving side can reach the
                    // IAccInfo and IOnAutoAuth objects through them.
                    this.remote.transact(Stub.TRANSACTION_doAutoAuth, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public String getAuthSession() throws RemoteException {
                // Here the Parcels are obtained inside try, so finally null-checks them before
                // recycling. The initial null result is replaced on every normal return, because
                // any failure throws instead.
                String result = null;
                Parcel data = null;
                Parcel reply = null;
                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    remote.transact(TRANSACTION_getAuthSession, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    if (reply != null) {
                        reply.recycle();
                    }
                    if (data != null) {
                        data.recycle();
                    }

                }
                return result;
            }

            @Override
            public long getAuthUid() throws RemoteException {
                // Same layout as getAuthSession, except the uid is read as a long.
                long result = 0;
                Parcel data = null;
                Parcel reply = null;
                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    remote.transact(TRANSACTION_getAuthUid, data, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                } finally {
                    if (reply != null) {
                        reply.recycle();
                    }
                    if (data != null) {
                        data.recycle();
                    }
                }
                return result;
            }

            @Override
            public void setIpAddress(String ipAddress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp");
                    // null is allowed and reaches Stub as null.
                    data.writeString(ipAddress);
                    this.remote.transact(TRANSACTION_setIpAddress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Sent under code 1 with no arguments; the reply holds a byte array that may be null.
     */
    byte[] getReqData() throws RemoteException;

    /**
     * Sent under code 2; the array may be null, and the returned int is what the implementation
     * produced.
     */
    int setRespData(byte[] bytes) throws RemoteException;

    /**
     * Sent under code 3 as three ints, a string and a byte array, in that order.
     */
    void onResponse(int firstInt, int secondInt, int thirdInt, String text, byte[] payload) throws RemoteException;

    String getUri() throws RemoteException;

    int getOP() throws RemoteException;

    /**
     * Travels as a long under code 6.
     */
    long getSceneId() throws RemoteException;

    /**
     * The value is written as one int under code 7, with no range check on either side.
     */
    void setSeq(int seq) throws RemoteException;

    int getSeq() throws RemoteException;

    void setRetryCount(int retryCount) throws RemoteException;

    int getRetryCount() throws RemoteException;

    int getFlag() throws RemoteException;

    /**
     * Either binder argument may be null; Proxy2 then writes a null binder for it.
     */
    void doAutoAuth(IAccInfo accInfo, IOnAutoAuth callback, int firstArg, int secondArg) throws RemoteException;

    String getAuthSession() throws RemoteException;

    /**
     * Travels as a long under code 14.
     */
    long getAuthUid() throws RemoteException;

    /**
     * 设置对应的ip
     */
    void setIpAddress(String ipAddress) throws RemoteException;


}
