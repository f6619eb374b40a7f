/*
 * Declares an abstract MallServiceApi subclass that adds nothing to its base.
 */
package com.tuya.smart.scene.business.service

import com.tuya.smart.api.service.MallServiceApi

abstract class SceneDeviceService:MallServiceApi() {
}
