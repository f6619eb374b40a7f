// Stand-in for the UI business-component kit's base of a component's feature settings (the JSON
// a component is configured with); the feature beans of the app's components extend it.
package com.tuya.smart.uibizcomponents.bean;

public class FeatureBaseBean {
}
