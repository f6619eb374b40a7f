package unnamed

import androidx.lifecycle.ViewModel

/** The view model that ViewModelFactory2 builds, holding the helper that enables a device's Wi-Fi. */
class SettingsViewModel(val wifiActivationHelper: WifiActivationHelper) : ViewModel()
