package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tuya.smart.scene.edit.simplecropview.CropImageView;
import com.tuya.smart.scene.edit.simplecropview.callback.CropCallback;
import com.tuya.smart.scene.edit.simplecropview.callback.LoadCallback;
import com.tuya.smart.scene.edit.simplecropview.callback.SaveCallback;
import com.tuya.smart.scene.simplecropview.BasicActivity;
import com.tuya.smart.wisercrop.manager.ITakePhotoResult;

import java.util.List;

/**
 * The crop page of BasicActivity: picks a photo (extra "type": 0 album, 1 camera) with the photo
 * picker, shows it in a crop view, and on the button saves the crop to a new image file that the
 * activity hands back.
 */
public class CropFragment extends Fragment {
    private CropImageView cropView;
    private Uri source;

    public static CropFragment newInstance(Intent intent) {
        CropFragment fragment = new CropFragment();
        fragment.setArguments(intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras()));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropImageView(requireContext());
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(requireContext());
        done.setText(android.R.string.ok);
        done.setGravity(Gravity.CENTER);
        done.setOnClickListener(v -> crop());
        root.addView(done);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (source == null) {
            onStoragePermissionGranted();
        }
    }

    /** Picks the photo to crop (again, once storage may be written). */
    public void onStoragePermissionGranted() {
        PhotoPicker picker = PhotoPicker.with(requireActivity());
        (requireArguments().getInt("type") == 1 ? picker.fromCamera() : picker.fromAlbum()).start(new ITakePhotoResult() {
            @Override
            public void onTakePhotoFailed(TakePhotoError error) {
                requireActivity().finish();
            }

            @Override
            public void onTakePhotoCancelled() {
                requireActivity().finish();
            }

            @Override
            public void onPhotosSelected(List<Uri> uris) {
                source = uris.get(0);
                cropView.loadImage(source, true, null, new LoadCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        requireActivity().finish();
                    }
                });
            }
        });
    }

    private void crop() {
        if (source == null) {
            return;
        }
        cropView.cropAsync(source, new CropCallback() {
            @Override
            public void onBitmapCropped(Bitmap crop) {
                cropView.J0(ImageFileUtils.createImageUri(requireContext()), crop, new SaveCallback() {
                    @Override
                    public void onImageSaved(Uri uri) {
                        ((BasicActivity) requireActivity()).finishWithResult(uri);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        requireActivity().finish();
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                requireActivity().finish();
            }
        });
    }
}
