package com.tuya.smart.sensors.api;

import com.tuya.smart.api.service.MallServiceApi;

/** The sensor service that callers look up by this class name: it builds sensor managers. */
public abstract class AbsSensorsService extends MallServiceApi implements ISensorsService {
}
