// Stand-in for the stencil library's Zigbee group edit event: posted on the SDK event bus when a
// Zigbee group's scene was edited; its subscribers read nothing from it.
package com.tuyasmart.stencil.bean;

public class ZigbeeGroupEditEventModel {
}
