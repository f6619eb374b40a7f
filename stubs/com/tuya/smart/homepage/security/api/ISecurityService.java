// Stand-in for the home page security-entrance library's service contract.
package com.tuya.smart.homepage.security.api;

import androidx.fragment.app.Fragment;

public interface ISecurityService {
    SecurityApi createSecurityApi(Fragment fragment);
}
