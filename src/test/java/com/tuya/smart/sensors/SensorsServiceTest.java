package com.tuya.smart.sensors;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import com.tuya.smart.sensors.api.AbsSensorsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class SensorsServiceTest {

    @Test
    public void theRegisteredServiceBuildsANewManagerEachTime() {
        AbsSensorsService service = ServiceLocator.getInstance().findService(AbsSensorsService.class.getName());

        assertNotNull(service.createSensorManager(RuntimeEnvironment.getApplication(), "temp", 300));
        assertNotSame(service.createSensorManager(RuntimeEnvironment.getApplication(), "temp", 300),
                service.createSensorManager(RuntimeEnvironment.getApplication(), "temp", 300));
    }
}
