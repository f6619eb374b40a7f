/*
 * Review-service callback that unbinds the owning client's service connection and logs the event
 * once launch-flow information arrives. The bundle and the result holder are not read here.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public class LaunchReviewFlowCallback<T> extends ReviewCallbackStub {
    public final ReviewServiceClient owner;
    public final ResultHolder<T> infoHolder;
    public final TagLogger flowLogger;
    public LaunchReviewFlowCallback(ReviewServiceClient owner, TagLogger flowLogger, ResultHolder infoHolder) {
        this.owner = owner;
        this.flowLogger = flowLogger;
        this.infoHolder = infoHolder;
    }
    @Override
    public void onLaunchReviewFlowInfo(Bundle bundle) throws RemoteException {
        // Unbinding comes first, so the connection is released before the log line is written.
        owner.connection.unbind();
        flowLogger.d("onGetLaunchReviewFlowInfo");
    }
}
