package com.tuya.smart.activator.result.api

import com.tuya.smart.activator.result.api.interfaces.IActivatorFailureService
import com.tuya.smart.api.service.MallServiceApi

/**
 * 配网失败提供的服务抽象类
 *
 * */
abstract class TyActivatorFailureService : MallServiceApi(), IActivatorFailureService
