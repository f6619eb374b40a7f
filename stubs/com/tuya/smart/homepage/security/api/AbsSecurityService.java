// Stand-in for the home page security-entrance library's service, found by this class's name;
// the app registers its own implementation (SecurityServiceImpl).
package com.tuya.smart.homepage.security.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsSecurityService extends MallServiceApi implements ISecurityService {
}
