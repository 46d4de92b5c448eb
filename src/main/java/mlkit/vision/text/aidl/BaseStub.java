package mlkit.vision.text.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder base of a service interface: checks the interface token and hands the call on. */
public abstract class BaseStub extends Binder implements IInterface {

  protected BaseStub(String descriptor) {
    // This lets same-process callers get this object itself from queryLocalInterface, without
    // parcels.
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above the user range are the system's own (ping, dump, ...).
    if (code > 0xFFFFFF) {
      return super.onTransact(code, data, reply, flags);
    }
    // This throws SecurityException when the caller's interface token does not match this
    // descriptor.
    data.enforceInterface(getInterfaceDescriptor());
    return dispatchTransaction(code, data, reply, flags);
  }

  /** Handles one user transaction; returns false for an unknown code. */
  public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException;
}
