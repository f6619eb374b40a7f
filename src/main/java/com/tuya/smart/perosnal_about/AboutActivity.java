package com.tuya.smart.perosnal_about;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.perosnal_about.land.AboutFragment;

/** The About page on a screen of its own (route "about"): the About list (AboutFragment). */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AboutFragment()).commitNow();
        }
    }
}
