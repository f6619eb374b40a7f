// Stand-in for the scene model library's standard (Zigbee gateway) scene ids of an action: the
// scene id, the group id and the gateway that stores the scene.
package com.tuya.smart.scene.model.device

data class StandardSceneInfo(val sid: String, val gid: String, val gwId: String)
