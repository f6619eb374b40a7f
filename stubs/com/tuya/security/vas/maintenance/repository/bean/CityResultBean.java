// Stand-in for the value-added maintenance service's city search result (outside code): the cities
// offered for a service address, each with its area name.
package com.tuya.security.vas.maintenance.repository.bean;

public class CityResultBean {
    public static class CityBean {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
