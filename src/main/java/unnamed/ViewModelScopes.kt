package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/** The scope of a view model: cancelled when the view model is cleared. */
object ViewModelScopes {
    fun scopeOf(viewModel: ViewModel) = viewModel.viewModelScope
}
