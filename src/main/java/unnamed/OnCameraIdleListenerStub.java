/*
 * Binder stub that answers incoming transactions for the camera-idle listener interface by calling
 * onCameraIdle.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzn;

public abstract class OnCameraIdleListenerStub extends BinderStub implements zzn {

    public OnCameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled and any other code returns false. The no-exception
        // header is written only after the callback returns.
        if (code != 1) {
            return false;
        }
        onCameraIdle();
        reply.writeNoException();
        return true;
    }
}
