// Stand-in for the vendor family module's scene authorisation of a member: a scene the member may run.
package com.tuya.smart.family.base.api.bean;

public class SceneAuthBean {
    private final String sceneId;

    public SceneAuthBean(String sceneId) {
        this.sceneId = sceneId;
    }
}
