package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.scene.api.SceneRefreshService;
import com.tuya.smart.scene.api.SceneRefreshUpdateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class SceneRefreshServiceTest {

    @Test
    public void refreshTellsEachListenerOnceUntilItIsRemoved() {
        SceneRefreshService service = ServiceLocator.getInstance().findService(SceneRefreshService.class.getName());
        int[] updates = {0};
        SceneRefreshUpdateListener listener = () -> updates[0]++;
        service.addUpdateListener(listener);
        service.addUpdateListener(listener);

        service.refresh();
        assertEquals(1, updates[0]);

        service.removeUpdateListener(listener);
        service.refresh();
        assertEquals(1, updates[0]);
    }
}
