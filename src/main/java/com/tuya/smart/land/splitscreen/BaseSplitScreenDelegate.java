/*
 * Base for split-screen delegates that must be built on the main thread. The constructor stores
 * the activity as callback and registers the delegate as an observer of the given lifecycle, and
 * onActivityResult is an empty hook for subclasses to override.
 */
package com.tuya.smart.land.splitscreen;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper;

import unnamed.BaseActivity;

public abstract class BaseSplitScreenDelegate extends SimpleLifecycleWrapper {
    public BaseActivity callback;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public BaseSplitScreenDelegate(BaseActivity callback, LifecycleOwner lifecycleOwner) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Block must be created on the main thread");
        }
        this.callback = callback;
        lifecycleOwner.getLifecycle().addObserver(this);
    }
}
