package com.tuya.smart.interior.hardware;

/**
 * A query for one local hardware entity, made by ITuyaHardwareQueryManager. Nothing in the app
 * runs a query yet, so it names no operation.
 */
public interface ITuyaHardwareQuery {
}
