/*
 * Task that asks the review service behind the client's connection for an in-app review of the
 * client's package. It passes a bundle created for "review" and a callback that completes the
 * second completion source. If the service call throws RemoteException, the error is logged and
 * that source's exception is set, wrapped in a RuntimeException. The first completion source goes
 * to the base task.
 */
package unnamed;

import android.os.RemoteException;

public final class RequestReviewTask extends RemoteTask {
    public final ReviewClient reviewManager;
    public final CompletionSource completionSource;

    public RequestReviewTask(ReviewClient reviewManager, CompletionSource completionSource, CompletionSource completionSource2) {
        super(completionSource);
        this.reviewManager = reviewManager;
        this.completionSource = completionSource2;
    }

    @Override
    public final void execute() {
        try {
            this.reviewManager.connection.getService().requestInAppReview(ReviewClient.getPackageName(this.reviewManager), ExtraBundles.create("review"), new ReviewCallback(this.reviewManager, this.completionSource));
        } catch (RemoteException e) {
            ReviewClient.getLogger().error(e, "error requesting in-app review for %s", new Object[]{ReviewClient.getPackageName(this.reviewManager)});
            this.completionSource.setException(new RuntimeException(e));
        }
    }
}
