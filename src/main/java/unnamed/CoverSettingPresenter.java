package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.edit.view.ICoverSettingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the scene cover page: loads the cloud's default covers, and turns a photo taken
 * with the camera or picked from the album into a new cover by uploading it.
 */
public class CoverSettingPresenter extends BasePresenter {
    static final int REQUEST_CAMERA = 3;
    static final int REQUEST_ALBUM = 4;
    /** Request code of the storage permission, answered in the page's onRequestPermissionsResult. */
    static final int PERMISSION_STORAGE = 6;

    private final Activity activity;
    private final ICoverSettingView view;
    private final CoverSettingModel model;
    private final SceneApi sceneApi = new SceneApi();
    private File photo;

    public CoverSettingPresenter(Activity activity, ICoverSettingView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        this.model = new CoverSettingModel(activity, mHandler);
    }

    public void loadDefaultCovers() {
        model.loadSceneBackgrounds();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        Result<?> result = (Result<?>) msg.obj;
        if (msg.what == 1) {
            view.showCovers(new ArrayList<>((List<String>) result.getObj()));
        } else if (msg.what == 2) {
            view.showToast(result.getError());
        }
        return true;
    }

    public void takePhoto() {
        photo = new File(activity.getExternalCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileOpener.getUriForFile(activity, photo));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Opens the album, once the app may read the user's pictures. */
    public void chooseLocalPhoto() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            showAlbum();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_STORAGE);
        }
    }

    public void showAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && photo != null) {
            upload(photo);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            try {
                upload(copyToCache(data.getData()));
            } catch (Exception e) {
                view.showToast(e.getMessage());
            }
        }
    }

    private File copyToCache(Uri uri) throws Exception {
        File file = new File(activity.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The upload answers on a network thread; the page hears of it on the main thread. */
    private void upload(File file) {
        sceneApi.uploadFile(file.getName(), file, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String cover, String apiName) {
                mHandler.post(() -> view.showToast(apiName));
            }

            @Override
            public void onSuccess(BusinessResponse response, String cover, String apiName) {
                mHandler.post(() -> view.onCoverAdded(cover));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
        sceneApi.onDestroy();
    }
}
