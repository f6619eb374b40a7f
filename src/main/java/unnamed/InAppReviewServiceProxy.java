package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.play.core.internal.ac;
import com.google.android.play.core.internal.ae;

/**
 * The calling side of the in-app review service: requests a review flow for a package.
 */
public final class InAppReviewServiceProxy extends com.google.android.play.core.internal.j implements ac {
    public InAppReviewServiceProxy(IBinder remote) {
        super(remote, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }

    @Override
    public void c(String packageName, Bundle extras, ae callback) throws RemoteException {
        Parcel data = a();
        data.writeString(packageName);
        if (extras == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
        }
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        b(2, data);
    }
}
