/*
 * Records a suppressed exception by adding inPlace to the collection that SuppressedExceptionCache
 * returns for throwable, and rejects a throwable that would suppress itself.
 */
package unnamed;

public final class SuppressionRecorder extends ErrorCallback {

    public final SuppressedExceptionCache suppressedCache = new SuppressedExceptionCache();

    @Override // unnamed.ErrorCallback
    public final void handleError(Throwable throwable, Throwable inPlace) {
        if (inPlace == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", inPlace);
        }
        this.suppressedCache.getSuppressed(throwable, true).add(inPlace);
    }
}
