package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Stands in for the cloud SDK's scene bean: one action of a scene. */
public class SceneTask implements Serializable {
    private String id;
    private String actionExecutor;
    private String entityId;
    private String entityName;
    private Map<String,List<String>> actionDisplayNew;
    private Map<String,Object> executorProperty;
    private Map<String,Object> extraProperty;
    private String devIcon;
    private boolean devOnline;
    private String uiid;
    private String productId;
    private String productPic;
    private boolean devDelMark;
    private String deleteDevIcon;
    private String defaultIconUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public Map<String,List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String,List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public Map<String,Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String,Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String,Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String,Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public boolean isDevOnline() {
        return devOnline;
    }

    public void setDevOnline(boolean devOnline) {
        this.devOnline = devOnline;
    }

    public String getUiid() {
        return uiid;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    public String getDeleteDevIcon() {
        return deleteDevIcon;
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        this.deleteDevIcon = deleteDevIcon;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    private SceneIdBean sceneIdBean;

    /** The Zigbee scene id allocated on the gateway for this action, if any. */
    public SceneIdBean getSceneIdBean() {
        return sceneIdBean;
    }

    public void setSceneId(SceneIdBean sceneIdBean) {
        this.sceneIdBean = sceneIdBean;
    }
}
