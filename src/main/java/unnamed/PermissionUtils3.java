/*
 * Static permission helpers. canRecordAudio and hasStoragePermission test access in practice, by
 * recording and by creating a file, while the other methods ask the system for the grant state.
 * requestPermission combines the check with either a rationale toast or a system request, and
 * records in preferences whether audio or storage was requested. hasStoragePermission and
 * requestPermission are synchronized on the class.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.io.File;

@SuppressLint("all")
public final class PermissionUtils3 {

    /**
     * Index 0 is the audio permission and index 1 is storage; requestPermission uses these
     * positions to pick its preference key.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"};



    public static boolean canRecordAudio() {
        boolean canRecord = true;
        int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 640 bytes of 16-bit mono audio at 8000 Hz is 320 samples, about 40 ms, and this size is
        // used for the single test read.
        byte[] buff = new byte[640];
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            // The recorder can already exist when startRecording throws, so it is released before
            // reporting no access.
            if( audioRecord != null ){
                audioRecord.release();
            }
            return false;
        }
        // 根据开始录音判断是否有录音权限
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // Failing to reach the recording state without an exception also counts as no access.
            canRecord = false;
            audioRecord.stop();
            audioRecord.release();
        } else {
            int readSize = audioRecord.read(buff, 0, 640);
            // 检查read的返回值，如果小于等于0，说明失败
            if (readSize <= 0) {
                canRecord = false;
            }
            audioRecord.stop();
            audioRecord.release();
        }
        return canRecord;
    }

    /**
     * Q and later without legacy storage count as granted. Otherwise, a.log at the storage root (or,
     * if it already exists, a temporary file beside it) is created and deleted as a probe.
     * Synchronized so that probes do not race on the same file.
     */
    public synchronized static boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Environment.isExternalStorageLegacy()) {
                return true;
            }
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "a.log";
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (file.createNewFile()) {
                    if (!file.delete()) {
                        Logger6.error("PermissionChecker", "hasStoragePermission method, file not exists, delete fail, path: " + path);
                    }
                    return true;
                }
            } else {
                File probe = File.createTempFile("a", ".log", file.getParentFile());
                if (!probe.delete()) {
                    Logger6.error("PermissionChecker", "hasStoragePermission method, file exists, delete fail, path: " + probe.getAbsolutePath());
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        // Reached only when a.log did not exist and createNewFile returned false.
        return false;
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean hasAnyPermissionDenied(Context context, String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Returns true only when the permission is already granted, or for storage on Q and later
     * without legacy storage; false means a rationale toast was shown or the system dialog was
     * launched with request_code. context must be an Activity, and tips is a string resource id
     * for the toast.
     */
    public synchronized static boolean requestPermission(Context context, String permission, int request_code, int tips) {
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!Environment.isExternalStorageLegacy()) {
                    return true;
                }
            }
        }
        int target = 0;
        try {
            // If the package lookup fails, target stays 0 and the PermissionChecker branch is
            // used.
            target = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Apps targeting M or later are checked with ContextCompat, and older targets go through
        // PermissionChecker instead.
        boolean granted = target >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED : PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        if (!granted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                ToastUtil2.showToastText(context,
                         context.getResources().getString(tips));
                return false;
            }
            // Before the request, a flag is stored in the ipc_permission preferences for audio or
            // storage requests; any other permission stores nothing.
            CameraSpHelper cameraSpHelper = new CameraSpHelper(AppContext.getContext(), "ipc_permission");
            if (PermissionUtils3.REQUIRED_PERMISSIONS[0].equals(permission)) {
                cameraSpHelper.putBoolean("audio_permisson", true);
            } else if (PermissionUtils3.REQUIRED_PERMISSIONS[1].equals(permission)) {
                cameraSpHelper.putBoolean("storage_permisson", true);
            }
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, request_code);
            return false;
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String permission){
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
