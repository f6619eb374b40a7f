/*
 * An abstract service exposing component configurations keyed by string; the map may be null.
 */
package com.tuya.smart.uibizcomponents.api

import com.tuya.smart.api.service.MallServiceApi
import com.tuya.smart.uibizcomponents.bean.ComponentsConfigBean

abstract class UiConfigDebugService : MallServiceApi() {
    abstract fun getComponentsConfigs(): Map<String, ComponentsConfigBean>?
}
