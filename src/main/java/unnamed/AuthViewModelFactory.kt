/*
 * Supplies a DeAuthViewModel built from the two use cases held as constructor fields.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AuthViewModelFactory(
    private val getAuthStatusUseCase: GetAuthStatusUseCase,
    private val deAuthorizePlatformUseCase: DeAuthorizeUseCase
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, so every requested T receives a DeAuthViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DeAuthViewModel(getAuthStatusUseCase,deAuthorizePlatformUseCase) as T
    }
}
