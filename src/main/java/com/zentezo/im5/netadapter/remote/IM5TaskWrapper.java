/*
 * Binder interface that lets one process drive a task owned by another. The owning side implements
 * Stub, and the calling side gets an object from asInterface and calls getProperties, req2buf,
 * buf2resp and onTaskEnd as if they were local. Each Proxy call writes the interface token and its
 * arguments into a Parcel, sends it synchronously with the matching transaction code, and reads
 * the result back. Stub.onTransact reads those fields in the same order, calls the real
 * implementation and writes the reply. All proxies share one static fallback, sDefaultImpl, which
 * is used only when transact reports failure.
 */
package com.zentezo.im5.netadapter.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * IPC用的stub；
 * 为了IPC来封装的一层Task壳子
 */
public interface IM5TaskWrapper extends IInterface {

    /**
     * 远程的Task提供一些描述数据
     */
    public Bundle getProperties() throws RemoteException;

    /**
     * 远程的传输层，调用请求协议编码回调
     */
    public byte[] req2buf() throws RemoteException;

    /**
     * 远程的传输层，调用回包协议解码回调
     */
    public int buf2resp(byte[] buffer) throws RemoteException;

    /**
     * 远程的传输层，任务结束回调
     */
    public void onTaskEnd(int naErrType, int naErrCode) throws RemoteException;

    /**
     * Base for the task owner's implementation; a subclass supplies the four methods, and the
     * object itself is the Binder handed to other processes.
     */
    public static abstract class Stub extends Binder implements IM5TaskWrapper {
        /**
         * Token written at the start of every request and checked on receipt, so it must be
         * identical on both ends or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.zentezo.im5.netadapter.remote.IM5TaskWrapper";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order; Proxy sends these values and
         * onTransact switches on them, so renumbering breaks calls from a process built with the
         * old numbers.
         */
        static final int TRANSACTION_getProperties = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_req2buf = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_buf2resp = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onTaskEnd = (IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
         * asInterface skips marshalling for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the Stub itself when the binder is local and
         * registered under DESCRIPTOR; otherwise it returns a new Proxy that marshals every call.
         * Each return path closes the tracer block it opened.
         */
        public static IM5TaskWrapper asInterface(IBinder obj) {
            BlockTracer2.enter(46902);
            if ((obj == null)) {
                BlockTracer2.exit(46902);
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IM5TaskWrapper))) {
                IM5TaskWrapper resultTaskWrapper = ((IM5TaskWrapper) iin);
                BlockTracer2.exit(46902);
                return resultTaskWrapper;
            }
            Proxy resultProxy = new IM5TaskWrapper.Stub.Proxy(obj);
            BlockTracer2.exit(46902);
            return resultProxy;
        }

        public static IM5TaskWrapper getDefaultImpl() {
            return IM5TaskWrapper.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Accepts only the first non-null implementation and returns true that one time; later
         * calls return false, so the fallback can be neither replaced nor cleared.
         */
        public static boolean setDefaultImpl(IM5TaskWrapper impl) {
            if (((IM5TaskWrapper.Stub.Proxy.sDefaultImpl == null) && (impl != null))) {
                IM5TaskWrapper.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Each case checks the token, reads arguments in the order Proxy wrote them, calls this
         * object's method, then writes the no-exception marker followed by the result.
         * INTERFACE_TRANSACTION answers with the descriptor, and unknown codes go to Binder's own
         * handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.enter(46903);
            Bundle _arg0;
            byte[] _arg0_req;
            byte[] _arg0_resp;
            int naErrType, naErrCode;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    BlockTracer2.exit(46903);
                    return true;
                }
                case TRANSACTION_getProperties: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = this.getProperties();
                    reply.writeNoException();
                    // A leading int tells the reader whether a Bundle follows: 1 and then the
                    // Bundle, or 0 alone for null, which Proxy.getProperties turns back into null.
                    if ((_arg0 != null)) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    BlockTracer2.exit(46903);
                    return true;
                }
                case TRANSACTION_req2buf: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0_req = this.req2buf();
                    reply.writeNoException();
                    // A null array is still written, as a length of -1, and createByteArray on the
                    // Proxy side turns it back into null.
                    reply.writeByteArray(_arg0_req);
                    BlockTracer2.exit(46903);
                    return true;
                }
                case TRANSACTION_buf2resp: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the buffer that Proxy.buf2resp placed right after the token; the int
                    // result is the only field sent back.
                    _arg0_resp = data.createByteArray();
                    int _result = this.buf2resp(_arg0_resp);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    BlockTracer2.exit(46903);
                    return true;
                }
                case TRANSACTION_onTaskEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    // Error type is read before error code, the order in which Proxy.onTaskEnd
                    // writes them; swapping either side would exchange the two values.
                    naErrType = data.readInt();
                    naErrCode = data.readInt();
                    this.onTaskEnd(naErrType, naErrCode);
                    reply.writeNoException();
                    BlockTracer2.exit(46903);
                    return true;
                }
            }
            boolean booleanValue = super.onTransact(code, data, reply, flags);
            BlockTracer2.exit(46903);
            return booleanValue;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        private static class Proxy implements IM5TaskWrapper {
            /**
             * Process-wide fallback shared by every proxy; it is set once through setDefaultImpl
             * and consulted only when transact returns false.
             */
            public static IM5TaskWrapper sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bundle getProperties() throws RemoteException {
                BlockTracer2.enter(46843);
                // Both parcels come from the pool and are recycled in finally, which runs after
                // every return, including the fallback one, and after an exception.
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                Bundle result;
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);

                    // Flags 0 make this a blocking call that waits for the Stub's reply; a false
                    // result with a fallback set sends the call to sDefaultImpl instead.
                    boolean status = mRemote.transact(Stub.TRANSACTION_getProperties, dataParcel, replyParcel, 0);
                    if (!status && IM5TaskWrapper.Stub.getDefaultImpl() != null) {
                        result = IM5TaskWrapper.Stub.getDefaultImpl().getProperties();
                        return result;
                    }
                    // Throws here if the reply carries an exception in place of the no-exception
                    // marker the Stub writes first.
                    replyParcel.readException();
                    if ((0 != replyParcel.readInt())) {
                        result = Bundle.CREATOR.createFromParcel(replyParcel);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                    BlockTracer2.exit(46843);
                }
            }

            @Override
            public byte[] req2buf() throws RemoteException {
                BlockTracer2.enter(46844);
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                byte[] result;
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);

                    boolean status = mRemote.transact(Stub.TRANSACTION_req2buf, dataParcel, replyParcel, 0);
                    if (!status && IM5TaskWrapper.Stub.getDefaultImpl() != null) {
                        result = IM5TaskWrapper.Stub.getDefaultImpl().req2buf();
                        return result;
                    }
                    replyParcel.readException();
                    result = replyParcel.createByteArray();
                    return result;
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                    BlockTracer2.exit(46844);
                }
            }

            @Override
            public int buf2resp(byte[] buffer) throws RemoteException {
                BlockTracer2.enter(46845);
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                int result;
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The buffer follows the token, which is where onTransact's createByteArray
                    // expects to find it.
                    dataParcel.writeByteArray(buffer);

                    boolean status = mRemote.transact(Stub.TRANSACTION_buf2resp, dataParcel, replyParcel, 0);
                    if (!status && IM5TaskWrapper.Stub.getDefaultImpl() != null) {
                        result = IM5TaskWrapper.Stub.getDefaultImpl().buf2resp(buffer);
                        return result;
                    }
                    replyParcel.readException();
                    result = replyParcel.readInt();
                    return result;
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                    BlockTracer2.exit(46845);
                }
            }

            @Override
            public void onTaskEnd(int naErrType, int naErrCode) throws RemoteException {
                BlockTracer2.enter(46846);
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // Type is written before code, matching the read order in onTransact.
                    dataParcel.writeInt(naErrType);
                    dataParcel.writeInt(naErrCode);

                    boolean status = mRemote.transact(Stub.TRANSACTION_onTaskEnd, dataParcel, replyParcel, 0);
                    if (!status && IM5TaskWrapper.Stub.getDefaultImpl() != null) {
                        IM5TaskWrapper.Stub.getDefaultImpl().onTaskEnd(naErrType, naErrCode);
                        return;
                    }
                    // Nothing is returned, but the reply is still checked so that an exception
                    // raised on the Stub side surfaces here.
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                    BlockTracer2.exit(46846);
                }
            }
        }
    }

    /**
     * 空实现
     */
    public static class Default implements IM5TaskWrapper {
        /**
         * With a null binder this implementation has no IPC identity; it only answers calls made
         * on it directly, and each answer is null, zero or nothing.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int buf2resp(byte[] buffer) throws RemoteException {
            return 0;
        }

        @Override
        public Bundle getProperties() throws RemoteException {
            return null;
        }

        @Override
        public void onTaskEnd(int naErrType, int naErrCode) throws RemoteException {
        }

        @Override
        public byte[] req2buf() throws RemoteException {
            return null;
        }
    }

}
