/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.tuya.smart.homepage.device.list.widget;

public interface IWiserHomeHeadView {
  }
