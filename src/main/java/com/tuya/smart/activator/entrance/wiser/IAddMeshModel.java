/*
 * Marker interface that declares no members to implement.
 */
package com.tuya.smart.activator.entrance.wiser;

public interface IAddMeshModel {
}
