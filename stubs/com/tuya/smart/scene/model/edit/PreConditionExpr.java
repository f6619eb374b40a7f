package com.tuya.smart.scene.model.edit;

/** Stands in for the scene model library's time window of a precondition: the same fields as the cloud SDK's bean. */
public class PreConditionExpr extends com.tuya.smart.home.sdk.bean.scene.PreConditionExpr {
}
