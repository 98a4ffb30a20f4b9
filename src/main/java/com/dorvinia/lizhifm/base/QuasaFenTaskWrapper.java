/*
 * Defines a Binder IPC contract through which a task object exposes a property Bundle, builds a
 * request byte buffer for a command, takes in a response buffer, and receives an end-of-task
 * notice carrying three ints. Stub.asInterface returns the object itself when it is in the same
 * process, or wraps a remote binder in a Proxy. Each Proxy method writes the interface token and
 * its arguments into pooled Parcels, transacts with a fixed code, and reads the reply.
 * Stub.onTransact reverses that encoding and calls the implementation. A static default
 * implementation, settable once, answers any call that the remote reports as unhandled.
 */
package com.dorvinia.lizhifm.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface QuasaFenTaskWrapper extends IInterface {
    Bundle getProperties() throws RemoteException;

    byte[] req2Buf(int cmd) throws RemoteException;

    int buf2Resp(int cmd, byte[] buf, int errCode, int len) throws RemoteException;

    void onTaskEnd(int retcode, int cginum, int cspNum) throws RemoteException;

    public abstract static class Stub extends Binder implements QuasaFenTaskWrapper {
        /**
         * This string must equal every literal passed to attachInterface, queryLocalInterface,
         * enforceInterface and writeInterfaceToken in this file, or the token check fails.
         */
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.QuasaFenTaskWrapper";
        /**
         * The four codes are shared by onTransact and the Proxy, and each must stay unique and
         * identical on both sides.
         */
        static final int TRANSACTION_getProperties = 1;
        static final int TRANSACTION_req2Buf = 2;
        static final int TRANSACTION_buf2Resp = 3;
        static final int TRANSACTION_onTaskEnd = 4;

        public Stub() {
            this.attachInterface(this, "com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
        }

        /**
         * A null binder gives null. A binder that carries a local QuasaFenTaskWrapper gives that
         * object with no Parcel copying. Any other binder gets a fresh Proxy.
         */
        public static QuasaFenTaskWrapper asInterface(IBinder obj) {
            BlockTracer2.enter(44944);
            if (obj == null) {
                BlockTracer2.exit(44944);
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                if (iin != null && iin instanceof QuasaFenTaskWrapper) {
                    QuasaFenTaskWrapper wrapper = (QuasaFenTaskWrapper)iin;
                    BlockTracer2.exit(44944);
                    return wrapper;
                } else {
                    Proxy proxy = new Proxy(obj);
                    BlockTracer2.exit(44944);
                    return proxy;
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case enforces the token, decodes the arguments in the Proxy's write order, calls
         * the implementation, and writes the no-exception header before any result, because the
         * Proxy reads the header first.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.enter(44945);
            Bundle properties;
            byte[] buffer;
            int result;
            switch(code) {
                case TRANSACTION_getProperties:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    properties = this.getProperties();
                    reply.writeNoException();
                    // A presence flag comes before the Bundle: 1 followed by its contents, or 0
                    // alone for null. Proxy.getProperties tests this flag before it unparcels.
                    // Flag 1 in writeToParcel marks the Bundle as a return value.
                    if (properties != null) {
                        reply.writeInt(1);
                        properties.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    BlockTracer2.exit(44945);
                    return true;
                case TRANSACTION_req2Buf:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    // A null array from req2Buf is written as a negative length, and
                    // createByteArray on the Proxy side turns it back into null.
                    buffer = this.req2Buf(data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(buffer);
                    BlockTracer2.exit(44945);
                    return true;
                case TRANSACTION_buf2Resp:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    // Java evaluates arguments left to right, so the reads take an int, a byte
                    // array, then two ints, matching the Proxy's write order. Moving these reads
                    // into separate statements in another order would scramble the arguments.
                    result = this.buf2Resp(data.readInt(), data.createByteArray(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    BlockTracer2.exit(44945);
                    return true;
                case TRANSACTION_onTaskEnd:
                    data.enforceInterface("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    // The three ints go to the first, second and third parameters in the order the
                    // Proxy wrote them.
                    this.onTaskEnd(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    BlockTracer2.exit(44945);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    BlockTracer2.exit(44945);
                    return true;
                default:
                    boolean handled = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(44945);
                    return handled;
            }
        }

        /**
         * Only the first non-null impl is stored; a repeat call or a null argument returns false.
         * The slot is static and shared by all Proxy instances.
         */
        public static boolean setDefaultImpl(QuasaFenTaskWrapper impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static QuasaFenTaskWrapper getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Client side that holds only the remote binder; the default impl is the one piece of
         * state shared across instances.
         */
        private static class Proxy implements QuasaFenTaskWrapper {
            public static QuasaFenTaskWrapper sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.dorvinia.lizhifm.base.QuasaFenTaskWrapper";
            }

            /**
             * The result is declared before the try, so the finally block recycles both Parcels
             * before the value is returned on the normal path.
             */
            public Bundle getProperties() throws RemoteException {
                BlockTracer2.enter(39984);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Bundle properties;
                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    // A false return means the remote did not handle it; the default impl then
                    // answers if one is set, otherwise the reply is read anyway.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getProperties, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        properties = Stub.getDefaultImpl().getProperties();
                        return properties;
                    }

                    // Rethrows an exception the remote reported, then reads the presence flag that
                    // onTransact wrote; non-zero means a Bundle follows and is rebuilt through
                    // Bundle.CREATOR.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        properties = (Bundle)Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        properties = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(39984);
                }

                return properties;
            }

            /**
             * Sends one int. It returns the array from the reply, or the default impl's result
             * when the remote did not handle the call.
             */
            public byte[] req2Buf(int len) throws RemoteException {
                BlockTracer2.enter(39985);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                byte[] buffer;
                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    _data.writeInt(len);
                    if (!this.mRemote.transact(Stub.TRANSACTION_req2Buf, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        buffer = Stub.getDefaultImpl().req2Buf(len);
                        return buffer;
                    }

                    _reply.readException();
                    buffer = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(39985);
                }

                return buffer;
            }

            /**
             * The arguments go out in their declared positions (int, byte array, int, int), and
             * the Stub hands them to the implementation's first through fourth parameters in that
             * order.
             */
            public int buf2Resp(int buffer, byte[] errno, int errmsg, int off) throws RemoteException {
                BlockTracer2.enter(39986);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    _data.writeInt(buffer);
                    _data.writeByteArray(errno);
                    _data.writeInt(errmsg);
                    _data.writeInt(off);
                    // Reads the reply when the remote handled the call or no default impl exists;
                    // the int result sits after the no-exception header, so readException must
                    // come first.
                    if (this.mRemote.transact(Stub.TRANSACTION_buf2Resp, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        result = _reply.readInt();
                        return result;
                    }

                    result = Stub.getDefaultImpl().buf2Resp(buffer, errno, errmsg, off);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(39986);
                }

                return result;
            }

            /**
             * Writes three ints with a synchronous transaction, so even this void call waits for
             * the reply, and a remote exception surfaces through readException.
             */
            public void onTaskEnd(int buffer, int errno, int errmsg) throws RemoteException {
                BlockTracer2.enter(39987);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.base.QuasaFenTaskWrapper");
                    _data.writeInt(buffer);
                    _data.writeInt(errno);
                    _data.writeInt(errmsg);
                    if (this.mRemote.transact(Stub.TRANSACTION_onTaskEnd, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().onTaskEnd(buffer, errno, errmsg);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(39987);
                }

            }
        }
    }

    /**
     * Returns null for the Bundle, the buffer and the binder, returns 0 from buf2Resp, and ignores
     * onTaskEnd.
     */
    public static class Default implements QuasaFenTaskWrapper {
        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        public Bundle getProperties() throws RemoteException {
            return null;
        }

        public byte[] req2Buf(int cmd) throws RemoteException {
            return null;
        }

        public int buf2Resp(int cmd, byte[] buf, int errCode, int len) throws RemoteException {
            return 0;
        }

        public void onTaskEnd(int retcode, int cginum, int cspNum) throws RemoteException {
        }
    }
}
