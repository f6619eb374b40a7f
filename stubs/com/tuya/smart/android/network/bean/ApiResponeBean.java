// Stand-in for the vendor SDK's batch answer entry (outside code): the API name, whether it
// succeeded, and its result as JSON text.
package com.tuya.smart.android.network.bean;

public class ApiResponeBean {
    public String a;
    public boolean success;
    public String result;
}
