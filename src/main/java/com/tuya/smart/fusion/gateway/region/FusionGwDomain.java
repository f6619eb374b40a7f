/*
 * Holds one region's gateway URLs, keyed by region code: the online solution API URL and the one
 * used for the preview environment. FusionRegionGwManager picks between the two by environment and
 * fills instances from defaults, server responses or callers.
 */
package com.tuya.smart.fusion.gateway.region;

public class FusionGwDomain {
    private String regionCode;
    private String solutionApiUrl;
    private String preSolutionApiUrl;

    public String getPreSolutionApiUrl() {
        return preSolutionApiUrl;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getSolutionApiUrl() {
        return solutionApiUrl;
    }

    public void setPreSolutionApiUrl(String preSolutionApiUrl) {
        this.preSolutionApiUrl = preSolutionApiUrl;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setSolutionApiUrl(String solutionApiUrl) {
        this.solutionApiUrl = solutionApiUrl;
    }
}
