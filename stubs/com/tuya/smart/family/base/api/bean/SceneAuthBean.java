// Stand-in for the vendor family module's scene authorisation of a member: a scene of the home, how
// its card looks (picture, colour without '#'), its kind of rule and whether the member may run it.
package com.tuya.smart.family.base.api.bean;

public class SceneAuthBean {
    private final String sceneId;
    private String name;
    private String background;
    private String displayColor;
    private boolean auth;
    private int ruleGenre;

    public SceneAuthBean(String sceneId) {
        this.sceneId = sceneId;
    }

    public SceneAuthBean(String sceneId, String name, String background, String displayColor, boolean auth) {
        this.sceneId = sceneId;
        this.name = name;
        this.background = background;
        this.displayColor = displayColor;
        this.auth = auth;
    }

    public String getSceneId() {
        return sceneId;
    }

    /** The scene's rule id (its id). */
    public String getRuleId() {
        return sceneId;
    }

    /** The scene's kind of rule, as the cloud gives it (1 for a tap-to-run scene). */
    public int getRuleGenre() {
        return ruleGenre;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public String getName() {
        return name;
    }

    public String getBackground() {
        return background;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
