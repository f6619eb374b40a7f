// Stand-in for the camera album module's viewer item contract (outside module): one picture or
// video that the viewer pages through.
package com.tuya.smart.ipc.localphotovideo.bean

interface MediaContentBean
