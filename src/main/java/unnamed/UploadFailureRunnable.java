/*
 * Runs on the UI thread after a video upload fails: it dismisses the loading dialog and sends the
 * server error message to the page as `REQUEST_SERVER_FAIL`.
 */
package unnamed;

import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.data.ErrorResponseData;

public class UploadFailureRunnable implements Runnable {
    public final VideoUploadListener listener;
    public final BusinessResponse response;

    public UploadFailureRunnable(VideoUploadListener videoUploadListener, BusinessResponse businessResponse) {
        this.listener = videoUploadListener;
        this.response = businessResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        LoadingDialogUtils.dismissLoading();
        // Reaches the originating `ImageUploadHandler` through the listener's observer.
        this.listener.observer.handler.replyWithError(ErrorResponseData.REQUEST_SERVER_FAIL, this.response.getErrorMsg());
    }
}
