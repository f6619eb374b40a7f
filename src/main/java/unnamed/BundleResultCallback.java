/*
 * Takes the nested "data" bundle out of an incoming reply and delivers it as the result, using an
 * empty bundle when it is missing. Requests of this type are never retried.
 */
package unnamed;

import android.os.Bundle;

public final class BundleResultCallback extends IpcRequest<Bundle> {
	public BundleResultCallback(int scope, int mode, Bundle data) {
		super(scope, 1, data);
	}

	@Override 
	public final void onBundleReceived(Bundle bundle) {
		Bundle dataBundle = bundle.getBundle("data");
		if(dataBundle == null) {
			dataBundle = Bundle.EMPTY;
		}

		deliverResult(dataBundle);
	}

	@Override
	public final boolean isRetryable() {
		return false;
	}
}
