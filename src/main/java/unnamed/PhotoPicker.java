package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.wisercrop.manager.ITakePhotoResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks photos from the album (the system's content picker) or takes one with the camera, through
 * a screen-less fragment that waits for the result and hands it to the caller's ITakePhotoResult.
 */
public final class PhotoPicker {
    private final FragmentActivity activity;
    private boolean camera;
    private AlbumConfig albumConfig = new AlbumConfig.Builder().setSingleSelect(true).build();

    private PhotoPicker(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public static PhotoPicker with(Activity activity) {
        return new PhotoPicker(activity);
    }

    public PhotoPicker fromAlbum() {
        camera = false;
        return this;
    }

    public PhotoPicker fromCamera() {
        camera = true;
        return this;
    }

    public PhotoPicker setAlbumConfig(AlbumConfig config) {
        albumConfig = config;
        return this;
    }

    public PhotoPicker setCropConfig(CropConfig config) {
        return this;
    }

    public void start(ITakePhotoResult result) {
        Intent intent;
        Uri output = null;
        if (camera) {
            output = ImageFileUtils.createImageUri(activity);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !albumConfig.singleSelect);
        }
        if (!IntentUtils.isIntentAvailable(activity, intent)) {
            result.onTakePhotoFailed(new TakePhotoError("no picker"));
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.output = output;
        fragment.result = result;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "photo_picker").commitNow();
    }

    /** Starts the picker once added and removes itself when its answer came. */
    public static class ResultFragment extends Fragment {
        Intent intent;
        Uri output;
        ITakePhotoResult result;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != Activity.RESULT_OK) {
                result.onTakePhotoCancelled();
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (output != null) {
                uris.add(output);
            } else if (data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris = Collections.singletonList(data.getData());
            }
            if (uris.isEmpty()) {
                result.onTakePhotoFailed(new TakePhotoError("no photo"));
            } else {
                result.onPhotosSelected(uris);
            }
        }
    }
}
