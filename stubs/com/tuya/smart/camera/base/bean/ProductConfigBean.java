// Stand-in for the camera base module's product configuration bean (outside module): a product's
// configuration entries, of which the settings hub reads the 4G traffic renewal one.
package com.tuya.smart.camera.base.bean;

public class ProductConfigBean {
    public static class ConfigMetas {
        private String trafficRenewal4g;

        public String getTrafficRenewal4g() {
            return trafficRenewal4g;
        }

        public void setTrafficRenewal4g(String trafficRenewal4g) {
            this.trafficRenewal4g = trafficRenewal4g;
        }
    }

    private String productId;
    private ConfigMetas configMetas;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ConfigMetas getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(ConfigMetas configMetas) {
        this.configMetas = configMetas;
    }
}
