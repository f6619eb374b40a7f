/*
 * Receives the result of a video upload. On failure it posts `UploadFailureRunnable` to the UI
 * thread. On success it starts metadata extraction for the uploaded file on the single scheduler,
 * passing a fresh map and the upload result.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.util.HashMap;

public class VideoUploadListener implements Business.ResultListener<StorageUploadModel.UploadResult> {
    public final File file;
    public final VideoUploadObserver observer;

    public VideoUploadListener(VideoUploadObserver videoUploadObserver, File file) {
        this.observer = videoUploadObserver;
        this.file = file;
    }

    @Override // com.tuya.smart.android.network.Business.ResultListener
    public void onFailure(BusinessResponse businessResponse, StorageUploadModel.UploadResult uploadResult, String str) {
        ImageUploadHandler.getHost(this.observer.handler).runOnUiThread(new UploadFailureRunnable(this, businessResponse));
    }

    @Override // com.tuya.smart.android.network.Business.ResultListener
    public void onSuccess(BusinessResponse businessResponse, StorageUploadModel.UploadResult uploadResult, String s) {
        HashMap hashMap = new HashMap();
        // Each success gets its own map, which later gathers `duration`, `poster` and `cloudKey`
        // before the reply.
        Schedulers2.getSingleScheduler().execute(new VideoMetadataRunnable(this, hashMap, uploadResult));
    }
}
