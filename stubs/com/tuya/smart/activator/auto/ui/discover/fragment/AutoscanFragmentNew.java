// Stand-in for the auto-scan module's discovery fragment (not in the tree), as
// unnamed.DeviceDiscoverManager.getFragment hands it out: a plain fragment with no view of its own.
package com.tuya.smart.activator.auto.ui.discover.fragment;

import androidx.fragment.app.Fragment;

public class AutoscanFragmentNew extends Fragment {
}
