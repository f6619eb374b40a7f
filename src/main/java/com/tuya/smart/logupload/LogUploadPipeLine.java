/*
 * Startup pipeline step that builds DotDogInit from the ServiceLocator application and the network
 * layer's app id.
 */
package com.tuya.smart.logupload;

import com.tuya.loguploader.init.DotDogInit;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.start.AbstractPipeLineRunnable;

import unnamed.ServiceLocator;

public class LogUploadPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        DotDogInit.build(ServiceLocator.getApplication(), TuyaSmartNetWork.mAppId);
    }
}
