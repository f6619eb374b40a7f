// Stand-in for the message module's home answer: the home (group) that holds a device or scene,
// its id, name and whether it is shared with the user.
package com.tuya.smart.message.base.bean;

public class GroupBean {
    private long id;
    private String name;
    private boolean sharing;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
}
