/*
 * Activity whose whole content is one button that opens a map picker through TuyaMapStarter; the
 * picker result is then shown as toast text.
 */
package com.tuya.smart.map.generalmap;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.map.bean.TuyaMapResult;
import com.tuya.smart.map.starter.TuyaMapStarter;

import unnamed.ToastBuilderImpl;

public class MapModuleEntrance extends AppCompatActivity {

    private void showMapResult(TuyaMapResult result) {
        // The toast text is the result's toString output.
        ToastBuilderImpl.createBuilder(this)
                     .setContent(result.toString())
                     .build();
    }


    private void openMapPicker(View view) {
        // The picker opens at a fixed latitude/longitude pair, with auto-locate and a confirm
        // button enabled; the chosen result comes back through the callback.
        new TuyaMapStarter(this)
                .setTitle("选择位置")
                .setAutoLocate(true)
                .setLocation(29.088004934991368,119.66331097977704)
                .setShowConfirmButton(true)
                .setCallback(result -> {
                    showMapResult(result);

                })
                .start();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources are looked up through the DynamicResource wrapper, and getResources reads them
        // from the wrapped base context.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatButton button = new AppCompatButton(this);
        button.setText("进入地图");
        setContentView(button);
        // The click listener is a method reference, so each tap starts a new picker.
        button.setOnClickListener(this::openMapPicker);
    }
}
