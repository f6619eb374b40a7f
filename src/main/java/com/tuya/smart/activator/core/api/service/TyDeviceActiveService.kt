/*
 * Combines the MallServiceApi base with the activation contract and adds no members of its own.
 */
package com.tuya.smart.activator.core.api.service

import com.tuya.smart.activator.core.api.inter.ITyActivator
import com.tuya.smart.api.service.MallServiceApi

abstract class  TyDeviceActiveService :MallServiceApi(), ITyActivator{

}
