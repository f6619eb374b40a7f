/*
 * Hosts a crop fragment in one container and hands the cropped image's URI back to the caller. On
 * a fresh start it builds the fragment from the launching intent and adds it. After recreation it
 * looks up the fragment that the fragment manager restored, so the field points at the live
 * instance. A permission result with request code 7 is forwarded to that fragment.
 */
package com.tuya.smart.scene.simplecropview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.tuya.smart.scene.R;

import unnamed.CropFragment;
import unnamed.PermissionUtils;
import unnamed.ToastUtil;
import unnamed.BaseActivity;

public class BasicActivity extends BaseActivity {
    private static final String className = BasicActivity.class.getSimpleName();
    private CropFragment cropFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_basic);

        initToolbar();
        setupActionBar();
        // A new fragment is built only on a fresh start; adding another after recreation would
        // stack a second copy over the restored one.
        cropFragment = savedInstanceState == null ? CropFragment.newInstance(getIntent())
                : (CropFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, cropFragment)
                    .commit();
        }
    }


    private void setupActionBar() {
        setTitle(this.getString(R.string.crop));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return className;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    public void finishWithResult(Uri uri) {
        // Returns early once finishing has begun, so a repeated call does not set the result
        // again.
        if (isFinishing()) return;
        Intent intent = new Intent();
        // The URI is passed back as a string under outputUri, so callers must parse it; uri must
        // not be null here.
        intent.putExtra("outputUri", uri.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 7:
                // Only the first grant is checked; an empty results array, as from a cancelled
                // request, takes the toast branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.onPermissionGranted(this);
                    cropFragment.onStoragePermissionGranted();
                } else {
                    ToastUtil.show(BasicActivity.this, getString(R.string.ty_set_write_external_permission));
                }
                break;
        }
    }
}
