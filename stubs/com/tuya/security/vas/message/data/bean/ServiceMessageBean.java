// Stand-in for the value-added-service module's service message (outside code): one message of the
// service-message list, handed to the detail page as an intent extra; detail is the JSON of what the
// monitoring centre did (unnamed.ServiceMessageDetailBean).
package com.tuya.security.vas.message.data.bean;

import java.io.Serializable;

public class ServiceMessageBean implements Serializable {
    public String id;
    public String title;
    public String content;
    public long gmtCreate;
    public String detail;
}
