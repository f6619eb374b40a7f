/*
 * Client-side Binder proxy for the IDynamiteLoaderV2 interface: each method writes the interface
 * token, the two wrapped objects around the module name and version, sends the transaction, and
 * unwraps the returned binder as an IObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class DynamiteLoaderClient extends RemoteProxyBase {

  public DynamiteLoaderClient(IBinder base) {
    super(base, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }

  public final IObjectWrapper loadModule(
      IObjectWrapper context,
      String  name,
      int     version,
      IObjectWrapper cursor
  ) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelWrapperWriter.writeStrongInterface(parcel, context);
    parcel.writeString(name);
    parcel.writeInt(version);
    ParcelWrapperWriter.writeStrongInterface(parcel, cursor);

    // Transaction code 2 is the only difference from loadModuleWithVersion, which sends code 3
    // with the same argument layout; the write order must match the order the remote side reads.
    parcel = transactAndReadException(2, parcel);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    // The reply parcel is recycled only after its binder has been read.
    parcel.recycle();

    return result;
  }

  public final IObjectWrapper loadModuleWithVersion(
      IObjectWrapper context,
      String  name,
      int     version,
      IObjectWrapper cursor
  ) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    ParcelWrapperWriter.writeStrongInterface(parcel, context);
    parcel.writeString(name);
    parcel.writeInt(version);
    ParcelWrapperWriter.writeStrongInterface(parcel, cursor);

    parcel = transactAndReadException(3, parcel);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return result;
  }
}
