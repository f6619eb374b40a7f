// Stand-in for the device-list module's page base: the list of products to add.
package com.tuya.smart.activator.device.list.api;

import androidx.fragment.app.Fragment;

public class TyBaseDeviceListFragment extends Fragment {
}
