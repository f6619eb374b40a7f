/*
 * Handles a web-view bridge request to pick an image or video and answers the page through a
 * `CompletionHandler`, either with image bytes or with the cloud key from an upload. `showPicker`
 * opens a chooser and starts an activity for result. The returned `Intent` is then handled by
 * `onPickResult`, `onImagePicked` or `onVideoPicked`. Every reply is serialized with fastjson and,
 * when `wrapResult` is set, embedded in a `JSON.stringify(...)` expression. Encoding and file I/O
 * run on the single scheduler, while dialogs, toasts and callbacks go back to the UI thread. Video
 * handling continues in `VideoUploadObserver` and its listener classes, which read this object's
 * state through the static accessors.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.facebook.common.internal.ByteStreams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageUploadHandler {

    /**
     * Upper bound in pixels for the decoded width in `onPickResult`'s non-crop path; the sample
     * size doubles until the width fits.
     */
    private static final int SIZE_LIMIT = 512;
    public WebViewBridge host;
    public StorageUploadModel uploader;
    public String uploadTarget;
    public boolean cropEnabled;
    public boolean returnRawBytes;
    /**
     * Set by `showPicker` when cropping is enabled, and read by `onPickResult` to reopen the crop
     * output. It must be set before a crop result arrives.
     */
    public String picName;
    /**
     * Used only by `cancelWithError`; `replyWithError` takes its own code as an argument.
     */
    public int errorCode;
    public CompletionHandler<Object> callback;
    /**
     * Passed to `startActivityForResult`. Choosing the video option overwrites it with 6, and the
     * new value stays for later picks made through this object.
     */
    public int requestCode;
    public boolean wrapResult;
    public boolean allowVideo;

    /**
     * Creates its own `StorageUploadModel` bound to the host; `release` must be called to destroy
     * it.
     */
    public ImageUploadHandler(WebViewBridge host, boolean allowVideo, int requestCode, String uploadTarget, boolean cropEnabled, boolean wrapResult, int errorCode, boolean returnRawBytes, CompletionHandler<Object> callback) {
        this.host = host;
        this.uploader = new StorageUploadModel(host);
        this.uploadTarget = uploadTarget;
        this.cropEnabled = cropEnabled;
        this.returnRawBytes = returnRawBytes;
        this.errorCode = errorCode;
        this.callback = callback;
        this.requestCode = requestCode;
        this.wrapResult = wrapResult;
        this.allowVideo = allowVideo;
    }

    /**
     * Static accessors used by the video upload classes to reach this handler's fields.
     */
    public static WebViewBridge getHost(ImageUploadHandler handler) {
        return handler.host;
    }

    public static String getUploadTarget(ImageUploadHandler handler) {
        return handler.uploadTarget;
    }

    public static boolean isWrapResult(ImageUploadHandler handler) {
        return handler.wrapResult;
    }

    public static CompletionHandler getCallback(ImageUploadHandler handler) {
        return handler.callback;
    }

    public static StorageUploadModel getUploader(ImageUploadHandler handler) {
        return handler.uploader;
    }

    /**
     * Destroys the uploader created in the constructor; call it when the host is done with this
     * handler.
     */
    public void release() {
        if (uploader != null) {
            uploader.onDestroy();
        }
    }

    /**
     * Replies with only the configured `errorCode`, with no success flag or message set. It
     * dereferences `callback` directly, and `onPickResult` checks for null before calling it.
     */
    public final void cancelWithError() {
        final ErrorResponseData errorResponseData = new ErrorResponseData();
        errorResponseData.setErrorCode(errorCode);

        if (wrapResult) {
            String resultWrapper = "JSON.stringify(%s)";
            callback.b(String.format(resultWrapper, JSON.toJSONString(errorResponseData)));
        } else {
            callback.b(JSON.toJSONString(errorResponseData));
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100 on the single scheduler and writes it under the
     * host cache path in an `h5` folder. It then shows a loading dialog on the UI thread and
     * uploads the file as type `image` to `uploadTarget`. Both upload callbacks return to the UI
     * thread to dismiss the dialog and reply.
     */
    public final void uploadBitmap(final Bitmap bitmap) {
        Schedulers2.getSingleScheduler().execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                // The name joins the user's uid, the current time in milliseconds and a random
                // number from 0 to 99, so two uploads in the same millisecond are unlikely to
                // share a file.
                final String fileName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
                final String path = CacheUtils.getPath(host) + "h5" + File.separator + fileName;
                boolean success = FileDeleter.saveBytes(bytes, path);
                // If saving fails, the user sees a toast and the page receives
                // `REQUEST_SERVER_FAIL` with the load-failure text.
                if (success) {
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtils.showLoading(host, "");
                            final File cropped = new File(path);
                            uploader.upload(fileName, cropped, "image", uploadTarget, new Business.ResultListener<StorageUploadModel.UploadResult>() {
                                @Override
                                public void onFailure(final BusinessResponse bizResponse, final StorageUploadModel.UploadResult uploadResult, String s) {
                                    host.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingDialogUtils.dismissLoading();
                                            replyWithError(ErrorResponseData.REQUEST_SERVER_FAIL, bizResponse.getErrorMsg());
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(final BusinessResponse bizResponse, final StorageUploadModel.UploadResult uploadResult, String s) {
                                    host.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingDialogUtils.dismissLoading();

                                            ResponseData responseData = new ResponseData();
                                            responseData.setSuccess(true);
                                            Map<String, Object> data = new HashMap<>();
                                            // The success payload carries only the `cloudKey`
                                            // returned by the upload.
                                            data.put("cloudKey", uploadResult.cloudKey);
                                            responseData.setData(data);

                                            if (wrapResult) {
                                                String resultWrapper = "JSON.stringify(%s)";
                                                callback.b(String.format(resultWrapper, JSON.toJSONString(responseData)));
                                            } else {
                                                callback.b(JSON.toJSONString(responseData));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.showToast(host, StringResources.image_load_failure);
                            replyWithError(ErrorResponseData.REQUEST_SERVER_FAIL, host.getString(StringResources.image_load_failure));
                        }
                    });
                }
            }
        });
    }

    /**
     * With `allowVideo`, the chooser shows an image item and a video item; otherwise it shows a
     * single image item. Position 0 always means image, and any other position means video.
     */
    public void showPicker() {
        String[] items;
        if (allowVideo) {
            items = new String[]{
                    host.getResources().getString(StringResources.select_image_from_album),
                    host.getResources().getString(StringResources.select_video_from_album)};
        } else {
            items = new String[]{
                    host.getResources().getString(StringResources.my_profile_choose_pic_from_local)};
        }
        FamilyDialogUtils.e(host.getContext(), items, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onCancelClick() {
                // The user dismissed the chooser, so the page gets the configured error code.
                cancelWithError();
            }

            @Override
            public void r(int position) {
                if (position == 0) {
                    Intent pickIntent = new Intent();
                    if (cropEnabled) {
                        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
                        picName = uid + System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
                        pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(String.format("content://%s.hybrid.imageCrop?", host.getPackageName()) + "pic_name=" + picName));
                        pickIntent.setClass(host.getContext(), CropActivity.class);
                    } else {
                        pickIntent.setAction(Intent.ACTION_PICK);

                        pickIntent.setType("image/*");
                    }
                    // When the host has no activity, nothing is launched and no reply is sent.
                    if (host.getActivity() != null) {
                        host.getActivity().startActivityForResult(pickIntent, requestCode);
                    }
                } else {
                    requestCode = 6;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("video/*");
                    if (host.getActivity() != null) {
                        host.getActivity().startActivityForResult(intent, requestCode);
                    }
                }
            }
        });
    }

    /**
     * Returns the picked image's original bytes, unless the EXIF rotation is a quarter turn. In
     * that case it decodes, rotates and re-encodes the image as JPEG. A missing callback, missing
     * data or a non-OK result leads to a toast and an error reply instead.
     */
    public void onImagePicked(Intent data, int resultCode) {
        if (callback != null && data != null && data.getData() != null && resultCode == Activity.RESULT_OK) {
            InputStream inputStream = null;
            try {
                inputStream = host.getContentResolver().openInputStream(data.getData());

                // For example, 270 gives 270 % 180 = 90 and the image is rotated, while 180 gives
                // 0 and the bytes pass through unchanged.
                int degree = ExifHelper.getRotation(host, data.getData());

                // The image is stored sideways
                if (Math.abs(degree) % 180 == 90) {

                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    // The image is turned by the EXIF degree and re-encoded as JPEG at quality
                    // 100.
                    bitmap = rotateBitmap(degree, bitmap);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    byte[] bytes = baos.toByteArray();

                    replyWithBytes(bytes);

                } else {

                    // The stream is copied as is, so the reply keeps the file's own format and
                    // encoding.
                    byte[] data2bytes = ByteStreams.toByteArray(inputStream);

                    replyWithBytes(data2bytes);
                }

            } catch (IOException ex) {
                // The stream is closed in `finally` on both the success and the error path.
                replyWithError(ErrorResponseData.REQUEST_SERVER_FAIL, host.getString(StringResources.image_load_failure));
            } finally {
                closeQuietly(inputStream);
            }
        } else {
            ToastUtil2.showToast(host, StringResources.image_load_failure);
            replyWithError(ErrorResponseData.REQUEST_SERVER_FAIL, host.getString(StringResources.image_load_failure));
        }
    }

    /**
     * Sends the bytes in an `ErrorResponseData` marked successful. It reads `callback` without a
     * null check, so callers must hold a non-null callback.
     */
    public final void replyWithBytes(byte[] bytes) {
        ErrorResponseData errorResponseData = new ErrorResponseData();
        errorResponseData.setSuccess(true);
        errorResponseData.setData(bytes);

        if (wrapResult) {
            String resultWrapper = "JSON.stringify(%s)";
            callback.b(String.format(resultWrapper, JSON.toJSONString(errorResponseData)));
        } else {
            callback.b(JSON.toJSONString(errorResponseData));
        }
    }


    /**
     * Does nothing when `callback` is null, so failures before a callback exists produce no reply.
     */
    public void replyWithError(int errorCode, String errorMessage) {
        if (callback != null) {
            final ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setSuccess(false);
            errorResponseData.setErrorCode(errorCode);
            errorResponseData.setErrorMsg(errorMessage);

            if (wrapResult) {
                String resultWrapper = "JSON.stringify(%s)";
                callback.b(String.format(resultWrapper, JSON.toJSONString(errorResponseData)));
            } else {
                callback.b(JSON.toJSONString(errorResponseData));
            }
        }
    }

    /**
     * A non-OK result becomes `cancelWithError`. Otherwise the bitmap is read from the crop
     * output, or decoded from the picked URI with downsampling and EXIF rotation. Then it is
     * returned as JPEG bytes when `returnRawBytes` is set, or passed to `uploadBitmap`.
     */
    public void onPickResult(Intent data, int resultCode) {
        if (Activity.RESULT_OK != resultCode) {
            if (callback != null) {
                cancelWithError();
            }
            return;
        }

        Bitmap bitmap = null;
        InputStream imageStream = null;
        try {
            if (cropEnabled) {
                imageStream = host.getContentResolver().openInputStream
                        (Uri.parse(String.format("content://%s.hybrid.imageCrop?", host.getPackageName()) + "pic_name=" + picName));
                // The crop path applies no downsampling and no EXIF rotation.
                bitmap = BitmapFactory.decodeStream(imageStream, null, new BitmapFactory.Options());
            } else {
                Uri fileUri = data.getData();
                int scale = 1;

                // The first pass decodes only the bounds. That pass consumes the stream, so it is
                // closed and reopened before the real decode.
                BitmapFactory.Options o1 = new BitmapFactory.Options();
                o1.inJustDecodeBounds = true;
                imageStream = host.getContentResolver().openInputStream(fileUri);
                BitmapFactory.decodeStream(imageStream, null, o1);
                closeQuietly(imageStream);
                int width_tmp = o1.outWidth;

                // Double the sample size until the decoded width fits SIZE_LIMIT
                while (true) {
                    // For example, an `outWidth` of 3000 becomes 1500, then 750, then 375, giving
                    // a scale of 8. If the bounds could not be read, `outWidth` stays at -1 and
                    // the scale stays at 1.
                    if (width_tmp <= SIZE_LIMIT) {
                        break;
                    }
                    width_tmp /= 2;
                    scale *= 2;
                }

                o1.inJustDecodeBounds = false;
                o1.inSampleSize = scale;
                imageStream = host.getContentResolver().openInputStream(fileUri);
                bitmap = BitmapFactory.decodeStream(imageStream, null, o1);

                int degree = ExifHelper.getRotation(host, data.getData());

                // The rotated bitmap replaces the decoded one, so both the raw-bytes path and the
                // upload path below get the turned image.
                if (Math.abs(degree) % 180 == 90) {

                    bitmap = rotateBitmap(degree, bitmap);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            replyWithError(ErrorResponseData.REQUEST_SERVER_FAIL, host.getString(StringResources.image_load_failure));
            return;
        } finally {
            closeQuietly(imageStream);
        }

        // The decoder can return null without throwing, for example on content it cannot decode;
        // that case is reported here.
        if (null == bitmap) {
            ToastUtil2.showToast(host, StringResources.image_load_failure);
            replyWithError(ErrorResponseData.REQUEST_SERVER_FAIL, host.getString(StringResources.image_load_failure));
        } else {
            if (returnRawBytes) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] data2bytes = baos.toByteArray();
                replyWithBytes(data2bytes);
            } else {
                uploadBitmap(bitmap);
            }
        }
    }


    /**
     * Copies the picked video into a cache file on the single scheduler and hands the file to
     * `VideoUploadObserver` on a new thread. Missing data returns with no reply and no loading
     * dialog. An I/O failure yields null, which the observer treats as a plain dismiss of the
     * loading dialog.
     */
    public void onVideoPicked(final Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        LoadingDialogUtils.showLoading(host, "");
        BindableLiveData.create(new BackgroundTask<File>() {
            @Override
            public File call() {
                InputStream is = null;
                OutputStream os = null;
                try {
                    Uri selectedVideoUri = data.getData();
                    is = host.getContentResolver().openInputStream(selectedVideoUri);
                    // The timestamp in the name keeps successive picks from overwriting each other
                    // in the cache directory.
                    File videoCacheFile = new File(host.getCacheDir(), "thingweb_temp_video_" + System.currentTimeMillis());
                    os = new FileOutputStream(videoCacheFile);
                    byte[] buffer = new byte[4096];
                    int byteCount;
                    // The loop stops when `read` returns 0 or -1.
                    while ((byteCount = is.read(buffer)) > 0) {
                        os.write(buffer, 0, byteCount);
                    }
                    is.close();
                    is = null;
                    os.close();
                    return videoCacheFile;
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        if (is != null)
                            is.close();
                        if (os != null)
                            os.close();
                    } catch (Exception e1) {
                    }
                    return null;
                }
            }
        }).subscribeOn(Schedulers2.getSingleScheduler()).observeOn(Schedulers2.getNewThreadScheduler())
                .subscribe(new VideoUploadObserver(ImageUploadHandler.this));
    }


    /**
     * Returns an empty string for null. Otherwise it encodes the bitmap as PNG, which is lossless,
     * so the quality value has no effect, and Base64 with the DEFAULT flag, which adds line
     * breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
    }


    /**
     * Builds a new bitmap rotated by `angle` degrees with filtering. For a quarter turn the
     * dimensions swap, so 400x300 becomes 300x400.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

        Matrix matrix = new Matrix();

        matrix.postRotate(angle);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
                .getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Closes the stream if it is non-null and ignores any `IOException` from closing.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
