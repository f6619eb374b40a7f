package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.utils.DensityUtil;

import unnamed.CameraIdRes;
import unnamed.R;

/**
 * Preview of a snapshot or recording just saved: its picture, the message saying where it went,
 * and a button to the album. Hidden until an image is loaded.
 */
public class PhotoLayout extends LinearLayout {

    private final ImageView photoView;
    private final TextView messageView;
    private final TextView photoBtn;

    public PhotoLayout(Context context) {
        this(context, null);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xE6FFFFFF);
        int padding = DensityUtil.dip2px(8);
        setPadding(padding, padding, padding, padding);

        photoView = new ImageView(context);
        photoView.setBackgroundColor(0xFF263238);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(DensityUtil.dip2px(64), DensityUtil.dip2px(36)));

        messageView = new TextView(context);
        messageView.setTextColor(0xFF212121);
        messageView.setPadding(padding, 0, padding, 0);
        addView(messageView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        photoBtn = new TextView(context);
        photoBtn.setId(CameraIdRes.camera_tv_goto_photos);
        photoBtn.setText(R.string.ipc_photo_album_title);
        photoBtn.setTextColor(0xFF1E88E5);
        photoBtn.setPadding(padding, padding, padding, padding);
        addView(photoBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** The button that opens the album. */
    public TextView getPhotoBtn() {
        return photoBtn;
    }

    /** Shows the saved picture (a video shows no picture) and the message. */
    public void loadImage(String path, String message) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        photoView.setImageBitmap(bitmap);
        messageView.setText(message);
        setVisibility(VISIBLE);
    }
}
