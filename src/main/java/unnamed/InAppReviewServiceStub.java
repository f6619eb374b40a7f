package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.play.core.internal.ac;

public abstract class InAppReviewServiceStub extends BinderStubBase implements ac {
    /**
     * Returns the in-process service if there is one, otherwise a proxy for the remote binder.
     */
    public static ac asInterface(IBinder iBinder) {
        // A null binder gives null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        // Same-process service is returned directly, with no marshalling.
        if (queryLocalInterface instanceof ac) {
            return (ac) queryLocalInterface;
        }
        return new InAppReviewServiceProxy(iBinder);
    }

    protected InAppReviewServiceStub() {
        super(null);
    }
}
