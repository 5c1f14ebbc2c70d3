/*
 * Defines a Binder interface of five int-returning calls, plus the Stub and Proxy pair that carry
 * them across processes. asInterface returns a local implementation when the binder reports one
 * for the interface descriptor; otherwise it wraps the binder in a Proxy. Each Proxy method writes
 * the descriptor and its argument into a Parcel, calls transact with a fixed code, rethrows any
 * remote exception and reads back one int. Stub.onTransact on the receiving side checks the
 * descriptor, reads the same argument, calls the matching abstract method and writes the result.
 * Codes and argument order must therefore match on both sides.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GameTuningService extends IInterface {

    int applyTuning(boolean enabled) throws RemoteException;

    int getFrameRate(int value) throws RemoteException;

    int getResolution(int value) throws RemoteException;

    int getTuningMode() throws RemoteException;

    int getTuningValue(int value) throws RemoteException;

    /**
     * Transaction codes are 1 getTuningValue, 2 getFrameRate, 3 getResolution, 4 getTuningMode and
     * 5 applyTuning. Proxy and onTransact both rely on this mapping.
     */
    abstract class Stub extends Binder implements GameTuningService {
        public Stub() {
        }

        /**
         * A null binder gives null. The instanceof check keeps out a local object that is
         * registered under the descriptor but does not implement this interface.
         */
        public static GameTuningService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("com.enhance.gameservice.IGameTuningService");
            return iin != null && iin instanceof GameTuningService ? (GameTuningService) iin : new Stub.Proxy(binder);
        }
        static class Proxy implements GameTuningService {
            /**
             * The binder of the other side; every Proxy call goes through its transact.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Encodes true as 1 and false as 0; onTransact decodes any non-zero int as true.
             */
            public int applyTuning(boolean val) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                // The finally block recycles both parcels even when transact or readException
                // throws.
                try {
                    _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                    int _arg1;
                    if (val) {
                        _arg1 = 1;
                    } else {
                        _arg1 = 0;
                    }

                    _data.writeInt(_arg1);
                    // Flags 0 makes the call synchronous, so the caller blocks until the reply
                    // arrives.
                    this.remote.transact(5, _data, _reply, 0);
                    // Must come before readInt, because the receiving side writes its no-exception
                    // marker ahead of the result. A remote exception is rethrown here instead of
                    // being read as the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int getFrameRate(int param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                    _data.writeInt(param);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int getResolution(int param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                    _data.writeInt(param);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int getTuningMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                    // Sends only the descriptor, because this call takes no argument.
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int getTuningValue(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                    _data.writeInt(type);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        /**
         * Returns true for every handled code. INTERFACE_TRANSACTION is answered with the
         * descriptor, and unknown codes fall through to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _result;
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match, so a mismatched parcel is rejected before any argument is read.
                    data.enforceInterface("com.enhance.gameservice.IGameTuningService");
                    _result = this.getTuningValue(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.enhance.gameservice.IGameTuningService");
                    _result = this.getFrameRate(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 3:
                    data.enforceInterface("com.enhance.gameservice.IGameTuningService");
                    _result = this.getResolution(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 4:
                    data.enforceInterface("com.enhance.gameservice.IGameTuningService");
                    _result = this.getTuningMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 5:
                    data.enforceInterface("com.enhance.gameservice.IGameTuningService");
                    // Mirrors the Proxy encoding: 0 is false and any other value is true.
                    _result = this.applyTuning(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.enhance.gameservice.IGameTuningService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
