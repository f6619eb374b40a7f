// Stand-in for the home page security-entrance library's API handed to the home page.
package com.tuya.smart.homepage.security.api;

import androidx.fragment.app.Fragment;

import unnamed.SecurityListener;

public interface SecurityApi {
    SecurityListener createTriggerListener(Fragment fragment);
}
