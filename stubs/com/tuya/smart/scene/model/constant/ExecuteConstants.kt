// Stand-in for the scene model library's action-executor lists that scene execution sorts actions
// by, built from the executors the app's own ActionRegistry names.
package com.tuya.smart.scene.model.constant

/** Actions on one device, looked up by their entity id. */
val deviceTypeActionArray = arrayOf("dpIssue", "toggle", "irIssue", "irIssueVii")

/** Actions the app can send itself, to a device or a group. */
val localExecuteArray = arrayOf("dpIssue", "toggle", "irIssue", "irIssueVii", "deviceGroupDpIssue")

/** Actions of a new local scene that name the device whose gateway runs the scene. */
val newLocalExecuteArray = localExecuteArray

/** Actions that do nothing when a scene is run by hand. */
val notExecuteArray = arrayOf("delay")
