/*
 * The Java that the aidl tool makes for IFitClubServiceCallActivity.aidl (there is no aidl tool in
 * this build): FitClubService calls the page's screen back through it.
 */
package com.velvolio.szsports.service;

/**
 * Defines two calls from the service to the screen: sendStatus with an id, a status and a message,
 * and getGps, which returns a position string.
 */
public interface IFitClubServiceCallActivity extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IFitClubServiceCallActivity {
        /**
         * This interface has its own descriptor and its own numbering, separate from
         * IFitClubAidlInterface, so its codes also start at FIRST_CALL_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.velvolio.szsports.service.IFitClubServiceCallActivity";
        static final int TRANSACTION_sendStatus = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getGps = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in the same process, and
         * a Proxy otherwise.
         */
        public static IFitClubServiceCallActivity asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFitClubServiceCallActivity) {
                return (IFitClubServiceCallActivity) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order id, status, message, matching the order the
                    // Proxy writes them.
                    this.sendStatus(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getGps:
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written after writeNoException, so the Proxy must read the
                    // exception marker first and the string second.
                    String result = this.getGps();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFitClubServiceCallActivity {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendStatus(String id, String status, String message) throws android.os.RemoteException {
                // Writes the three strings in the order onTransact reads them, then waits for the
                // reply. The finally block returns both parcels to the pool even if transact
                // throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    data.writeString(status);
                    data.writeString(message);
                    mRemote.transact(TRANSACTION_sendStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getGps() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getGps, data, reply, 0);
                    reply.readException();
                    // The string is read inside try, before finally recycles the reply parcel.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void sendStatus(String id, String status, String message) throws android.os.RemoteException;

    String getGps() throws android.os.RemoteException;
}
