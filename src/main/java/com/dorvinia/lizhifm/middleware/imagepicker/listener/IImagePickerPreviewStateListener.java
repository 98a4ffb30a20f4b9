/*
 * Carries four preview-screen events across a Binder: an image selected at a position, view
 * original clicked, save clicked and cancel original download clicked. Stub is what the receiving
 * side extends. Its onTransact reads the call code and any int argument from the Parcel and
 * dispatches to the matching abstract method. Proxy wraps a remote IBinder and writes the same
 * code and argument. asInterface picks between a local object and a new Proxy, so callers use one
 * interface whether or not the peer is in the same process.
 */
package com.dorvinia.lizhifm.middleware.imagepicker.listener;

/**
 * 描述: 预览界面操作的监听<p>
 */
public interface IImagePickerPreviewStateListener extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IImagePickerPreviewStateListener {
        //编译时自动生成
        private static final java.lang.String DESCRIPTOR = "com.dorvinia.lizhifm.middleware.imagepicker.listener.IImagePickerPreviewStateListener";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface
            // return this object directly within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IImagePickerPreviewStateListener interface,
         * generating a proxy if needed.
         */
        public static IImagePickerPreviewStateListener asInterface(android.os.IBinder obj) {
            // A null binder gives a null listener, not a Proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IImagePickerPreviewStateListener))) {
                return ((IImagePickerPreviewStateListener) iin);
            }
            // No local object matched the descriptor, so every call goes through transact on the
            // wrapped binder.
            return new IImagePickerPreviewStateListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers descriptor queries so the peer can check which interface this binder
                // implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onImageSelectedPosition: {
                    // Throws SecurityException if the token Proxy wrote with writeInterfaceToken
                    // does not match, so a mismatched call never reaches the handler.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onImageSelectedPosition(_arg0);
                    // Marks success in the reply; Proxy's readException then returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLookOriginButtonClick: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onLookOriginButtonClick();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSaveImageButtonClick: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSaveImageButtonClick();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancelDownloadOriginButtonClick: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCancelDownloadOriginButtonClick();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which returns false for codes it does
            // not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IImagePickerPreviewStateListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onImageSelectedPosition(int position) throws android.os.RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(position);
                    // Flag 0 makes the call synchronous: it blocks until the Stub's onTransact has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_onImageSelectedPosition, _data, _reply, 0);
                    // Rethrows on this side any exception the Stub wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 点击查看原图时的回调
             */
            @Override
            public void onLookOriginButtonClick() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onLookOriginButtonClick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSaveImageButtonClick() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onSaveImageButtonClick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCancelDownloadOriginButtonClick() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCancelDownloadOriginButtonClick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Stub and Proxy share these codes, so inserting or reordering entries changes the wire
         * value of every method after it.
         */
        static final int TRANSACTION_onImageSelectedPosition = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onLookOriginButtonClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onSaveImageButtonClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onCancelDownloadOriginButtonClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    /**
     * 图片被选中的回调
     * @param selectedPosition 被选中的图片 position
     * @throws android.os.RemoteException
     */
    void onImageSelectedPosition(int selectedPosition) throws android.os.RemoteException;

    /**
     * 查看原图回调
     * @throws android.os.RemoteException
     */
    void onLookOriginButtonClick() throws android.os.RemoteException;

    /**
     * 点击查看大图中的保存图片按钮
     * @throws android.os.RemoteException
     */
    void onSaveImageButtonClick() throws android.os.RemoteException;

    /**
     * 取消下载原图
     * @throws android.os.RemoteException
     */
    void onCancelDownloadOriginButtonClick() throws android.os.RemoteException;

}
