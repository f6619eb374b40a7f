/*
 * Declares no methods, so implementing it adds no behavior or obligations.
 */
package com.tuya.smart.scene.recommend.adapter;

public interface RecommendDialogAdapter$OnRecommendClick {
}
