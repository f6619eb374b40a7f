// Stand-in for the UI business-components library's configuration of one component (as the debug
// configuration service hands them out by name); the app reads none of its fields.
package com.tuya.smart.uibizcomponents.bean;

public class ComponentsConfigBean {
}
