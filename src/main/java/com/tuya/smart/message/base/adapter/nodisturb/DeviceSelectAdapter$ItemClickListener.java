package com.tuya.smart.message.base.adapter.nodisturb;

/**
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
public interface DeviceSelectAdapter$ItemClickListener {}
