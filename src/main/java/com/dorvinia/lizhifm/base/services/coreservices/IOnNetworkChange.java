/*
 * Defines a Binder callback that carries a single int network state, delivered by fireState to a
 * listener that may live in another process. Stub.asInterface returns the local listener in the
 * same process, or else a Proxy around the binder. Proxy writes the state into a Parcel under
 * transaction 1, and Stub.onTransact reads it back and calls fireState. When the remote side
 * leaves the code unhandled, Proxy hands the call to the default implementation set once through
 * setDefaultImpl, and Default ignores the state.
 */
package com.dorvinia.lizhifm.base.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public interface IOnNetworkChange extends IInterface {
   /**
    * The int passes through unchanged; its meaning is left to the sender and the listener.
    */
   void fireState(int state) throws RemoteException;

   public abstract static class Stub extends Binder implements IOnNetworkChange {
      private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.services.coreservices.IOnNetworkChange";
      static final int TRANSACTION_fireState = 1;

      public Stub() {
         this.attachInterface(this, "com.dorvinia.lizhifm.base.services.coreservices.IOnNetworkChange");
      }

      public static IOnNetworkChange asInterface(IBinder obj) {
         BlockTracer2.enter(39951);
         // A null binder maps to a null listener rather than a Proxy, so callers must check the
         // result.
         if (obj == null) {
            IOnNetworkChange result = null;
            BlockTracer2.exit(39951);
            return result;
         } else {
            IInterface iin = obj.queryLocalInterface("com.dorvinia.lizhifm.base.services.coreservices.IOnNetworkChange");
            if (iin != null && iin instanceof IOnNetworkChange) {
               IOnNetworkChange change = (IOnNetworkChange)iin;
               BlockTracer2.exit(39951);
               return change;
            } else {
               IOnNetworkChange proxy = new Proxy(obj);
               BlockTracer2.exit(39951);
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
         BlockTracer2.enter(39952);
         boolean handled;
         switch(code) {
         case TRANSACTION_fireState:
            data.enforceInterface("com.dorvinia.lizhifm.base.services.coreservices.IOnNetworkChange");
            // The int is read from the same position where Proxy.fireState wrote it, right after
            // the interface token checked by enforceInterface.
            this.fireState(data.readInt());
            reply.writeNoException();
            BlockTracer2.exit(39952);
            handled = true;
            return handled;
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString("com.dorvinia.lizhifm.base.services.coreservices.IOnNetworkChange");
            BlockTracer2.exit(39952);
            handled = true;
            return handled;
         default:
            handled = super.onTransact(code, data, reply, flags);
            BlockTracer2.exit(39952);
            return handled;
         }
      }

      public static boolean setDefaultImpl(IOnNetworkChange impl) {
         // Only the first non-null listener is stored; later calls return false without replacing
         // it.
         if (Stub.Proxy.sDefaultImpl == null && impl != null) {
            Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public static IOnNetworkChange getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      private static class Proxy implements IOnNetworkChange {
         /**
          * Process-wide and shared with Stub.setDefaultImpl and getDefaultImpl.
          */
         public static IOnNetworkChange sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }


         public String getInterfaceDescriptor() {
            return "com.dorvinia.lizhifm.base.services.coreservices.IOnNetworkChange";
         }


         @Override
         public void fireState(int state) throws RemoteException {
            BlockTracer2.enter(41790);
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.dorvinia.lizhifm.base.services.coreservices.IOnNetworkChange");
               _data.writeInt(state);
               // Flags 0 means the sender blocks until the listener's onTransact finishes and its
               // reply arrives, so a slow listener delays whoever fired the state.
               if (this.mRemote.transact(Stub.TRANSACTION_fireState, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().fireState(state);
            } finally {
               // Recycling in finally returns both Parcels even when transact or readException
               // throws.
               _reply.recycle();
               _data.recycle();
               BlockTracer2.exit(41790);
            }

         }
      }
   }

   /**
    * Discards every state it receives, and asBinder returns null.
    */
   public static class Default implements IOnNetworkChange {
      @Override
      public IBinder asBinder() {
         return null;
      }

      @Override
      public void fireState(int state) throws RemoteException {
      }
   }
}
