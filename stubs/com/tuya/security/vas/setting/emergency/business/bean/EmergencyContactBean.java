// Stand-in for the value-added-service module's emergency contact (outside code).
package com.tuya.security.vas.setting.emergency.business.bean;

import java.io.Serializable;

public class EmergencyContactBean implements Serializable {
    public int id;
    public String name;
    public String firstName;
    public String lastName;
    public String areaCode;
    public String phone;
    public String email;
    public int sequence;
}
