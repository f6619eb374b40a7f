// Stand-in for the vendor business library's relation service base, registered in the app's service
// registry under its class name.
package com.tuya.smart.commonbiz.relation.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsRelationService extends MallServiceApi implements IRelationService {
}
