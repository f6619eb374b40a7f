package com.tuya.smart.dashboard.bean;

/** The unit of a weather or air value, as the weather service answers it for a unit field. */
public class UnitBean {
}
