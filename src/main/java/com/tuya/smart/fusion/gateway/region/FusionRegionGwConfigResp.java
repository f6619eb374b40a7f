/*
 * Shape of the domain configuration JSON, parsed with fastjson both from the network response and
 * from the copy kept in secure preferences. Only allDomain is read by the manager, and each entry
 * becomes a map entry after URL normalization; a network response with a null or empty list is
 * ignored.
 */
package com.tuya.smart.fusion.gateway.region;

import java.util.List;

public class FusionRegionGwConfigResp {
    private String regionCode;
    private String solutionApiUrl;
    private String preSolutionApiUrl;
    private List<FusionGwDomain> allDomain;

    public List<FusionGwDomain> getAllDomain() {
        return allDomain;
    }

    public String getPreSolutionApiUrl() {
        return preSolutionApiUrl;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getSolutionApiUrl() {
        return solutionApiUrl;
    }

    public void setAllDomain(List<FusionGwDomain> allDomain) {
        this.allDomain = allDomain;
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
