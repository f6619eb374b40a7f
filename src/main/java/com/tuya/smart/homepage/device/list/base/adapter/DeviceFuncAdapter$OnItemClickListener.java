/*
 * Empty marker interface for item clicks; it declares no methods.
 */
package com.tuya.smart.homepage.device.list.base.adapter;

public interface DeviceFuncAdapter$OnItemClickListener {}
