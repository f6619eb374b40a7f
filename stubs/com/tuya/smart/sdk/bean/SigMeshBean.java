// Stand-in for the vendor SDK's SigMeshBean: a home's SIG mesh network.
package com.tuya.smart.sdk.bean;

public class SigMeshBean extends BlueMeshBean {
}
