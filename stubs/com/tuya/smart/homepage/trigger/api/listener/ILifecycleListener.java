// Stand-in for the home page trigger library's listener of the home page fragment's lifecycle:
// told each lifecycle event with the activity and fragment it happened in.
package com.tuya.smart.homepage.trigger.api.listener;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import unnamed.LifecycleEvent;

public interface ILifecycleListener {
    void onLifecycleEvent(Activity activity, Fragment fragment, LifecycleEvent event);
}
