/*
 * Runs as a startup pipeline step that logs a debug line, then initialises the RN tab
 * configuration loader with the application.
 */
package com.tuya.smart.rntab.loader;

import com.tuya.smart.api.start.AbstractPipeLineRunnable;

import unnamed.LogFacade;
import unnamed.RnTabConfigLoader;
import unnamed.ServiceLocator;

public class TYRnTabConfigInitPipeLine extends AbstractPipeLineRunnable {

    public static final String TAG = "TYRnTabConfigInitPipeLine";

    @Override
    public void run() {

        LogFacade.debug(TAG, "TYRnTabConfigInitPipeLine init:");
        RnTabConfigLoader.init(ServiceLocator.getApplication());


    }
}
