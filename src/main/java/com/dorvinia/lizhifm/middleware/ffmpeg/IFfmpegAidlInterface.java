/*
 * Defines a Binder contract for asking another component to build an MP4 from a list of frame
 * parameters and audio file paths, and to cancel that work. Callers get an implementation through
 * Stub.asInterface. When the binder lives in the same process, the Stub itself is returned;
 * otherwise a Proxy packs each call into a Parcel and sends it through transact. On the receiving
 * side, Stub.onTransact reads the arguments back in the same order and calls the concrete
 * implementation. A callback binder travels with generateMP4 so the receiver can report back.
 */
package com.dorvinia.lizhifm.middleware.ffmpeg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback;
import com.dorvinia.lizhifm.middleware.ffmpeg.model.PLZFrameParam;

public interface IFfmpegAidlInterface extends IInterface {

    /**
     * Proxy writes these arguments and onTransact reads them in exactly this order, so changing
     * the signature means changing both sides together.
     */
    void generateMP4(int pixcelFormat, int width, int height, PLZFrameParam[] params, String p_outPath, String p_audioPath, String p_mp3EncodedPath, int videoFrameRateInt, LPLZVideoKitCallback callback) throws RemoteException;

    void cancelComposite() throws RemoteException;

    public abstract static class Stub extends Binder implements IFfmpegAidlInterface {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface";
        /**
         * Proxy and onTransact share these codes, so they must stay distinct and identical on both
         * ends of the connection.
         */
        static final int TRANSACTION_generateMP4 = 1;
        static final int TRANSACTION_cancelComposite = 2;

        /**
         * Registering this object lets queryLocalInterface find it, so asInterface in the same
         * process returns it directly instead of wrapping it in a Proxy.
         */
        public Stub() {
            this.attachInterface(this, "com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface");
        }

        /**
         * A null binder gives null. A binder that resolves locally gives the Stub itself. Any
         * other binder is wrapped in a newly created Proxy on each call.
         */
        public static IFfmpegAidlInterface asInterface(IBinder obj) {
            BlockTracer2.enter(14610);
            if (obj == null) {
                BlockTracer2.exit(14610);
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface");
                IFfmpegAidlInterface result = iin != null && iin instanceof IFfmpegAidlInterface ? (IFfmpegAidlInterface) iin : new Proxy(obj);
                BlockTracer2.exit(14610);
                return result;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each known code first checks the interface token, so a caller that wrote a different
         * descriptor is rejected before any argument is read. Unknown codes fall through to
         * Binder's default handling, whose result is returned.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.enter(14611);
            switch(code) {
                case TRANSACTION_generateMP4:
                    data.enforceInterface("com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface");
                    int pixcelFormat = data.readInt();
                    int width = data.readInt();
                    int height = data.readInt();
                    // When the sender wrote a null array this yields null, so an implementation
                    // may receive null params.
                    PLZFrameParam[] params = data.createTypedArray(PLZFrameParam.CREATOR);
                    String outPath = data.readString();
                    String audioPath = data.readString();
                    String mp3EncodedPath = data.readString();
                    int videoFrameRateInt = data.readInt();
                    // A null binder becomes a null callback here.
                    LPLZVideoKitCallback callback = com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback.Stub.asInterface(data.readStrongBinder());
                    this.generateMP4(pixcelFormat, width, height, params, outPath, audioPath, mp3EncodedPath, videoFrameRateInt, callback);
                    // Tells the caller's readException that the call completed without an error.
                    reply.writeNoException();
                    BlockTracer2.exit(14611);
                    return true;
                case TRANSACTION_cancelComposite:
                    data.enforceInterface("com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface");
                    this.cancelComposite();
                    reply.writeNoException();
                    BlockTracer2.exit(14611);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface");
                    BlockTracer2.exit(14611);
                    return true;
                default:
                    boolean onTransact = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(14611);
                    return onTransact;
            }
        }

        private static class Proxy implements IFfmpegAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface";
            }

            public void generateMP4(int pixcelFormat, int width, int height, PLZFrameParam[] params, String p_outPath, String p_audioPath, String p_mp3EncodedPath, int videoFrameRateInt, LPLZVideoKitCallback callback) throws RemoteException {
                BlockTracer2.enter(14773);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface");
                    _data.writeInt(pixcelFormat);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeTypedArray(params, 0);
                    _data.writeString(p_outPath);
                    _data.writeString(p_audioPath);
                    _data.writeString(p_mp3EncodedPath);
                    _data.writeInt(videoFrameRateInt);
                    // A null callback is sent as a null binder, which the receiver turns back into
                    // null.
                    IBinder callbackBinder = callback != null ? callback.asBinder() : null;
                    _data.writeStrongBinder(callbackBinder);
                    // Flag 0 makes this a blocking round-trip. readException rethrows any error
                    // the other side wrote into the reply.
                    this.mRemote.transact(Stub.TRANSACTION_generateMP4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The finally block recycles both parcels, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(14773);

                }

            }

            public void cancelComposite() throws RemoteException {
                BlockTracer2.enter(14774);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dorvinia.lizhifm.middleware.ffmpeg.IFfmpegAidlInterface");
                    // Same blocking round-trip as generateMP4, but the only payload is the
                    // interface token.
                    this.mRemote.transact(Stub.TRANSACTION_cancelComposite, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(14774);

                }

            }
        }
    }
}
