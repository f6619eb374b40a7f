// Stand-in for the value-added-services API's home-skill update event (outside code): the update's
// details as the push gave them.
package com.tuya.security.vas.skill.api.bean;

public class HomeSkillUpdateEvent {
    public final String detail;

    public HomeSkillUpdateEvent(String detail) {
        this.detail = detail;
    }
}
