package com.tuya.smart.scene.model.condition;

import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;

/** Stands in for the scene model library's extra data of a condition: the same fields as the cloud SDK's bean. */
public class ConditionExtraInfo extends ConditionExtraInfoBean {
}
