// Stand-in for the video module's player screen: a plain screen that shows the message title; no
// player is rebuilt.
package com.tuya.smart.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("message_media_title"));
        setContentView(title);
    }
}
