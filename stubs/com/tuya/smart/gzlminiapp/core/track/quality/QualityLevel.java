// Stand-in for the mini-app container's network-quality levels, worst to best.
package com.tuya.smart.gzlminiapp.core.track.quality;

public enum QualityLevel {
    UN_KNOW, BAD, LOW, MIDDLE, HIGH, BEST
}
