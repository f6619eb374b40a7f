package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/** A scene as a home-screen menu entry: run it or find it by id. */
public class SceneMenuBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
