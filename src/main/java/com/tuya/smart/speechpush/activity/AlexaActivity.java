/*
 * An activity that wraps its base context with DynamicResource before attaching it.
 */
package com.tuya.smart.speechpush.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.dynamic.resource.DynamicResource;

public class AlexaActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        // Reads resources from the wrapped base context, so lookups in this activity go through
        // the DynamicResource wrapper rather than the default resources.
        return this.getBaseContext().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
