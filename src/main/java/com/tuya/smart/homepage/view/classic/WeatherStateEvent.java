/*
 * A single main-thread callback that receives each WeatherEvent.
 */
package com.tuya.smart.homepage.view.classic;

import unnamed.WeatherEvent;

public interface WeatherStateEvent {
    void onEventMainThread(WeatherEvent event);
}
