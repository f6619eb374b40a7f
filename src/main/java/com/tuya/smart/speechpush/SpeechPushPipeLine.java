/*
 * A startup task that initializes the SpeechPushManager singleton with the application from
 * ServiceLocator. It does this only in the main process, so in any other process run does nothing.
 */
package com.tuya.smart.speechpush;

import android.app.Application;

import com.tuya.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import unnamed.SpeechPushManager;
import unnamed.ServiceLocator;

public class SpeechPushPipeLine extends AbstractPipeLineRunnable {


    @Override
    public void run() {
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            SpeechPushManager manager = SpeechPushManager.INSTANCE;
            Application application = ServiceLocator.getApplication();
            manager.init(application);
        }

    }
}
