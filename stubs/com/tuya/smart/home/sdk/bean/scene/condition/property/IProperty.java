// Stand-in for the cloud SDK's property of a condition kind (a value range or a set of options).
package com.tuya.smart.home.sdk.bean.scene.condition.property;

public interface IProperty {
}
