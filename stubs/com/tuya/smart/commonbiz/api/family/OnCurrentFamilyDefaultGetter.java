// Stand-in for the family service's answer with the current (or default) home.
package com.tuya.smart.commonbiz.api.family;

public interface OnCurrentFamilyDefaultGetter extends OnCurrentFamilyGetter {
}
