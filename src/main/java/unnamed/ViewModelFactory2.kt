/*
 * Returns a SettingsViewModel with a fresh WifiActivationHelper for any requested class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory2 : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingsViewModel(WifiActivationHelper()) as T
    }
}
