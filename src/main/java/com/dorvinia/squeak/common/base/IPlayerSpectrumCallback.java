/*
 * Binder interface that passes a float spectrum array and a length between processes. Stub is the
 * receiving side: asInterface returns the local object when the binder lives in the same process,
 * and otherwise wraps the binder in Proxy2. Proxy2 writes the array and length into a parcel and
 * sends TRANSACTION_onPlayerSpectrumCallback. Stub.onTransact unpacks them, calls the
 * implementation, and writes the array back, and the proxy copies that result into the caller's
 * array. A process-wide default implementation can be registered once and runs locally when the
 * remote transaction returns false.
 */
package com.dorvinia.squeak.common.base;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface IPlayerSpectrumCallback extends android.os.IInterface
{
  /** Default implementation for IPlayerSpectrumCallback. */
  class DefaultImpl implements IPlayerSpectrumCallback
  {
    /**
     * No-op fallback implementation; its asBinder returns null.
     */
    @Override public void onPlayerSpectrumCallback(float[] data, int length) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  abstract class Stub extends android.os.Binder implements IPlayerSpectrumCallback
  {
    private static final String DESCRIPTOR = "com.dorvinia.squeak.common.base.IPlayerSpectrumCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface on the same binder
      // returns it directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.dorvinia.squeak.common.base.IPlayerSpectrumCallback interface,
     * generating a proxy if needed.
     */
    public static IPlayerSpectrumCallback asInterface(android.os.IBinder obj)
    {
      BlockTracer2.start(41465);

      // A null binder yields null rather than a proxy.
      if ((obj==null)) {
        BlockTracer2.end(41465);

        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same-process case the caller gets the Stub itself, and calls skip parceling.
      if (((iin!=null)&&(iin instanceof IPlayerSpectrumCallback))) {
        BlockTracer2.end(41465);

        return ((IPlayerSpectrumCallback)iin);
      }
      Proxy2 proxy = new Proxy2(obj);
      BlockTracer2.end(41465);

      return proxy;
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      BlockTracer2.start(41466);

      String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the binder framework's descriptor query with DESCRIPTOR.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          BlockTracer2.end(41466);

          return true;
        }
        case TRANSACTION_onPlayerSpectrumCallback:
        {
          // Throws if the parcel's interface token, written first by the proxy, does not match
          // DESCRIPTOR.
          data.enforceInterface(descriptor);
          float[] _arg0;
          // The read order must mirror the proxy's writes: the array first, then the length.
          _arg0 = data.createFloatArray();
          int _arg1;
          _arg1 = data.readInt();
          this.onPlayerSpectrumCallback(_arg0, _arg1);
          reply.writeNoException();
          // The array is written back after the call, so changes the implementation makes to it
          // reach the caller.
          reply.writeFloatArray(_arg0);
          BlockTracer2.end(41466);

          return true;
        }
        default:
        {
          // Unknown codes fall through to Binder's default handling.
          boolean flag = super.onTransact(code, data, reply, flags);
          BlockTracer2.end(41466);

          return flag;
        }
      }
    }
    private static class Proxy2 implements IPlayerSpectrumCallback
    {
      /**
       * Shared by all proxies; set only through Stub.setDefaultImpl.
       */
      public static IPlayerSpectrumCallback sDefaultImpl;
      private android.os.IBinder mRemote;
      Proxy2(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onPlayerSpectrumCallback(float[] data, int length) throws android.os.RemoteException
      {
        BlockTracer2.start(70169);

        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeFloatArray(data);
          _data.writeInt(length);
          // When transact returns false and a default is registered, the call runs locally
          // instead; the finally block still recycles both parcels and ends the trace.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPlayerSpectrumCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onPlayerSpectrumCallback(data, length);
            return;
          }
          // Rethrows any exception the remote side wrote, then copies the returned values into the
          // caller's array, which must match the length that was sent.
          _reply.readException();
          _reply.readFloatArray(data);
        }
        finally {
          _reply.recycle();
          _data.recycle();

          BlockTracer2.end(70169);
        }
      }
    }
    /**
     * The transaction code both proxy and stub must agree on.
     */
    static final int TRANSACTION_onPlayerSpectrumCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static boolean setDefaultImpl(IPlayerSpectrumCallback impl) {
      // Only the first non-null implementation is kept; later calls return false and change
      // nothing.
      if (Proxy2.sDefaultImpl == null && impl != null) {
        Proxy2.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static IPlayerSpectrumCallback getDefaultImpl() {
      return Proxy2.sDefaultImpl;
    }
  }
  public void onPlayerSpectrumCallback(float[] data, int length) throws android.os.RemoteException;
}
