package com.tuya.smart.activator.result.api

import com.tuya.smart.activator.result.api.interfaces.IActivatorSuccessSerivce
import com.tuya.smart.api.service.MallServiceApi

/**
 * 配网成功提供的服务抽象类
 *
 * */
abstract class TyActivatorSuccessService : MallServiceApi(), IActivatorSuccessSerivce
