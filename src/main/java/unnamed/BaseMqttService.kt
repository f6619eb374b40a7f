package unnamed

import com.tuya.smart.api.service.MallServiceApi

/** Base of the home-security module's event services: a micro-service, looked up by its class name. */
abstract class BaseMqttService : MallServiceApi()
