// Stand-in for the vendor's click-tracking (analytics) agent: an analytics service is not rebuilt,
// so each hook only records nothing and returns.
package com.tuya.android.tracker.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.SeekBar;

public class ViewTrackerAgent {
    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onLongClick(View view) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean checked) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
    }

    public static void onStopTrackingTouch(SeekBar bar) {
    }
}
