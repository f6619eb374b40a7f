/*
 * Abstract service type with no members of its own, extending MallServiceApi.
 */
package com.tuya.security.vas.skill.api

import com.tuya.smart.api.service.MallServiceApi

abstract class VasPackageService : MallServiceApi()
