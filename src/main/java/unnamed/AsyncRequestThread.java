/*
 * Runs one request through a processor on its own thread and hands the outcome to a callback,
 * along with the caller's tag so the caller can match each result to its request.
 */
package unnamed;

public class AsyncRequestThread extends Thread {
    public org.request.async.RequestCallback callback;
    public org.request.async.RequestProcessor processor;
    public Request2 request;
    public Object tag;

    public AsyncRequestThread(org.request.async.RequestProcessor processor, Request2 request, Object tag, org.request.async.RequestCallback callback) {
        this.processor = processor;
        this.request = request;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Request2 finalRequest = this.processor.process(this.request);
            this.callback.onSuccess(this.tag, finalRequest);
        } catch (Exception e) {
            this.callback.onFailure(this.tag, e);
        }
    }
}
