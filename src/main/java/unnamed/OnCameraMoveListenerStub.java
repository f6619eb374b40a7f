/*
 * Binder stub for the Google Maps camera-move listener. Transaction code 1 calls onCameraMove and
 * writes an empty success reply. Any other code returns false, meaning it was not handled.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzr;

public abstract class OnCameraMoveListenerStub extends BinderStub implements zzr {

	public OnCameraMoveListenerStub() {
		super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code == 1) {
			onCameraMove();
			reply.writeNoException();

			return true;
		}
		else {
			return false;
		}
	}
}
