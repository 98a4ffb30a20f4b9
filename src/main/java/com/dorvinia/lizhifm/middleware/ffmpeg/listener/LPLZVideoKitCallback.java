/*
 * Defines a Binder contract for the progress and error notifications that go back while an MP4 is
 * composed. The receiving side extends Stub and implements the two methods. The sending side gets
 * a Proxy through asInterface, which writes the float or int into a Parcel and calls transact.
 * onTransact reads that value back and dispatches it. An object of this type is the last argument
 * of IFfmpegAidlInterface.generateMP4, which is how the composing side reaches its caller.
 */
package com.dorvinia.lizhifm.middleware.ffmpeg.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface LPLZVideoKitCallback extends IInterface {

    /**
     * The float is passed through unchanged; nothing here checks its range.
     */
    void onProgressUpdate(float progress) throws RemoteException;

    /**
     * The int is passed through as-is; this interface gives no meaning to particular values.
     */
    void onError(int code) throws RemoteException;

    public abstract static class Stub extends Binder implements LPLZVideoKitCallback {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback";
        /**
         * These codes must match between Proxy and onTransact. They reuse the numbers 1 and 2 from
         * IFfmpegAidlInterface, but the descriptor check keeps the two interfaces apart.
         */
        static final int TRANSACTION_onProgressUpdate = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            this.attachInterface(this, "com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback");
        }

        /**
         * Follows the same lookup rule as IFfmpegAidlInterface: null gives null, a same-process
         * Stub is returned directly, and anything else is wrapped in a new Proxy.
         */
        public static LPLZVideoKitCallback asInterface(IBinder obj) {
            BlockTracer2.enter(14729);
            if (obj == null) {
                BlockTracer2.exit(14729);
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback");
                LPLZVideoKitCallback result = iin != null && iin instanceof LPLZVideoKitCallback ? (LPLZVideoKitCallback) iin : new Proxy(obj);
                BlockTracer2.exit(14729);
                return result;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each branch checks the descriptor before reading its single value. Unknown codes go to
         * Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.enter(14731);
            switch(code) {
                case TRANSACTION_onProgressUpdate:
                    data.enforceInterface("com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback");
                    float progress = data.readFloat();
                    this.onProgressUpdate(progress);
                    // Lets the sender's readException return normally.
                    reply.writeNoException();
                    BlockTracer2.exit(14731);
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface("com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback");
                    int errorCode = data.readInt();
                    this.onError(errorCode);
                    reply.writeNoException();
                    BlockTracer2.exit(14731);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback");
                    BlockTracer2.exit(14731);
                    return true;
                default:
                    boolean onTransact = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(14731);
                    return onTransact;
            }
        }

        /**
         * Used by the side that produces notifications; it forwards each one over mRemote.
         */
        private static class Proxy implements LPLZVideoKitCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback";
            }

            public void onProgressUpdate(float progress) throws RemoteException {
                BlockTracer2.enter(14760);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback");
                    _data.writeFloat(progress);
                    // Flag 0 makes this blocking, so each progress update waits until the
                    // receiver's onProgressUpdate returns. readException then rethrows any
                    // reported error.
                    this.mRemote.transact(Stub.TRANSACTION_onProgressUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(14760);

                }

            }

            public void onError(int code) throws RemoteException {
                BlockTracer2.enter(14761);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback");
                    _data.writeInt(code);
                    // The error code crosses in the same blocking way as progress.
                    this.mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled on every path.
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(14761);

                }

            }
        }
    }
}
