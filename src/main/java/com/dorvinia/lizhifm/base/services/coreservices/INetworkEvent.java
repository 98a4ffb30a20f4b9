/*
 * Defines a cross-process Binder interface through which a client reads a network state int and a
 * restore time long, registers and unregisters IOnNetworkChange listeners, and asks the service
 * side to kill. A caller turns an IBinder into an INetworkEvent with Stub.asInterface. In the same
 * process that yields the local object; otherwise it yields a Proxy that packs each call into a
 * Parcel and sends it by transaction code. On the receiving side, Stub.onTransact unpacks the
 * Parcel by the same code, calls the concrete implementation and writes the reply. Proxy falls
 * back to a process-wide default implementation, set once through setDefaultImpl, when the remote
 * end leaves a code unhandled, and Default does nothing and returns zero.
 */
package com.dorvinia.lizhifm.base.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;

public interface INetworkEvent extends IInterface {
   /**
    * Returns whatever int the implementing side reports as state; the Default implementation
    * returns 0.
    */
   int getState() throws RemoteException;

   /**
    * The listener crosses processes as its binder, so passing null sends a null binder and the
    * receiving Stub then hands null to the implementation.
    */
   void registInterface(IOnNetworkChange listener) throws RemoteException;

   void kill() throws RemoteException;

   void unregistInterface(IOnNetworkChange listener) throws RemoteException;

   long getServiceRestoreTime() throws RemoteException;

   /**
    * Base class for the implementing side: subclasses supply the five interface methods, and
    * Binder routes incoming transactions to them through onTransact.
    */
   public abstract static class Stub extends Binder implements INetworkEvent {
      private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent";
      /**
       * These codes identify each method on the wire, and Proxy and onTransact must use the same
       * number for the same method; renumbering only one side would send calls to the wrong
       * method.
       */
      static final int TRANSACTION_getState = 1;
      static final int TRANSACTION_registInterface = 2;
      static final int TRANSACTION_kill = 3;
      static final int TRANSACTION_unregistInterface = 4;
      static final int TRANSACTION_getServiceRestoreTime = 5;

      public Stub() {
         // Attaching this object under the descriptor is what lets queryLocalInterface in
         // asInterface find it again when the caller lives in the same process.
         this.attachInterface(this, "com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
      }

      /**
       * Every return path calls BlockTracer2.exit with the same id passed to enter, so any new
       * early return must do the same.
       */
      public static INetworkEvent asInterface(IBinder obj) {
         BlockTracer2.enter(49986);
         if (obj == null) {
            INetworkEvent result = null;
            BlockTracer2.exit(49986);
            return result;
         } else {
            IInterface iin = obj.queryLocalInterface("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
            // Same-process case: the object is returned directly, so calls become plain Java calls
            // with no Parcel copying, and exceptions propagate as thrown.
            if (iin != null && iin instanceof INetworkEvent) {
               INetworkEvent event = (INetworkEvent)iin;
               BlockTracer2.exit(49986);
               return event;
            } else {
               // The binder has no local INetworkEvent attached, so every call goes through a new
               // Proxy wrapping it.
               INetworkEvent proxy = new Proxy(obj);
               BlockTracer2.exit(49986);
               return proxy;
            }
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }


      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         BlockTracer2.enter(49987);
         boolean handled;
         switch(code) {
         case TRANSACTION_getState:
            data.enforceInterface("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
            int _result = this.getState();
            reply.writeNoException();
            reply.writeInt(_result);
            BlockTracer2.exit(49987);
            handled = true;
            return handled;
         case TRANSACTION_registInterface:
            data.enforceInterface("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
            // The listener arrives as a binder and is rewrapped with
            // IOnNetworkChange.Stub.asInterface, so a null binder becomes a null listener.
            this.registInterface(IOnNetworkChange.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            BlockTracer2.exit(49987);
            handled = true;
            return handled;
         case TRANSACTION_kill:
            data.enforceInterface("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
            this.kill();
            reply.writeNoException();
            BlockTracer2.exit(49987);
            handled = true;
            return handled;
         case TRANSACTION_unregistInterface:
            data.enforceInterface("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
            this.unregistInterface(IOnNetworkChange.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            BlockTracer2.exit(49987);
            handled = true;
            return handled;
         case TRANSACTION_getServiceRestoreTime:
            data.enforceInterface("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
            long _result2 = this.getServiceRestoreTime();
            reply.writeNoException();
            reply.writeLong(_result2);
            BlockTracer2.exit(49987);
            handled = true;
            return handled;
         // Answers the standard interface-descriptor query with this interface's name.
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
            BlockTracer2.exit(49987);
            handled = true;
            return handled;
         default:
            // Unknown codes fall through to Binder's own handling, whose return value tells the
            // sender whether the code was handled.
            handled = super.onTransact(code, data, reply, flags);
            BlockTracer2.exit(49987);
            return handled;
         }
      }

      /**
       * Only the first non-null implementation is kept; a later call, or a null argument, leaves
       * the field unchanged and returns false.
       */
      public static boolean setDefaultImpl(INetworkEvent impl) {
         if (Stub.Proxy.sDefaultImpl == null && impl != null) {
            Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public static INetworkEvent getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      /**
       * Client-side implementation that forwards every call to mRemote as a transaction and reads
       * the answer from the reply Parcel.
       */
      private static class Proxy implements INetworkEvent {
         /**
          * Shared by every Proxy in the process and by Stub's static accessors; it is consulted
          * only when a transaction comes back unhandled.
          */
         public static INetworkEvent sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }


         public String getInterfaceDescriptor() {
            return "com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent";
         }


         @Override
         public int getState() throws RemoteException {
            BlockTracer2.enter(40080);
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int state;
            try {
               _data.writeInterfaceToken("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
               // Flags 0 makes this a two-way call that waits for the reply. If transact returns
               // false and a default implementation exists, the call is handed to it instead.
               // Otherwise readException rethrows any exception the service wrote, and the int is
               // read.
               if (this.mRemote.transact(Stub.TRANSACTION_getState, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  int _result = _reply.readInt();
                  state = _result;
                  return state;
               }

               state = Stub.getDefaultImpl().getState();
            } finally {
               // Both Parcels are recycled on every path, including when readException throws, so
               // neither may be used after the try block.
               _reply.recycle();
               _data.recycle();
               BlockTracer2.exit(40080);
            }

            return state;
         }

         @Override
         public void registInterface(IOnNetworkChange listener) throws RemoteException {
            BlockTracer2.enter(40081);
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
               // Writing the binder rather than the object lets the service call the listener back
               // across processes; when no listener is given, a null binder is written.
               _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               if (this.mRemote.transact(Stub.TRANSACTION_registInterface, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().registInterface(listener);
            } finally {
               _reply.recycle();
               _data.recycle();
               BlockTracer2.exit(40081);
            }

         }

         @Override
         public void kill() throws RemoteException {
            BlockTracer2.enter(40082);
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
               // kill carries no arguments and returns nothing, so the reply holds only the
               // exception marker.
               if (this.mRemote.transact(Stub.TRANSACTION_kill, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().kill();
            } finally {
               _reply.recycle();
               _data.recycle();
               BlockTracer2.exit(40082);
            }

         }

         @Override
         public void unregistInterface(IOnNetworkChange listener) throws RemoteException {
            BlockTracer2.enter(40083);
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
               _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               if (this.mRemote.transact(Stub.TRANSACTION_unregistInterface, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().unregistInterface(listener);
            } finally {
               _reply.recycle();
               _data.recycle();
               BlockTracer2.exit(40083);
            }

         }

         @Override
         public long getServiceRestoreTime() throws RemoteException {
            BlockTracer2.enter(40084);
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            long restoreTime;
            try {
               _data.writeInterfaceToken("com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent");
               if (this.mRemote.transact(Stub.TRANSACTION_getServiceRestoreTime, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  // Read as a long to match writeLong in onTransact; reading an int here would
                  // misread the reply.
                  long _result = _reply.readLong();
                  restoreTime = _result;
                  return restoreTime;
               }

               restoreTime = Stub.getDefaultImpl().getServiceRestoreTime();
            } finally {
               _reply.recycle();
               _data.recycle();
               BlockTracer2.exit(40084);
            }

            return restoreTime;
         }
      }
   }

   /**
    * Implementation that does nothing: asBinder returns null, both getters return zero and the
    * other methods return at once, so it can be passed to setDefaultImpl.
    */
   public static class Default implements INetworkEvent {
      @Override
      public IBinder asBinder() {
         return null;
      }

      @Override
      public int getState() throws RemoteException {
         return 0;
      }

      @Override
      public void registInterface(IOnNetworkChange listener) throws RemoteException {
      }

      @Override
      public void kill() throws RemoteException {
      }

      @Override
      public void unregistInterface(IOnNetworkChange listener) throws RemoteException {
      }

      @Override
      public long getServiceRestoreTime() throws RemoteException {
         return 0L;
      }
   }
}
