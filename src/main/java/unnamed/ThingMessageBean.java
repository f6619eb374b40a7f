/*
 * Data holder for a thing message: its id, its type and a map of named parameter values, each with
 * a getter and a setter. Setters store the given references directly, so changes made to the map
 * after setParams are visible through getParams.
 */
package unnamed;

import com.tuya.smart.android.device.enums.TuyaSmartThingMessageType;

import java.util.Map;

public class ThingMessageBean {
    public String messageId;

    public Map<String, Object> params;

    public TuyaSmartThingMessageType messageType;

    public String getMessageId() {
        return messageId;
    }

    public TuyaSmartThingMessageType getMessageType() {
        return messageType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(TuyaSmartThingMessageType messageType) {
        this.messageType = messageType;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
