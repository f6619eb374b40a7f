/*
 * Empty abstract base that adds nothing to its parent service class.
 */
package com.tuya.smart.outdoor.domain.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsOutdoorDomainService extends MallServiceApi {

}
