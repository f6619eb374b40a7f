// Stand-in for the vendor module library's public service base: the services of the app extend
// it and are registered in the app's service registry under their API class name.
package com.tuya.smart.api.service;

public abstract class MallServiceApi extends a {
}
