// Stand-in for the vendor UI-stencil library's location bean (outside code): the app's own
// location bean (com.tuya.smart.login.base.LocationBean) under the library's name.
package com.tuyasmart.stencil.bean.location;

public class LocationBean extends com.tuya.smart.login.base.LocationBean {
}
