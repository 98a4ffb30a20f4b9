/*
 * Defines a Binder interface for setting up an image picker from another process: a
 * FunctionConfig, a select listener, a preview-state listener and a list of BaseMedia to preview.
 * Proxy turns each call into a Parcel and sends it through the remote IBinder. Stub's onTransact
 * reads the same Parcel back and calls the matching method on the implementation. asInterface
 * gives callers either the local Stub itself or a Proxy around a remote binder. The transaction
 * codes, the descriptor token and the order in which arguments are written and read must stay the
 * same on both sides. BlockTracer2 enter/exit pairs with fixed ids wrap most methods.
 */
package com.dorvinia.lizhifm.middleware.imagepicker.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig;

import java.util.List;

/**
 * <p>
 * 中间件通讯图片选择器接口
 * </p>
 */
public interface ILizhiImagePicker extends IInterface {

    public abstract static class Stub extends Binder implements ILizhiImagePicker {

        /**
         * Written first into every request by Proxy and checked by enforceInterface in onTransact,
         * so both processes must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.middleware.imagepicker.listener.ILizhiImagePicker";

        /**
         * Transaction codes count up from FIRST_CALL_TRANSACTION, and Proxy and Stub look them up
         * in the same constants; both ends of a connection must agree on each number.
         */
        static final int TRANSACTION_setFunctionConfig = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_setImagePickerSelectListener = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_setImagePickerPreviewStateListener = (IBinder
            .FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setPreviewMedia = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {

            // Registering the descriptor lets queryLocalInterface on this binder return the Stub
            // itself, which asInterface uses to skip the Proxy within one process.
            this.attachInterface(this, DESCRIPTOR);

        }

        /**
         * 将一个IBinder对象转换为ILizhiImagePicker接口
         */
        public static ILizhiImagePicker asInterface(IBinder obj) {
            // Each return path calls BlockTracer2.exit with the same id before leaving, so enter
            // and exit stay paired.
            BlockTracer2.enter(15143);
            // A null binder gives null rather than a Proxy around nothing.
            if (obj == null) {
                BlockTracer2.exit(15143);
                return null;
            }
            // In the same process the local Stub is returned and calls become plain method calls
            // with no Parcel copy; otherwise the binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof ILizhiImagePicker)) {
                ILizhiImagePicker picker = (ILizhiImagePicker) iin;
                BlockTracer2.exit(15143);
                return picker;
            }
            ILizhiImagePicker picker = new ILizhiImagePicker.Stub.Proxy(obj);
            BlockTracer2.exit(15143);
            return picker;

        }

        @Override
        public IBinder asBinder() {

            return this;

        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws
            RemoteException {
            BlockTracer2.enter(15144);
            // Each known case checks the interface token, reads the arguments in the order Proxy
            // wrote them, calls the implementation and writes an empty exception header for
            // Proxy's readException.
            switch (code) {
                // Descriptor queries are answered here without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    BlockTracer2.exit(15144);
                    return true;
                case TRANSACTION_setFunctionConfig:
                    data.enforceInterface(DESCRIPTOR);
                    FunctionConfig config;
                    // A leading int flags presence: 0 means Proxy sent a null config, any other
                    // value means a FunctionConfig follows.
                    if (0 != data.readInt()) {
                        config = FunctionConfig.CREATOR.createFromParcel(data);
                    } else {
                        config = null;
                    }
                    this.setFunctionConfig(
                        config);
                    reply.writeNoException();
                    BlockTracer2.exit(15144);
                    return true;
                case TRANSACTION_setImagePickerSelectListener:
                    data.enforceInterface(DESCRIPTOR);
                    IImagePickerSelectListener selectListener;
                    // A null binder gives a null listener; a binder from another process is
                    // wrapped by the listener's own asInterface.
                    selectListener = IImagePickerSelectListener.Stub.asInterface(data.readStrongBinder
                        ());
                    this.setImagePickerSelectListener(selectListener);
                    reply.writeNoException();
                    BlockTracer2.exit(15144);
                    return true;
                case TRANSACTION_setImagePickerPreviewStateListener:
                    data.enforceInterface(DESCRIPTOR);
                    IImagePickerPreviewStateListener previewStateListener;
                    previewStateListener = IImagePickerPreviewStateListener.Stub.asInterface(data
                        .readStrongBinder());
                    this.setImagePickerPreviewStateListener(previewStateListener);
                    reply.writeNoException();
                    BlockTracer2.exit(15144);
                    return true;
                case TRANSACTION_setPreviewMedia:
                    data.enforceInterface(DESCRIPTOR);
                    List<BaseMedia> medias;
                    // Each element is rebuilt with BaseMedia.CREATOR, matching Proxy's
                    // writeTypedList; a list written as null arrives as null.
                    medias = data.createTypedArrayList(BaseMedia.CREATOR);
                    this.setPreviewMedia(medias);
                    reply.writeNoException();
                    BlockTracer2.exit(15144);
                    return true;
            }
            // Codes not handled above fall through to Binder's default handling, whose result is
            // returned.
            boolean b = super.onTransact(code, data, reply, flags);
            BlockTracer2.exit(15144);
            return b;
        }

        /**
         * Client side of the interface: each method writes a request Parcel, sends it with flags 0
         * so the call blocks until the reply, and rethrows any exception the remote side reported.
         */
        private static class Proxy implements ILizhiImagePicker {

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
            public void setFunctionConfig(FunctionConfig config) throws RemoteException {

                BlockTracer2.enter(15199);
                // Both Parcels come from the pool and are recycled in the finally block, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();

                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (config != null) {

                        // The 1/0 flag comes before the payload so onTransact can tell a null
                        // config from a real one.
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);

                    } else {

                        _data.writeInt(0);

                    }
                    mRemote.transact(Stub.TRANSACTION_setFunctionConfig, _data, _reply, 0);
                    // Rethrows an exception that was recorded in the reply by the remote side;
                    // after a normal call the reply only holds the empty header.
                    _reply.readException();

                } finally {

                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(15199);

                }

            }

            @Override
            public void setImagePickerSelectListener(IImagePickerSelectListener
                                                         listener) throws RemoteException {
                BlockTracer2.enter(15200);
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which onTransact passes on as
                    // null.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_setImagePickerSelectListener, _data, _reply, 0);
                    _reply.readException();

                } finally {

                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(15200);

                }

            }

            @Override
            public void setImagePickerPreviewStateListener(IImagePickerPreviewStateListener
                                                               listener) throws RemoteException {

                BlockTracer2.enter(15201);
                android.os.Parcel _data = android.os.Parcel.obtain();

                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_setImagePickerPreviewStateListener, _data,
                        _reply, 0);
                    _reply.readException();

                } finally {

                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(15201);

                }

            }

            @Override
            public void setPreviewMedia(List<BaseMedia> medias) throws RemoteException {

                BlockTracer2.enter(15202);
                android.os.Parcel _data = android.os.Parcel.obtain();

                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Elements are written with BaseMedia.writeToParcel, so the remote side needs
                    // a matching BaseMedia field layout.
                    _data.writeTypedList(medias);
                    mRemote.transact(Stub.TRANSACTION_setPreviewMedia, _data, _reply, 0);
                    _reply.readException();

                } finally {

                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(15202);

                }

            }

        }

    }

    void setImagePickerSelectListener(

        IImagePickerSelectListener listener) throws RemoteException;

    void setImagePickerPreviewStateListener(

        IImagePickerPreviewStateListener listener) throws RemoteException;

    void setPreviewMedia(
        List<BaseMedia> medias) throws RemoteException;

    /**
     * 设置配置
     *
     * @param config 配置对象
     */
    void setFunctionConfig(FunctionConfig config) throws RemoteException;

}
