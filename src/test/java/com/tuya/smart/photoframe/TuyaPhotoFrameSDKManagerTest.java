package com.tuya.smart.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tuya.smart.photoframe.toolkit.api.ILog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuyaPhotoFrameSDKManagerTest {

    private static final ILog QUIET = new ILog() {
        @Override public void i(String tag, String msg) { }
        @Override public void e(String tag, String msg) { }
    };

    @Test
    public void buildLoadsBothLibrariesOnceAndRetriesAfterAFailure() {
        List<String> loaded = new ArrayList<>();
        TuyaPhotoFrameSDKManager.Builder().setILog(QUIET).setILibLoader(name -> {
            loaded.add(name);
            throw new RuntimeException("no " + name);
        }).build();
        // The first library failed, so the second was not tried.
        assertEquals(List.of("TYP2PSDK"), loaded);

        loaded.clear();
        TuyaPhotoFrameSDKManager.Builder().setILog(QUIET).setILibLoader(loaded::add).build();
        assertEquals(List.of("TYP2PSDK", "TYPhotoFrameSDK"), loaded);

        loaded.clear();
        TuyaPhotoFrameSDKManager.Builder().setILog(QUIET).setILibLoader(loaded::add).build();
        assertEquals(List.of(), loaded);

        assertSame(TuyaPhotoFrameSDKManager.getPhotoFrameSDK(), TuyaPhotoFrameSDKManager.getPhotoFrameSDK());
    }
}
